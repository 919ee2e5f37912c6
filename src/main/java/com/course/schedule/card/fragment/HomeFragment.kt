/*
 * Builds the home tab: eight digits of the current date, a top bar toggled by scroll position,
 * five tool buttons, and a list filled from a network response for today's month and day. A button
 * click goes through onClick, which stores the view and calls showInterstitial. resetAfterAction
 * later opens the page that matches the stored view, so it has to run after that click. Tapping a
 * list row opens HistoryTodayActivity with the tapped item passed under the key "details".
 */
package com.course.schedule.card.fragment

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.ad.BaseFragment
import com.course.schedule.card.activity.tools.AntonymActivity
import com.course.schedule.card.activity.tools.DictionaryActivity
import com.course.schedule.card.activity.tools.HistoryTodayActivity
import com.course.schedule.card.activity.tools.PinyinNotesActivity
import com.course.schedule.card.activity.tools.UnitConversionActivity
import com.course.schedule.card.activity.tools.WordQueryActivity
import com.course.schedule.card.adapter.HistoryTodayAdapter
import com.course.schedule.card.entity.HistoryTodayModel
import com.course.schedule.card.utils.DensityUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.h_2
import l.f.i.r
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeFragment : BaseFragment(), View.OnClickListener {
    /**
     * This stays null until the first click. resetAfterAction compares it against each button, so
     * null or any other view matches no branch and opens nothing.
     */
    private var lastClickedView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initData() {
        requireView().findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("首页")


        // The top bar only shows once the page is scrolled past 200dp
        fun onScrollChanged(
            view: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Visibility is recomputed on every scroll event, so scrolling back near the top hides
            // the bar again. GONE also removes the bar's space from the layout. Before the first
            // scroll event, the bar keeps the visibility set in the layout.
            requireView().findViewById<QMUITopBarLayout>(ViewIds.topBar)
                .visibility =
                if (scrollY > DensityUtils.dp2px(context, 200f))
                    View.VISIBLE else View.GONE
        }

        val scrollView = requireView().findViewById<NestedScrollView>(ViewIds.nsl_home)
        // The adapter wraps the local function reference so that it can serve as the listener
        // interface.
        scrollView.setOnScrollChangeListener(ScrollChangeAdapter(::onScrollChanged))
        // All five buttons share onClick, which only records the view; the tool page itself is
        // opened from resetAfterAction.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_antonym).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_dictionary).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_unit_conversion).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_pinyin_notes).setOnClickListener(this)
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_word_query).setOnClickListener(this)

        showCurrentTime()

        // The adapter starts with an empty list. It must be assigned here before the row listener
        // and loadHistoryToday read the lateinit field.
        historyTodayAdapter = HistoryTodayAdapter(ArrayList())
        historyTodayAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // getItem(position) is the data object of the tapped row, so each row opens the
                // details page with its own entry.
                requireActivity().startActivity<HistoryTodayActivity>(
                    Pair("details", historyTodayAdapter.getItem(position))
                )
            }
        })
        requireView().findViewById<RecyclerView>(ViewIds.recycler_home_history).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_home_history).adapter = historyTodayAdapter
        loadHistoryToday()
    }

    /**
     * Assigned in initData before loadHistoryToday runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var historyTodayAdapter: HistoryTodayAdapter
    private fun loadHistoryToday() {
        val instance = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so adding 1 gives the calendar month number; March reads
        // as 2 and becomes 3. Calendar.DATE is the day of the month.
        val month = instance[Calendar.MONTH] + 1
        val day = instance[Calendar.DATE]
        // The first lambda replaces all rows with the response's result list. The second lambda
        // shows a long failure toast and leaves the current rows as they are.
        r.k("http://api.juheapi.com/japi/toh?key=YOUR_JUHE_API_KEY&v=1.0")
            .s("month", month)
            .s("day", day)
            .b(HistoryTodayModel::class.java)
            .g(h_2.c(this))
            .a({ historyToday ->
                historyTodayAdapter.setList(historyToday.result)
            }) { Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show() }
    }

    override fun lazyInit() {

    }

    /**
     * The match runs inside post, so it happens on a later pass of the UI thread and not during
     * this call. lastClickedView is not cleared here, so each call opens the page of the most
     * recent click again.
     */
    override fun resetAfterAction() {
        // Opens the tool page of the button that was clicked last
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_antonym).post {
            when (lastClickedView) {
                requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_antonym) ->
                    requireActivity().startActivity<AntonymActivity>()
                requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_dictionary) ->
                    requireActivity().startActivity<DictionaryActivity>()
                requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_unit_conversion) ->
                    requireActivity().startActivity<UnitConversionActivity>()
                requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_pinyin_notes) ->
                    requireActivity().startActivity<PinyinNotesActivity>()
                requireView().findViewById<QMUIAlphaImageButton>(ViewIds.ib_home_word_query) ->
                    requireActivity().startActivity<WordQueryActivity>()
            }
        }
    }

    override fun onClick(v: View?) {
        // The view is stored as it arrives, even when it is null, and resetAfterAction reads it
        // later.
        lastClickedView = v
        showInterstitial()
    }

    /**
     * The pattern yields 10 digits; the eight TextViews show positions 0 to 7 (year, month, day)
     * one digit each, and the two hour digits are never shown. A fixed locale keeps the digits
     * independent of the device locale. The time is read once per initData.
     */
    private fun showCurrentTime() {
        val format = SimpleDateFormat("yyyyMMddHH", Locale.CHINA)
        val instance = Calendar.getInstance()
        val yyyyMMddHH = format.format(instance.time)
        requireView().findViewById<TextView>(ViewIds.tv_home_time1).text = yyyyMMddHH.subSequence(0, 1)
        requireView().findViewById<TextView>(ViewIds.tv_home_time2).text = yyyyMMddHH.subSequence(1, 2)
        requireView().findViewById<TextView>(ViewIds.tv_home_time3).text = yyyyMMddHH.subSequence(2, 3)
        requireView().findViewById<TextView>(ViewIds.tv_home_time4).text = yyyyMMddHH.subSequence(3, 4)
        requireView().findViewById<TextView>(ViewIds.tv_home_time5).text = yyyyMMddHH.subSequence(4, 5)
        requireView().findViewById<TextView>(ViewIds.tv_home_time6).text = yyyyMMddHH.subSequence(5, 6)
        requireView().findViewById<TextView>(ViewIds.tv_home_time7).text = yyyyMMddHH.subSequence(6, 7)
        requireView().findViewById<TextView>(ViewIds.tv_home_time8).text = yyyyMMddHH.subSequence(7, 8)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
