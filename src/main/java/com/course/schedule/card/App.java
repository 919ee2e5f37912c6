/*
 * Application entry point: stores itself in the static instance, then sets up the LitePal database
 * and the ad SDK when the process starts.
 */
package com.course.schedule.card;

import android.app.Application;

import com.course.schedule.card.ad.TtAdSdkHelper;

import org.litepal.LitePal;

/**
 * 应用入口：初始化数据库和广告SDK
 */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        TtAdSdkHelper.init(this);
    }
}
