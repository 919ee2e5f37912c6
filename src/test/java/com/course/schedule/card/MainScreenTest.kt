/*
 * Robolectric tests of the main screen and the pages it opens. They cover the privacy prompt and
 * pages, the banner and its dislike dialog, the dialog ad, the home date and top bar, the tool
 * buttons, the tabs and the mine list. The helpers below launch activities, read private state by
 * reflection and pull texts and URLs out of views.
 */
package com.course.schedule.card

import android.content.Intent
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.*
import com.course.schedule.card.activity.*
import com.course.schedule.card.ad.DislikeCustomDialog
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.AdConfig
import com.course.schedule.card.fragment.HomeFragment
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * adDisable is a static flag, so it is reset to keep one test's setting out of the next.
     */
    @After fun reset() { AdConfig.adDisable = false }

    /**
     * Launches the main screen and accepts the privacy prompt.
     */
    private fun main() = launch<MainActivity>().also { dialog().tap("同意") }
    private val MainActivity.ads get() = findViewById<ViewGroup>(ViewIds.ad_container)
    /**
     * Reads BaseActivity's private adDialogPending by reflection; false means no dialog ad is
     * still waiting to close.
     */
    private val BaseActivity.pending get() = BaseActivity::class.java.getDeclaredField("adDialogPending")
        .also { it.isAccessible = true }.getBoolean(this)
    private fun home(m: MainActivity) = m.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
    /**
     * Clicks a home button, lets pending tasks run and returns the simple class name of the
     * activity it started.
     */
    private fun MainActivity.open(id: Int): String {
        home(this).findViewById<View>(id).performClick()
        settle()
        return next().component!!.className.substringAfterLast('.')
    }
    /**
     * Opens PrivacyActivity with the intent and returns the file name of the page its WebView last
     * loaded.
     */
    private fun url(i: Intent) = shadowOf(launch<PrivacyActivity>(i).findViewById<WebView>(ViewIds.webView))
        .lastLoadedUrl.substringAfterLast('/')
    private fun list(d: DislikeCustomDialog) = d.findViewById<ListView>(R.id.lv_dislike_custom)
    /**
     * Renders each row of the dislike list to read its text.
     */
    private fun words(d: DislikeCustomDialog) = list(d).adapter
        .let { a -> (0 until a.count).map { (a.getView(it, null, null) as TextView).text.toString() } }

    @Test fun launchShowsPrivacyOnceBannerAndClosesDialogAd() {
        val m = launch<MainActivity>()
        val d = dialog()
        assertTrue(d.isShowing)
        d.tap("同意")
        assertFalse(d.isShowing)
        // The banner was attached: the container holds exactly one view.
        assertEquals(1, m.ads.childCount)
        assertFalse(m.pending)
        launch<MainActivity>()
        // The same dialog is still the latest, because once the user has agreed no new prompt is
        // shown.
        assertSame(d, dialog())
    }

    /**
     * Joins every text in the row that holds tv_home_time1, for comparison with today's date.
     */
    private fun date(v: View) = (v.findViewById<View>(ViewIds.tv_home_time1).parent as ViewGroup)
        .let { row -> (0 until row.childCount).joinToString("") { (row.getChildAt(it) as TextView).text } }
    private val today get() = SimpleDateFormat("yyyy年MM月dd日").format(Date())

    @Test fun homeShowsDateAndTopBarPast200dp() {
        val v = home(main())
        assertEquals(today, date(v))
        val bar = v.findViewById<View>(ViewIds.topBar)
        assertEquals(View.GONE, bar.visibility)
        // The bar appears only beyond 200dp: hidden at 200, shown at 201 and hidden again back at
        // 0. Each offset is scaled by density to pixels.
        for ((y, vis) in listOf(200 to View.GONE, 201 to View.VISIBLE, 0 to View.GONE)) {
            v.findViewById<NestedScrollView>(ViewIds.nsl_home).scrollTo(0, (y * v.resources.displayMetrics.density).toInt())
            assertEquals(vis, bar.visibility)
        }
    }

    @Test fun toolButtonsOpenTheirScreens() {
        val m = main()
        mapOf(ViewIds.ib_home_antonym to "Antonym", ViewIds.ib_home_dictionary to "Dictionary",
            ViewIds.ib_home_unit_conversion to "UnitConversion", ViewIds.ib_home_pinyin_notes to "PinyinNotes",
            ViewIds.ib_home_word_query to "WordQuery").forEach { (id, c) -> assertEquals(c + "Activity", m.open(id)) }
        // Each click started exactly one activity, so none is left queued.
        assertNull(shadowOf(m).nextStartedActivity)
    }

    /** Pages two tabs apart come back whole: 首页 → 我的 → 首页 → 我的. */
    @Test fun tabRoundTripKeepsPages() {
        val m = main()
        val tabs = m.findViewById<View>(ViewIds.tabSegment)
        tabs.tapTab("我的"); tabs.tapTab("首页")
        assertEquals(today, date(home(m)))
        assertEquals("AntonymActivity", m.open(ViewIds.ib_home_antonym))
        tabs.tapTab("我的")
        // The mine list still has its four rows after the round trip.
        assertEquals(4, m.findViewById<RecyclerView>(ViewIds.recycler_mine).adapter!!.itemCount)
    }

    @Test fun mineRowsOpenFeedbackPagesAndAbout() {
        val m = main()
        m.findViewById<View>(ViewIds.tabSegment).tapTab("我的")
        val r = m.findViewById<RecyclerView>(ViewIds.recycler_mine)
        // Clicks row i and returns the intent it started: 0 is feedback, 1 the policy, 2 about and
        // 3 the agreement.
        fun row(i: Int) = r.findViewHolderForAdapterPosition(i)!!.itemView.performClick().let { m.next() }
        val f = launch<FeedbackActivity>(row(0))
        f.tap("提交")
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast())
        assertTrue(f.isFinishing)
        assertEquals("privacy_policy.html", url(row(1)))
        assertEquals("user_agreement.html", url(row(3)))
        // Type 2 loads the vip page.
        assertEquals("vip.html", url(Intent().putExtra("type", 2)))
        assertNotNull(launch<AboutUsActivity>(row(2)).window.decorView.byText("V1.1"))
    }

    @Test fun dislikeListsLeafWordsAndPickRemovesBanner() {
        val m = main()
        m.ads.tap("关闭")
        val d = dialog() as DislikeCustomDialog
        // Only leaf words are listed, and picking the third one removes the banner.
        assertEquals(listOf("不感兴趣", "内容重复", "广告太多"), words(d))
        shadowOf(list(d)).performItemClick(2)
        assertFalse(d.isShowing)
        assertEquals(0, m.ads.childCount)
    }

    /** Deeper nesting is flattened in order, the pick is reported, a null list is empty. */
    @Test fun dislikeFlattensDeepOptionsAndReportsPick() {
        val m = main()
        // The tree A, B{B1, B2{B21}}, C flattens depth first into A, B1, B21, C; options that have
        // children are not listed themselves.
        val b = FilterWord("B").apply { addOption(FilterWord("B1")); addOption(FilterWord("B2").apply { addOption(FilterWord("B21")) }) }
        var got: String? = null
        val d = DislikeCustomDialog(m, DislikeInfo(listOf(FilterWord("A"), b, FilterWord("C")), ""))
        d.setFilterListener { got = it.name }
        d.show()
        assertEquals(listOf("A", "B1", "B21", "C"), words(d))
        shadowOf(list(d)).performItemClick(2)
        assertEquals("B21", got)
        // A null word list gives an empty dialog list.
        assertTrue(words(DislikeCustomDialog(m, DislikeInfo(null, "")).apply { show() }).isEmpty())
    }

    /** The prompt's links open the pages; 不同意 closes the app and the prompt returns next start. */
    @Test fun privacyLinksAndDisagree() {
        val m = launch<MainActivity>()
        val d = dialog()
        d.tap("《隐私政策》")
        assertEquals("privacy_policy.html", url(m.next()))
        d.tap("《用户协议》")
        assertEquals("user_agreement.html", url(m.next()))
        d.tap("不同意")
        assertTrue(m.isFinishing)
        launch<MainActivity>()
        // Nothing was stored, so the next launch shows a new prompt.
        assertNotSame(d, dialog())
    }

    /** PrivacyActivity: no type is the policy, an unknown type the agreement; 返回 closes it. */
    @Test fun privacyPageDefaultsAndBack() {
        assertEquals("privacy_policy.html", url(Intent()))
        // Type 7 has no page of its own and falls back to the agreement.
        assertEquals("user_agreement.html", url(Intent().putExtra("type", 7)))
        val p = launch<PrivacyActivity>()
        p.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(p.isFinishing)
    }

    /** Ads off: no banner, yet the dialog ad flag clears and tools still open. */
    @Test fun adsOffStillClosesDialogAdAndOpensTools() {
        // Set before launch so the main screen starts with ads off.
        AdConfig.adDisable = true
        val m = main()
        assertEquals(0, m.ads.childCount)
        assertFalse(m.pending)
        assertEquals("WordQueryActivity", m.open(ViewIds.ib_home_word_query))
    }
}
