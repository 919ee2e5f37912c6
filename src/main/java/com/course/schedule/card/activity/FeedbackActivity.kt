/*
 * Shows a feedback screen whose submit button sends nothing: it only shows a long thank-you toast
 * and closes the screen, just as the top bar's back button closes it.
 */
package com.course.schedule.card.activity

import android.widget.Button
import android.widget.Toast
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initData() {

        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("给点意见")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<Button>(ViewIds.btn_submit).setOnClickListener {
            Toast.makeText(this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show()
            finish();
        }

    }


}
