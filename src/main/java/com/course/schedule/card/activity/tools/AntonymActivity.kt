/*
 * Looks up antonyms as the user types and shows the first match. Each text change in the input
 * field either starts a background lookup through WordSearcher or, when the field is empty, clears
 * the display. Results come back on the UI thread and pass through showEntry into bindEntry, which
 * fills or clears the two text views.
 */
package com.course.schedule.card.activity.tools

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.database.DictionaryModel
import com.course.schedule.card.util.WordSearcher
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class AntonymActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_antonym
    }

    override fun initData() {
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_back).setOnClickListener {
            finish()
        }

        findViewById<EditText>(ViewIds.et_antonym).addTextChangedListener(AntonymSearchWatcher(this))
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    public class AntonymSearchWatcher(private val activity: AntonymActivity) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!TextUtils.isEmpty(s)) {
                // A new thread is started for every non-empty change, so several lookups can run
                // at once and finish in any order. The text-match check inside the task decides
                // which of their results is shown.
                Thread(AntonymLookupTask(s!!.toString(), this)).start()
            } else {
                showEntry(activity, null)
            }
        }

        class AntonymLookupTask(private val s: CharSequence, private val watcher: AntonymSearchWatcher) :
            Runnable {
            // Runs off the UI thread; only the first match is shown
            override fun run() {
                val recorder = WordSearcher.searchAntonyms(s.toString())
                // With no matches nothing is posted, so the previously shown pair stays on screen
                // until a later search or an empty field replaces it.
                if (recorder.size > 0) {
                    watcher.activity.runOnUiThread {
                        // A lookup that ends after the text has changed again is dropped.
                        if (s == watcher.activity.findViewById<EditText>(ViewIds.et_antonym).text.toString()) showEntry(watcher.activity, recorder[0])
                    }

                }
            }
        }

    }

    companion object {
        /**
         * Forwards to bindEntry; a null entry clears both views.
         */
        fun showEntry(activity: AntonymActivity, entry: DictionaryModel?) {
            activity.bindEntry(entry)
        }
    }

    private fun bindEntry(entry: DictionaryModel?) {
        // For a found entry the first view gets leftword and the second gets the label via setText
        // followed by rightword, so each call replaces the earlier text instead of adding to it.
        entry?.apply {
            findViewById<TextView>(ViewIds.tv_antonym_word1).setText(leftword)
            findViewById<TextView>(ViewIds.tv_antonym_word2).setText("反义词：")
            findViewById<TextView>(ViewIds.tv_antonym_word2).append(rightword)
        } ?: run {
            findViewById<TextView>(ViewIds.tv_antonym_word1).setText("")
            findViewById<TextView>(ViewIds.tv_antonym_word2).setText("")
        }

    }

}
