/*
 * Robolectric tests for the home screen's list of today's history events and for the word and
 * unit-conversion tools, checked through their views. Before each test two JSON files are written
 * and served by a local stub HTTP server, and the JVM's http proxy properties point at it, so the
 * app's http requests reach the stub; after each test the server stops and the properties are
 * cleared. Several tests stop the server on purpose to reach failure toasts. Lookups finish
 * asynchronously, so shows() and toast() poll with settle before asserting, and screens started by
 * another screen are opened from its next started intent with open().
 */
package com.course.schedule.card

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.course.schedule.card.activity.MainActivity
import com.course.schedule.card.activity.tools.*
import com.course.schedule.card.activity.tools.conversion.*
import com.course.schedule.card.stub.StubServers
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /**
     * A fresh folder per test, removed afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: com.sun.net.httpserver.HttpServer

    @Before fun up() {
        // The history is keyed by today's MM-dd, so the home list finds it on any day. T1 has des
        // and content, T2 only des, and T3 neither, which exercises each fallback.
        val h = tmp.newFile().apply { writeText("""{"${SimpleDateFormat("MM-dd").format(Date())}":[{"title":"T1","year":"1903","des":"D1","content":"C1"},{"title":"T2","year":"1989","des":"D2","content":""},{"title":"T3","year":"2000","des":"","content":""}]}""") }
        // Each word has basic pairs of part of speech and meaning, and book also has more pairs.
        val d = tmp.newFile().apply { writeText("""{"book":{"basic":[["n.","书"],["v.","预订"]],"more":[["复数：","books"]]},"hi":{"basic":[["int.","喂"]]}}""") }
        // Port 0 leaves the choice of a free port to the server, and the port actually taken is
        // read back from its address.
        server = StubServers.start(0, h.toPath(), d.toPath())
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "${server.address.port}")
    }

    @After fun down() {
        server.stop(0)
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    private fun Activity.t(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    /**
     * Waits up to 5 s for the text and then asserts, so a failure reports the text actually shown.
     */
    private fun Activity.shows(id: Int, s: String) { settle { t(id) == s }; assertEquals(s, t(id)) }
    private fun toast(s: String) { settle { ShadowToast.getTextOfLatestToast() == s }; assertEquals(s, ShadowToast.getTextOfLatestToast()) }
    /**
     * Launches whichever activity the intent names, with that intent.
     */
    private fun open(i: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(i.component!!.className).asSubclass(Activity::class.java), i).setup().get()
    private fun Activity.pick(tv: Int, unit: String) { findViewById<View>(tv).performClick(); dialog().tap(unit) }

    /** Home lists today's events; each row opens its page with year and content, else des, else title; only the last row lacks a divider. */
    @Test fun homeHistoryOpensEvents() {
        val main = launch<MainActivity>()
        dialog().tap("同意")
        val list = main.findViewById<RecyclerView>(ViewIds.recycler_home_history)
        // One row per event in the served JSON.
        settle { list.childCount == 3 }
        assertNotNull(main.window.decorView.byText("D1"))
        // 4 is View.INVISIBLE, so the last row's divider keeps its space but is not drawn.
        assertEquals(listOf(0, 0, 4), (0..2).map { list.getChildAt(it).findViewById<View>(R.id.iv_item).visibility })
        // 1989 has empty content and shows its des; 2000 has empty des and content and falls back
        // to its title.
        for ((y, body) in listOf("1903" to "C1", "1989" to "D2", "2000" to "T3")) {
            main.tap("${y}年")
            val page = open(main.next())
            assertEquals("${y}年" to body, page.t(ViewIds.tv_history_today_year) to page.t(ViewIds.tv_history_today))
        }
    }

    @Test fun homeHistoryFailureToasts() {
        // With the server down before launch, the home fetch fails.
        server.stop(0)
        launch<MainActivity>()
        toast("获取数据失败")
    }

    @Test fun antonymShowsAndClears() {
        val a = launch<AntonymActivity>()
        a.type(ViewIds.et_antonym, "大")
        a.shows(ViewIds.tv_antonym_word2, "反义词：小")
        assertEquals("大", a.t(ViewIds.tv_antonym_word1))
        a.type(ViewIds.et_antonym, "")
        // Clearing the input empties both result lines.
        assertEquals("", a.t(ViewIds.tv_antonym_word1) + a.t(ViewIds.tv_antonym_word2))
    }

    @Test fun dictionaryShowsEntry() {
        val a = launch<DictionaryActivity>()
        a.type(ViewIds.et_dictionary, "书")
        a.shows(ViewIds.tv_dictionary2, "拼音：shū\n笔画：4\n繁体：書\n部首：乙\n\n装订成册的著作。")
        assertEquals("书", a.t(ViewIds.tv_dictionary1))
        a.type(ViewIds.et_dictionary, "好")
        // The expected text for 好 has no 部首 line, so that line is left out for this entry.
        a.shows(ViewIds.tv_dictionary2, "拼音：hǎo\n笔画：6\n繁体：好\n\n优点多的；使人满意的。")
    }

    @Test fun pinyinShowsReading() {
        val a = launch<PinyinNotesActivity>()
        a.type(ViewIds.et_pinyin_notes, "学")
        a.shows(ViewIds.tv_pinyin_notes_pinyin, "读音：xué")
        assertEquals("学", a.t(ViewIds.tv_pinyin_notes_word))
    }

    /** Lookups match words inside the text, either side of an antonym pair, first by position. */
    @Test fun lookupsFindWordsInText() {
        val a = launch<AntonymActivity>()
        // 快大 gives 慢 because 快 comes first; 我要前进 finds 前进 inside the text; 小 and 白黑 show that
        // either side of a pair matches.
        for ((s, r) in listOf("小" to "大", "快大" to "慢", "我要前进" to "后退", "白黑" to "黑")) {
            a.type(ViewIds.et_antonym, s)
            a.shows(ViewIds.tv_antonym_word2, "反义词：$r")
        }
        val p = launch<PinyinNotesActivity>()
        // x has no entry, so 书, the first character that does, is shown.
        p.type(ViewIds.et_pinyin_notes, "x书好")
        p.shows(ViewIds.tv_pinyin_notes_word, "书")
    }

    @Test fun wordQueryLooksUpOnEnter() {
        val a = launch<WordQueryActivity>()
        // The lookup runs on the Enter key, not on each change of text.
        fun enter(s: String) { a.type(ViewIds.etWordQuery, s); a.findViewById<View>(ViewIds.etWordQuery).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)) }
        enter("hi")
        // Each pair is rendered as its two parts joined by three spaces and ending in a newline;
        // book lists its basic pairs before its more pairs.
        a.shows(ViewIds.tvWordQuery1, "int.   喂\n")
        enter("book")
        a.shows(ViewIds.tvWordQuery1, "n.   书\nv.   预订\n复数：   books\n")
        assertEquals("book" to View.VISIBLE, a.t(ViewIds.tvWordQuery) to a.findViewById<View>(ViewIds.tvWordQuery).visibility)
        enter("")
        // Empty input clears the result and hides the word line while keeping its space.
        assertEquals("" to View.INVISIBLE, a.t(ViewIds.tvWordQuery1) to a.findViewById<View>(ViewIds.tvWordQuery).visibility)
        server.stop(0)
        enter("book")
        toast("查询失败，请重试！")
    }

    /** Each listed screen converts between the picked units, clears on empty input and copies the input for equal units. */
    @Test fun unitConversionScreens() {
        val u = launch<UnitConversionActivity>()
        // Each row lists the category to tap, the from and to units, the input and the expected
        // output, e.g. 100 Celsius gives 212.0 Fahrenheit and 90 minutes give 1.5 hours.
        for (c in listOf(listOf("温度", "摄氏度", "华氏度", "100", "212.0"), listOf("质量", "千克", "毫克", "3", "3000000.0"),
                listOf("时间", "分钟", "小时", "90", "1.5"), listOf("压力", "兆帕", "帕斯卡", "2", "2000000.0"))) {
            u.tap(c[0])
            val a = open(u.next())
            assertNotNull(a.window.decorView.byText(c[0] + "换算"))
            a.pick(ViewIds.tv1, c[1]); a.pick(ViewIds.tv2, c[2])
            a.type(ViewIds.et1, c[3])
            assertEquals(c[4], a.t(ViewIds.et2))
            // With both sides on the same unit, the output copies the input unchanged.
            a.pick(ViewIds.tv2, c[1])
            assertEquals(c[3], a.t(ViewIds.et2))
            a.type(ViewIds.et1, "")
            assertEquals("", a.t(ViewIds.et2))
        }
    }

    /** A lone "-" is no number yet: the screen waits for the next key. */
    @Test fun conversionWaitsForANumber() {
        val a = launch<WenduActivity>()
        a.type(ViewIds.et1, "-")
        a.type(ViewIds.et1, "-40")
        // Once the text parses as a number, the output appears as a double.
        assertEquals("-40.0", a.t(ViewIds.et2))
    }

    /** Other directions: upward units divide, Kelvin offsets, chained factors. */
    @Test fun conversionDirections() {
        // Each list holds two cases of from, to, input and expected, read at k = 0 and k = 4; e.g.
        // 273.15 Kelvin gives 0.0 Celsius, and 20 hectopascals give 0.002 megapascals.
        for ((a, c) in listOf(launch<WenduActivity>() to listOf("开氏度", "摄氏度", "273.15", "0.0", "华氏度", "开氏度", "32", "273.15"),
                launch<ZhiliangActivity>() to listOf("微克", "克", "5", "5.0E-6", "克", "千克", "7", "0.007"),
                launch<ShijianActivity>() to listOf("秒", "小时", "7200", "2.0", "小时", "秒", "2", "7200.0"),
                launch<YaliActivity>() to listOf("帕斯卡", "百帕", "300", "3.0", "百帕", "兆帕", "20", "0.002"))) {
            for (k in 0..4 step 4) {
                a.pick(ViewIds.tv1, c[k]); a.pick(ViewIds.tv2, c[k + 1])
                a.type(ViewIds.et1, c[k + 2])
                // Outputs are Double.toString results, so very small values such as 5 micrograms
                // in grams read 5.0E-6.
                assertEquals(c[k + 3], a.t(ViewIds.et2))
            }
        }
    }
}
