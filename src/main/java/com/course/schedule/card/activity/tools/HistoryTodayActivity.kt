/*
 * Displays one history-today item handed over by the launching screen: its title in the top bar,
 * its year with a 年 suffix, and a body text.
 */
package com.course.schedule.card.activity.tools

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.HistoryTodayModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class HistoryTodayActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_history_today
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The item must arrive as the serializable extra "details"; if it is missing, the !!
        // throws a NullPointerException here.
        val details = intent.getSerializableExtra("details")!! as HistoryTodayModel.ItemModel
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle(details.title)
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<TextView>(ViewIds.tv_history_today_year).text = "${details.year}年"
        // The body falls back from content to des to title, taking the first that is non-empty. An
        // item with only a title therefore shows it twice, in the bar and in the body.
        if (!TextUtils.isEmpty(details.content)) {
            findViewById<TextView>(ViewIds.tv_history_today).text = details.content
        } else if (!TextUtils.isEmpty(details.des)) {
            findViewById<TextView>(ViewIds.tv_history_today).text = details.des
        } else {
            findViewById<TextView>(ViewIds.tv_history_today).text = details.title
        }
    }
}
