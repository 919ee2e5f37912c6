/*
 * Shows the pronunciation of a word as it is typed. Each non-empty change runs
 * WordSearcher.searchWords on a new thread, and the first result is posted back to the UI thread
 * through showEntry to bindEntry, which writes the word and its pinyin. Emptying the field clears
 * both views.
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

class PinyinNotesActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pinyin_notes
    }

    override fun initData() {
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_back).setOnClickListener {
            finish()
        }

        findViewById<EditText>(ViewIds.et_pinyin_notes).addTextChangedListener(PinyinSearchWatcher(this))
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    public class PinyinSearchWatcher(private val activity: PinyinNotesActivity) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!TextUtils.isEmpty(s)) {
                // Because each change starts a separate thread, lookups can overlap. The
                // comparison against the current field text on the UI thread keeps a stale result
                // from replacing a newer one.
                Thread(PinyinLookupTask(s!!.toString(), this)).start()
            } else {
                showEntry(activity, null)
            }
        }

        class PinyinLookupTask(private val s: CharSequence, private val watcher: PinyinSearchWatcher) :
            Runnable {
            // Runs off the UI thread; only the first match is shown
            override fun run() {
                val recorder = WordSearcher.searchWords(s.toString())
                // No matches means no UI update, so the last shown word and reading remain.
                if (recorder.size > 0) {
                    watcher.activity.runOnUiThread {
                        // A lookup that ends after the text has changed again is dropped.
                        if (s == watcher.activity.findViewById<EditText>(ViewIds.et_pinyin_notes).text.toString()) showEntry(watcher.activity, recorder[0])
                    }

                }
            }
        }

    }

    companion object {
        /**
         * Entry point used by both the watcher and the lookup task; passing null clears the
         * display.
         */
        fun showEntry(activity: PinyinNotesActivity, entry: DictionaryModel?) {
            activity.bindEntry(entry)
        }
    }

    private fun bindEntry(entry: DictionaryModel?) {
        entry?.apply {
            findViewById<TextView>(ViewIds.tv_pinyin_notes_word).setText(word)
            // setText with the label first replaces any earlier reading, and the pinyin is then
            // appended after it.
            findViewById<TextView>(ViewIds.tv_pinyin_notes_pinyin).setText("读音：")
            findViewById<TextView>(ViewIds.tv_pinyin_notes_pinyin).append(pinyin)

        } ?: run {
            findViewById<TextView>(ViewIds.tv_pinyin_notes_word).setText("")
            findViewById<TextView>(ViewIds.tv_pinyin_notes_pinyin).setText("")
        }

    }

}
