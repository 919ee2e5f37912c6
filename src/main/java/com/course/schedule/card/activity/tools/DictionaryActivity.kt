/*
 * Shows dictionary details for the word typed into the search field. The watcher starts a
 * background WordSearcher.searchWords lookup for each non-empty change and clears the display when
 * the field is emptied. The lookup posts its first result back to the UI thread, where showEntry
 * hands it to bindEntry to render the word and a multi-line detail block.
 */
package com.course.schedule.card.activity.tools

import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.database.DictionaryModel
import com.course.schedule.card.util.WordSearcher
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class DictionaryActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_dictionary
    }

    override fun initData() {
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_back).setOnClickListener {
            finish()
        }

        findViewById<EditText>(ViewIds.et_dictionary).addTextChangedListener(DictionarySearchWatcher(this))
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    public class DictionarySearchWatcher(private val activity: DictionaryActivity) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!TextUtils.isEmpty(s)) {
                // Every non-empty change spawns its own thread, so lookups overlap and may finish
                // out of order. Only a result whose query still equals the field's text is
                // rendered.
                Thread(DictionaryLookupTask(s!!.toString(), this)).start()
            } else {
                showEntry(activity, null)
            }
        }

        class DictionaryLookupTask(private val s: CharSequence, private val watcher: DictionarySearchWatcher) :
            Runnable {
            // Runs off the UI thread; only the first match is shown
            override fun run() {
                val recorder = WordSearcher.searchWords(s.toString())
                // An empty result posts nothing, leaving whatever entry was displayed before.
                if (recorder.size > 0) {
                    watcher.activity.runOnUiThread {
                        // A lookup that ends after the text has changed again is dropped.
                        if (s == watcher.activity.findViewById<EditText>(ViewIds.et_dictionary).text.toString()) showEntry(watcher.activity, recorder[0])
                    }

                }
            }
        }

    }

    companion object {
        fun showEntry(activity: DictionaryActivity, entry: DictionaryModel?) {
            activity.bindEntry(entry)
        }
    }

    private fun bindEntry(entry: DictionaryModel?) {
        entry?.apply {
            findViewById<TextView>(ViewIds.tv_dictionary1).setText(word)
            // setText resets the detail view before the appends that follow, so repeated lookups
            // don't pile up text.
            findViewById<TextView>(ViewIds.tv_dictionary2).setText("拼音：")
            findViewById<TextView>(ViewIds.tv_dictionary2).append(pinyin)
            findViewById<TextView>(ViewIds.tv_dictionary2).append("\n")
            findViewById<TextView>(ViewIds.tv_dictionary2).append("笔画：")
            findViewById<TextView>(ViewIds.tv_dictionary2).append(strokes)
            findViewById<TextView>(ViewIds.tv_dictionary2).append("\n")
            findViewById<TextView>(ViewIds.tv_dictionary2).append("繁体：")
            findViewById<TextView>(ViewIds.tv_dictionary2).append(oldword)
            findViewById<TextView>(ViewIds.tv_dictionary2).append("\n")
            // The radical line is written only when radicals is non-empty. For an entry without
            // it, the block reads 拼音：pinyin, 笔画：strokes and 繁体：oldword on three lines, then a
            // blank line and the explanation.
            if (!TextUtils.isEmpty(radicals)) {
                findViewById<TextView>(ViewIds.tv_dictionary2).append("部首：")
                findViewById<TextView>(ViewIds.tv_dictionary2).append(radicals)
                findViewById<TextView>(ViewIds.tv_dictionary2).append("\n")
            }
            // This newline, together with the one ending the previous line, leaves an empty line
            // between the fields and the explanation.
            findViewById<TextView>(ViewIds.tv_dictionary2).append("\n")
            findViewById<TextView>(ViewIds.tv_dictionary2).append(explanation)
        } ?: run {
            findViewById<TextView>(ViewIds.tv_dictionary1).setText("")
            findViewById<TextView>(ViewIds.tv_dictionary2).setText("")
        }

    }

}
