/*
 * Lists the saved weekly schedules, newest week first, and lets the user open, copy, delete or
 * create one. initData loads the rows from LitePal, wires the adapter's click and long-click
 * handlers and builds the week picker. The copy and create paths share that picker, and the
 * copying flag together with selectedModel decide which path a pick runs. Both paths build the
 * schedule on a background thread. Back on the UI thread they insert it at the top, refresh the
 * empty view and open the editor.
 */
package com.course.schedule.card.fragment

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.ad.BaseFragment
import com.course.schedule.card.activity.schedule.ScheduleModifyActivity
import com.course.schedule.card.adapter.ScheduleAdapter
import com.course.schedule.card.entity.DateWeekModel
import com.course.schedule.card.entity.database.ScheduleModel
import com.course.schedule.card.entity.database.ScheduleTimeModel
import com.course.schedule.card.util.ScheduleBuilder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.jetbrains.anko.support.v4.startActivity
import org.litepal.LitePal

class ScheduleFragment : BaseFragment() {

    private lateinit var adapter: ScheduleAdapter

    /**
     * Set to true by the long-press "copy" item and back to false by resetAfterAction. The week
     * picker reads it to choose between copySchedule and createSchedule.
     */
    private var copying = false
    private var selectedModel: ScheduleModel? = null

    private lateinit var dateWeekPicker: QMUIDialog.MenuDialogBuilder
    private lateinit var dateWeekModels: ArrayList<DateWeekModel>
    private lateinit var dateWeekPickerData: Array<String>

    override fun getLayoutId(): Int = R.layout.fragment_schedule

    override fun lazyInit() {
    }

    override fun initData() {
        requireView().findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("课程表")
        requireView().findViewById<QMUITopBarLayout>(ViewIds.top_bar).addRightImageButton(R.mipmap.ic_schedule_add, R.id.top_bar_right_image)
            .setOnClickListener {
                // The top-bar add button reuses the empty layout's click handler, so both ways of
                // adding go through showInterstitial.
                requireView().findViewById<View>(ViewIds.layout_empty).callOnClick()
            }

        // Sorting by the Monday's year, then month, then day, all descending, puts the most recent
        // week first. The false argument asks LitePal for a non-eager load, so associated rows are
        // fetched later through findTimeModels or findModels.
        val list: List<ScheduleModel> = LitePal.order("yearMonday desc, monthMonday desc, monday desc")
            .find(ScheduleModel::class.java, false)

        adapter = ScheduleAdapter(list)
        adapter.setOnItemClickListener { _, _, position ->
            //进入课程表编辑页
            startActivity<ScheduleModifyActivity>("scheduleModel" to adapter.getItem(position))
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            QMUIDialog.MenuDialogBuilder(context)
                .addItems(arrayOf("复制", "删除")) { dialog, which ->
                    dialog.dismiss()
                    // which is the index into the items array: 0 means copy and 1 means delete.
                    when (which) {
                        0 -> {
                            copying = true
                            selectedModel = adapter.getItem(position)
                            // dateWeekPicker is assigned at the end of initData, before any item
                            // can be long-pressed.
                            dateWeekPicker.show()
                        }
                        1 -> {
                            val model: ScheduleModel = adapter.getItem(position)
                            showDeleteDialog(model)
                        }
                    }
                }
                .show()
            true
        }

        requireView().findViewById<RecyclerView>(ViewIds.recycler_schedule).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_schedule).adapter = adapter

        updateEmptyView()

        requireView().findViewById<View>(ViewIds.layout_empty).setOnClickListener {
            showInterstitial()
        }

        setupDatePicker()
    }

    private fun setupDatePicker() {
        // The picker labels are derived from dateWeekModels in the same order, so the picked index
        // also indexes dateWeekModels.
        dateWeekModels = DateWeekModel.getModels(21)
        dateWeekPickerData = DateWeekModel.getPickerData(dateWeekModels)

        val builder = QMUIDialog.MenuDialogBuilder(context)
        builder.setTitle("时间 (周一) - (周日)")
        builder.addItems(dateWeekPickerData) { dialog, which ->
            //按所选的周创建或复制课程表
            val dateWeekModel = dateWeekModels[which]
            val weekTime = dateWeekModel.weekTime
            // On a duplicate week the dialog stays open, so the user can choose another week.
            if (hasScheduleForWeek(weekTime)) {
                Toast.makeText(context, "该时间的课程表已存在！", Toast.LENGTH_LONG).show()
            } else {
                dialog.dismiss()
                if (copying) {
                    if (selectedModel != null) {
                        copySchedule(dateWeekModel)
                    } else {
                        Toast.makeText(context, "复制失败！", Toast.LENGTH_LONG).show()
                    }
                } else {
                    createSchedule(dateWeekModel)
                }
            }
        }
        dateWeekPicker = builder
    }

    private fun hasScheduleForWeek(weekTime: String): Boolean {
        // This checks only the rows loaded into the adapter. Two schedules count as the same week
        // when their weekTime strings are equal.
        for (model in adapter.data) {
            if (weekTime == model.weekTime) {
                return true
            }
        }
        return false
    }

    // 更新 空布局文字 可见性
    private fun updateEmptyView() {
        // The empty layout is shown only when the adapter holds no schedules.
        requireView().findViewById<View>(ViewIds.layout_empty).visibility =
            if (adapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    // 取第一个课程表的上课时间
    private fun getFirstItemTimeModels(): List<ScheduleTimeModel> {
        // Time models are not loaded with the list, so they are fetched before being read. The top
        // item is the newest week, and its class times are reused for a new schedule.
        adapter.getItem(0).findTimeModels()
        return adapter.getItem(0).timeModels
    }

    /**
     * 创建新课程表
     */
    private fun createSchedule(dateWeekModel: DateWeekModel?) {
        showLoadingDialog("正在创建...")

        // Building runs off the main thread, and adapter and view changes are posted back to the
        // UI thread while the fragment still has its activity.
        Thread(Runnable {
            // With no existing schedule there are no class times to reuse, so the builder receives
            // null.
            val newSchedule: ScheduleModel?
            newSchedule = if (adapter.itemCount > 0) {
                ScheduleBuilder.build(dateWeekModel, getFirstItemTimeModels())
            } else {
                ScheduleBuilder.build(dateWeekModel, null)
            }

            // If the fragment has lost its activity, the UI update is skipped entirely.
            activity?.runOnUiThread {
                //关闭对话框
                dismissLoadingDialog()
                // The screen was left meanwhile; the saved schedule shows when it is opened again.
                if (view == null) return@runOnUiThread

                //刷新UI
                adapter.insertScheduleAtTop(newSchedule)
                requireView().findViewById<RecyclerView>(ViewIds.recycler_schedule).scrollToPosition(0)
                updateEmptyView()

                startActivity<ScheduleModifyActivity>("scheduleModel" to newSchedule)
            }
        }).start()
    }

    /**
     * 复制课程表
     */
    private fun copySchedule(dateWeekModel: DateWeekModel?) {
        showLoadingDialog("正在复制...")

        Thread(Runnable {
            // Loads the selected schedule's associated rows so that copyFrom sees its full
            // content. This runs off the main thread because it queries the database.
            // selectedModel was checked for null before copySchedule was called.
            selectedModel!!.findModels()
            val newSchedule: ScheduleModel? =
                ScheduleBuilder.copyFrom(dateWeekModel, selectedModel)

            activity?.runOnUiThread {
                //关闭对话框
                dismissLoadingDialog()
                // The screen was left meanwhile; the saved schedule shows when it is opened again.
                if (view == null) return@runOnUiThread

                //刷新UI
                adapter.insertScheduleAtTop(newSchedule)
                requireView().findViewById<RecyclerView>(ViewIds.recycler_schedule).scrollToPosition(0)
                updateEmptyView()

                startActivity<ScheduleModifyActivity>("scheduleModel" to newSchedule)
            }
        }).start()
    }

    private fun showDeleteDialog(model: ScheduleModel) {
        QMUIDialog.MessageDialogBuilder(context)
            .setTitle(model.weekTime)
            .setMessage("确定删除这周的课程表吗？")
            .addAction("取消", DismissClickListener)
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()

                //删除选择的课程表
                LitePal.delete(ScheduleModel::class.java, model.id)
                // The row is deleted from the database by id first, and then the same object is
                // removed from the adapter's list.
                adapter.remove(model)
                Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show()
                updateEmptyView()
            }
            .show()
    }

    // 显示选择周的对话框以新建课程表
    override fun resetAfterAction() {
        // Posting to the empty layout's queue shows the picker on the UI thread after the current
        // work finishes. copying is cleared first so that the pick creates a new schedule instead
        // of copying one.
        requireView().findViewById<View>(ViewIds.layout_empty).post {
            copying = false
            dateWeekPicker.show()
        }
    }

    //dismiss dialog and do nothing
    private object DismissClickListener : QMUIDialogAction.ActionListener {
        /**
         * Used for the delete dialog's cancel action, which only closes the dialog.
         */
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
