package com.course.schedule.card.ad;

/**
 * 对话框广告关闭事件
 */
public class AdDialogCloseEvent {
}
