/*
 * Shows one of the bundled HTML documents in a WebView, chosen by an integer extra that launch
 * puts into the intent. After each page finishes loading, script functions in that page are called
 * with the company name and app name from string resources, which is why JavaScript is turned on
 * first.
 */
package com.course.schedule.card.activity

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class PrivacyActivity : BaseActivity() {

    companion object launcher {

        /**
         * @param type 0：隐私政策，1：用户协议，2：购买须知
         */
        @JvmStatic
        fun launch(context: Context?, type: Int) {
            // A null context makes the launch a silent no-op.
            context ?: return
            val target = Intent(context, PrivacyActivity::class.java)
            target.putExtra("type", type)
            context.startActivity(target)
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_privacy

    override fun initData() {

        // A missing extra defaults to 0, the privacy policy.
        val type = intent.getIntExtra("type", 0)
        findViewById<WebView>(ViewIds.webView).settings.apply {
            // 开启 JavaScript
            javaScriptEnabled = true

        }


        findViewById<WebView>(ViewIds.webView).apply {
            // The client is installed before loadUrl below so that the first page's finish
            // callback also runs both script calls.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    findViewById<WebView>(ViewIds.webView).evaluateJavascript("setCompany('${getString(R.string.companyname)}')") {}

                    findViewById<WebView>(ViewIds.webView).evaluateJavascript("textModify('${getString(R.string.app_name)}')") {}
                }
            }

        }


        // Only 0 and 2 have their own branch; 1 and every other value fall through to the user
        // agreement.
        when (type) {
            0 -> {
                findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("隐私政策")
                findViewById<WebView>(ViewIds.webView).loadUrl("file:///android_asset/privacy_policy.html")
            }

            2 -> {
                findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("购买须知")
                //在assets 里放html 文件
                findViewById<WebView>(ViewIds.webView).loadUrl("file:///android_asset/vip.html")
            }

            else -> {
                findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("用户协议")
                //在assets 里放html 文件
                findViewById<WebView>(ViewIds.webView).loadUrl("file:///android_asset/user_agreement.html")
            }
        }
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }


    }

}
