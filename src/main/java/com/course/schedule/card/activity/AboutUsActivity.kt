/*
 * Shows a static about screen: after the base activity inflates the layout, initData titles the
 * top bar, wires its back button to normal back handling and writes a fixed version label.
 */
package com.course.schedule.card.activity

import android.annotation.SuppressLint
import android.widget.TextView
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about_us

    @SuppressLint("SetTextI18n")
    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("关于我们")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(ViewIds.tv_app_version).text = "V1.1"
    }


}
