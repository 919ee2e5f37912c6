/*
 * Global switch that turns ads off, and a fixed ad app id.
 */
package com.course.schedule.card.entity;

/**
 * 广告配置
 */
public class AdConfig {
    public static boolean adDisable = false;

    public static String getAdAppId() {
        return "5000000";
    }
}
