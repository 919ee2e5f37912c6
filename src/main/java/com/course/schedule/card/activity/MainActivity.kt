/*
 * Hosts the app's three main pages behind a bottom tab bar and drives the shared ad manager's
 * lifecycle. initData builds the tabs, then attaches a pager holding one fragment per tab, so tab
 * and page positions must stay in the same order. It then shows the privacy dialog, starts the ad
 * manager against this activity and attaches it to the ad container; onDestroy releases it.
 */
package com.course.schedule.card.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.ad.AdManager
import com.course.schedule.card.ad.TtAdSdkHelper
import com.course.schedule.card.adapter.MainPagerAdapter
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.base.BaseFragment
import com.course.schedule.card.fragment.HomeFragment
import com.course.schedule.card.fragment.MineFragment
import com.course.schedule.card.fragment.ScheduleFragment
import com.course.schedule.card.view.PrivacyDialog
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder

class MainActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Reuses the one shared builder: every per-tab property (both icons, text, colors) is set
     * again before each build, so nothing carries over from the previous tab.
     */
    private fun createTab(
        builder: QMUITabBuilder,
        normalSrc: Int,
        selectedSrc: Int,
        title: String
    ): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalSrc))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedSrc))
        builder.setText(title)
        builder.setColor(Color.parseColor("#828282"), Color.parseColor("#000000"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        return builder.build(this)
    }

    private fun initPager() {
        // Insertion order fixes page indexes 0, 1 and 2, and must match the order in which
        // initTabs adds the tabs.
        val list = arrayListOf<BaseFragment>()
        //首页
        list.add(HomeFragment())
        //课程表
        list.add(ScheduleFragment())
        //我的
        list.add(MineFragment())
        findViewById<QMUIViewPager>(ViewIds.pager).adapter =
            MainPagerAdapter(supportFragmentManager, list)
        // Passing false keeps the hand-built tabs from initTabs instead of replacing them with the
        // adapter's page titles.
        findViewById<QMUITabSegment>(ViewIds.tabSegment).setupWithViewPager(
            findViewById<QMUIViewPager>(
                ViewIds.pager
            ), false
        )
    }

    private fun initTabs() {
        // Swiping is off, so pages change only through tab clicks.
        findViewById<QMUIViewPager>(ViewIds.pager).setSwipeable(false)
        // Settings made here apply to all three tabs; createTab layers the per-tab ones on top.
        val builder = findViewById<QMUITabSegment>(ViewIds.tabSegment).tabBuilder()
        builder.setSelectedIconScale(1f)
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13))
        builder.setDynamicChangeIconColor(false)
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(
            createTab(
                builder,
                R.mipmap.ic_main1,
                R.mipmap.ic_main1_select,
                "首页"
            )
        )
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(
            createTab(
                builder,
                R.mipmap.ic_main2,
                R.mipmap.ic_main2_select,
                "课程表"
            )
        )
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(
            createTab(
                builder,
                R.mipmap.ic_main_mine,
                R.mipmap.ic_main_mine_select,
                "我的"
            )
        )

        // Refreshes the segment so the three tabs added above are shown.
        findViewById<QMUITabSegment>(ViewIds.tabSegment).notifyDataChanged()
    }

    override fun initData() {
        TtAdSdkHelper.getAdManager().requestPermissionIfNecessary(context)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs()
        initPager()

        PrivacyDialog.showPrivacy(this)
        AdManager.getInstance().also {
            it.setActivity(this)
            it.start()
        }
        // Second use of the same shared instance, after start, hands it the view group where ads
        // are shown.
        AdManager.getInstance().also {
            it.setActivity(this)
            it.attachTo(findViewById(ViewIds.ad_container))
        }

        showAdDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance().release()
    }


}
