package com.course.schedule.card.ad;

/**
 * 插屏广告关闭事件
 */
public class AdCloseEvent {
}
