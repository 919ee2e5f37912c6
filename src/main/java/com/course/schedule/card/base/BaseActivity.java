/*
 * Base for the app's activities. onCreate registers with EventBus, sets the status-bar flags,
 * saves this as context and activity, applies the enter animation, sets the content view and binds
 * views, and then calls initViews and initData, in that order. Subclasses supply getLayoutId and
 * initData. Ad close events are delivered to every registered activity, so the adPending and
 * adDialogPending flags make only the activity that is waiting react. They also make it react just
 * once, through onAdClosed or onAdDialogClosed. onDestroy unregisters from EventBus and cancels
 * any dialogs still held.
 */
package com.course.schedule.card.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.course.schedule.card.R;
import com.course.schedule.card.ad.AdCloseEvent;
import com.course.schedule.card.ad.AdDialogCloseEvent;
import com.course.schedule.card.ad.AdManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity基类
 */

public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {
    protected Context context;
    protected Activity activity;

    private QMUITipDialog pendingDialog; // 对话框
    private QMUITipDialog loadingDialog; // 加载对话框

    /**
     * Nothing in this class sets this flag to true. It is protected so that subclasses can mark
     * that an ad is awaited before they show one.
     */
    protected boolean adPending = false; // 广告是否待回调
    protected boolean adDialogPending = false; // 对话框广告是否待回调

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Any earlier loading dialog is dismissed first, so at most one loading dialog from this
     * activity is showing.
     */
    public void showLoadingDialog(String tipWord) {
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tipWord);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish so that it replaces the default transition
        // for this finish.
        super.finish();
        // 动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // The flag is cleared before the hook runs. A repeated event, or an event meant for
        // another activity, therefore does not call onAdClosed again.
        if (adPending) {
            adPending = false;
            onAdClosed();
        }
    }

    protected void onAdClosed() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogPending) {
            adDialogPending = false;
            onAdDialogClosed();
        }
    }

    protected void onAdDialogClosed() {}

    protected void showAdDialog() {
        // The flag is set before the ad is requested, so a close event that arrives at any point
        // afterwards is matched to this activity.
        adDialogPending = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(activity);
        adManager.showDialogAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus订阅者
        EventBus.getDefault().register(this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23. Both branches use LAYOUT_FULLSCREEN, so
        // content is drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // These are assigned before initViews and initData run, so the subclass hooks, and
        // showAdDialog, can rely on them.
        this.context = this;
        this.activity = this;
        // 动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // The layout must be set before ButterKnife binds fields to its views, and views are set
        // up before initData loads data into them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering events to this destroyed activity and from
        // keeping a reference to it.
        super.onDestroy();
        // 取消EventBus订阅
        EventBus.getDefault().unregister(this);
        // 取消对话框
        if (pendingDialog != null) {
            pendingDialog.cancel();
            pendingDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected boolean isLightStatusBar() {
        // 返回true时状态栏使用深色文字
        return false;
    }


    protected abstract int getLayoutId();

    /**
     * 控件初始化
     */
    protected void initViews() {

    }

    /**
     * 数据初始化
     */
    protected abstract void initData();
}
