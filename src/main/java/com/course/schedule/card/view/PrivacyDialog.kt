/*
 * Shows the privacy prompt unless agreement is already stored in shared preferences. The policy
 * link opens PrivacyActivity with type 0 and the agreement link with type 1. Agreeing stores the
 * flag and dismisses the prompt. Disagreeing finishes the activity without storing anything, so
 * the prompt returns on the next start.
 */
package com.course.schedule.card.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.course.schedule.card.R
import com.course.schedule.card.activity.PrivacyActivity

/**
 * 首次启动时的隐私政策和用户协议对话框；同意后不再显示，不同意则关闭应用
 */
object PrivacyDialog {
    private const val PREFS_NAME = "privacy"
    private const val KEY_AGREED = "agreed"

    @JvmStatic
    fun showPrivacy(activity: Activity) {
        val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_AGREED, false)) return
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_privacy)
        // The user must press a button; back and outside taps do not dismiss it.
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.tv_privacy_policy).setOnClickListener { PrivacyActivity.launch(activity, 0) }
        dialog.findViewById<View>(R.id.tv_user_agreement).setOnClickListener { PrivacyActivity.launch(activity, 1) }
        dialog.findViewById<View>(R.id.btn_privacy_agree).setOnClickListener {
            // apply updates the value in memory at once and writes it to disk later.
            prefs.edit().putBoolean(KEY_AGREED, true).apply()
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.btn_privacy_disagree).setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }
        dialog.show()
    }
}
