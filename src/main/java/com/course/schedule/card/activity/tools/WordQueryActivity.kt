/*
 * Looks up an English word on a dictionary web page and shows the scraped meanings under the input
 * field. Pressing Enter in the input field calls lookupWord, which fetches and parses the page on
 * a background thread. It builds the text in result, then switches to the UI thread to call
 * showWordResult. The loading dialog opened at the start is closed either there or in the failure
 * branch.
 */
package com.course.schedule.card.activity.tools

import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import org.jsoup.Jsoup

class WordQueryActivity : BaseActivity() {
    /**
     * word holds the last query whose page was parsed and is shown as the heading; result collects
     * the meaning lines, one per line.
     */
    private var word: String = ""
    private var result: String = ""
    private fun lookupWord(query: String) {
        showLoadingDialog("")
        // Uri.encode percent-escapes the query so spaces or non-ASCII letters form a valid path
        // segment, e.g. "ice cream" becomes "ice%20cream".
        val queryURL = "http://dict.cn/${Uri.encode(query)}"
        // Jsoup's get blocks on the network, so it runs on this worker thread rather than the main
        // thread.
        Thread {
            try {
                // Cleared first so lines from an earlier lookup are not appended to.
                result = ""
                val document = Jsoup.connect(queryURL).get()
                // 基本释义
                val basic =
                    document.select("ul.dict-basic-ul").select("li")
                for (b in basic) {
                    // Each basic entry becomes "span text   strong text" on its own line.
                    result += b.select("span").text()
                    result += "   "
                    result += b.select("strong").text() + "\n"
                }
                // 更多释义
                val contentLinks = document.select("div.shape")
                for (ul in contentLinks) {
                    var i = 0
                    // Pairs the i-th label with the i-th link inside the same block to form one
                    // line.
                    while (i < ul.select("label").size) {
                        val span =
                            ul.select("label")[i].text()
                        val a = ul.select("a")[i].text()
                        result += span
                        result += "   "
                        result += a
                        result += "\n"
                        i++
                    }
                }
                // Set only after parsing finished, so a failed fetch leaves the previous heading
                // in place.
                word = query
                // Views may only be touched on the UI thread.
                runOnUiThread {
                    // 显示查询结果到界面上
                    showWordResult()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(context, "查询失败，请重试！", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    //加载查询结果
    private fun showWordResult() {
        dismissLoadingDialog()
        findViewById<TextView>(ViewIds.tvWordQuery)!!.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvWordQuery)!!.text = word
        findViewById<TextView>(ViewIds.tvWordQuery1)!!.text = result
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_word_query
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun initData() {
        // 返回
        findViewById<QMUIAlphaImageButton>(ViewIds.backButton)!!
            .setOnClickListener { finish() }
        val etWordQuery = findViewById<EditText>(ViewIds.etWordQuery)
        // The listener sees both key down and key up; acting only on down gives one lookup per
        // press of Enter.
        etWordQuery!!.setOnKeyListener(View.OnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val query = findViewById<EditText>(ViewIds.etWordQuery)!!.text.toString()
                    //判断文本框中是否有内容
                    if (query.isEmpty()) {
                        findViewById<TextView>(ViewIds.tvWordQuery)!!.visibility =
                            View.INVISIBLE
                        findViewById<TextView>(ViewIds.tvWordQuery1)!!.text = ""
                    } else {
                        //如果文本框中有查询内容，调用查询函数
                        lookupWord(query)
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // normal handling.
            false
        })
    }
}
