/*
 * Shows one schedule as a week grid: a row of seven day headers, a column of class periods and a
 * seven-column grid of cells. The ScheduleModel arrives through the intent, and its periods and
 * cells are loaded off the main thread before the views are built. Tapping an empty cell or
 * editing a course opens CourseModifyActivity; tapping the period column opens
 * ScheduleTimeModifyActivity. When either returns RESULT_OK, the affected data is queried again
 * and the adapters are refreshed. The period column and the grid scroll together vertically, and
 * the day header follows the grid horizontally.
 */
package com.course.schedule.card.activity.schedule

import android.content.ContentValues
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.adapter.ScheduleDetailsAdapter
import com.course.schedule.card.adapter.ScheduleDetailsTimeAdapter
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.database.CourseModel
import com.course.schedule.card.entity.database.ScheduleDetailsModel
import com.course.schedule.card.entity.database.ScheduleModel
import com.course.schedule.card.utils.ThisUtils
import com.course.schedule.card.view.CourseDetailsDialog
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.jetbrains.anko.sdk27.listeners.onScrollChange
import org.jetbrains.anko.sdk27.listeners.onTouch
import org.litepal.LitePal

class ScheduleModifyActivity : BaseActivity(), ScheduleDetailsAdapter.OnScheduleDetailsClickListener {

    private lateinit var scheduleModel: ScheduleModel

    /**
     * Entry 0 holds the "month" label, and entries 1 onward hold one day each, with "day" and
     * "isToday" keys. Every lookup by weekday therefore adds 1 to the column index.
     */
    private lateinit var weekData: List<Map<String, String>>

    private lateinit var detailsAdapter: ScheduleDetailsAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_schedule_modify
    }

    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("课程表详情")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        val extra = intent.getSerializableExtra("scheduleModel")

        // Without a ScheduleModel extra, nothing can be loaded, so the activity shows an error
        // dialog and closes when the user confirms.
        if (extra != null && extra is ScheduleModel) {
            scheduleModel = extra
            findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle(scheduleModel.weekTime)

            showLoadingDialog("")

            // 子线程进行数据加载构建
            Thread {

                // The database queries run on this worker thread. The views are built only after
                // they finish, because each init method reads the timeModels and detailsModels
                // filled here.
                scheduleModel.findModels()

                runOnUiThread {
                    // initWeekHeader runs first so that weekData is set before any cell click can
                    // read it. The time list's result callback reads detailsAdapter, but it runs
                    // only after a later tap, by which time initDetailsList has set it.
                    initWeekHeader()
                    initTimeList()
                    initDetailsList()
                    initScrollSync()

                    // The loading dialog stays up for another 200 ms after the lists are attached.
                    findViewById<QMUITopBarLayout>(ViewIds.topbar).postDelayed({
                        dismissLoadingDialog()
                    }, 200)
                }

            }.start()

        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("课程表详情有误！")
            builder.addAction("确定") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            builder.show()
        }

    }

    /*-----------------------------------------------------------------------
                                监听实现
     */
    override fun onEmptyClick(position: Int, model: ScheduleDetailsModel) {
        startCourseModify(position, model)
    }

    override fun onCourseClick(position: Int, model: ScheduleDetailsModel) {
        model.print()
        val course = model.courseModel
        // positionX is the zero-based column. Column 0 reads weekData[1], the first day entry,
        // skipping the month entry at index 0.
        val week = weekData[model.positionX + 1]
        val time = scheduleModel.timeModels[model.positionY]

        CourseDetailsDialog(course, week, time)
            .setListener(object : CourseDetailsDialog.Listener {
                override fun onDelete() = showDeleteDialog(position, model)
                override fun onUpdate() = startCourseModify(position, model)
            })
            .show(supportFragmentManager, "dialog_course_details")
    }

    /**
     * 显示删除对话框
     */
    private fun showDeleteDialog(position: Int, model: ScheduleDetailsModel) {
        val builder = QMUIDialog.MessageDialogBuilder(this)
        builder.setTitle(model.courseModel.courseTitle)
        builder.setMessage("确认删除此课程？")
        builder.addAction("取消") { dialog, _ -> dialog.dismiss() }
        builder.addAction("确认") { dialog, _ ->
            dialog.dismiss()

            val values = ContentValues()
            // Clearing the cell's courseModel_id foreign key before deleting the CourseModel row
            // means no detail row is left pointing at the deleted course.
            values.putNull("courseModel_id")

            // 先置空外键关联，再删除对应的课程信息
            LitePal.update(ScheduleDetailsModel::class.java, values, model.id)

            LitePal.delete(CourseModel::class.java, model.courseModel.id)

            // Clearing the in-memory reference and then notifying this one position redraws the
            // cell as empty, without reloading the whole schedule.
            model.courseModel = null

            detailsAdapter.notifyItemChanged(position)
        }
        builder.show()
    }

    /**
     * 启动课程修改界面
     */
    private fun startCourseModify(position: Int, model: ScheduleDetailsModel) {
        // 启动课程修改
        val intent = Intent(this, CourseModifyActivity::class.java)
        intent.putExtra("ScheduleDetailsModel", model)
        // The callback is registered under the key "course_modify" and launched right away. On
        // RESULT_OK it reloads only this cell's course and rebinds only its position.
        activityResultRegistry.register("course_modify", ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // 重新查询对应课程数据
                model.findCourseModel()
                detailsAdapter.notifyItemChanged(position)
            }
        }.launch(intent)
    }

    /*-----------------------------------------------------------------------
                                视图各部件同步滚动
     */

    /**
     * 初始化两个列表的滚动同步
     */
    private fun initScrollSync() {
        // The flag records which scroll view the user last touched. Only that view's scroll
        // listener copies its scrollY to the other view. When the copied value fires the other
        // view's own listener, that listener does nothing, so the two views do not keep updating
        // each other.
        var clickDetailsList = true

        findViewById<View>(ViewIds.nsl_schedule_details).onTouch { _, _ -> clickDetailsList = true }

        findViewById<View>(ViewIds.nsl_schedule_details).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (clickDetailsList) {
                findViewById<View>(ViewIds.nsl_schedule_time).scrollY = scrollY
            }
        }

        findViewById<View>(ViewIds.nsl_schedule_time).onTouch { _, _ -> clickDetailsList = false }

        findViewById<View>(ViewIds.nsl_schedule_time).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!clickDetailsList) {
                findViewById<View>(ViewIds.nsl_schedule_details).scrollY = scrollY
            }
        }
    }

    private fun initDetailsList() {
        // The grid uses seven columns, one per weekday, matching the seven header views.
        val layoutManager = GridLayoutManager(this, 7)
        findViewById<RecyclerView>(ViewIds.recycler_schedule_details).layoutManager = layoutManager
        detailsAdapter = ScheduleDetailsAdapter(scheduleModel.detailsModels)
        detailsAdapter.setOnItemActionListener(this)
        findViewById<RecyclerView>(ViewIds.recycler_schedule_details).adapter = detailsAdapter
    }

    /**
     * 初始化时间列表
     */
    private fun initTimeList() {
        val timeAdapter = ScheduleDetailsTimeAdapter(scheduleModel.timeModels)
        timeAdapter.setOnItemClickListener { _, _, _ ->
            val intent = Intent(this, ScheduleTimeModifyActivity::class.java)
            intent.putExtra("ScheduleModel", scheduleModel)
            // A changed period list can change both the rows and the cells, so the whole model is
            // queried again and both adapters receive the new lists.
            activityResultRegistry.register("time_modify", ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    scheduleModel.findModels()
                    timeAdapter.setList(scheduleModel.timeModels)
                    detailsAdapter.setList(scheduleModel.detailsModels)
                }
            }.launch(intent)
        }
        findViewById<RecyclerView>(ViewIds.recycler_schedule_time).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recycler_schedule_time).adapter = timeAdapter
    }

    /**
     * 初始化 周头部
     */
    private fun initWeekHeader() {
        // 周头部跟随明细横向滚动
        findViewById<View>(ViewIds.hsv_details).onScrollChange { _, scrollX, _, _, _ ->
            findViewById<View>(ViewIds.ll_week).scrollX = scrollX
        }

        weekData = ThisUtils.getWeekData(scheduleModel)

        // Index 0 supplies the month label shown above the period column.
        findViewById<TextView>(ViewIds.tv_month).text = weekData[0]["month"]

        // The header containers, listed Monday through Sunday, are used only to mark today's
        // background.
        val docks = arrayOf(ViewIds.header_mon_layout, ViewIds.header_tue_layout, ViewIds.header_wed_layout, ViewIds.header_thu_layout, ViewIds.header_fri_layout, ViewIds.header_sat_layout, ViewIds.header_sun_layout).map { findViewById<View>(it) }

        val weekViews = arrayOf(ViewIds.header_mon, ViewIds.header_tue, ViewIds.header_wed, ViewIds.header_thu, ViewIds.header_fri, ViewIds.header_sat, ViewIds.header_sun).map { findViewById<TextView>(it) }

        // Day entries start at index 1, and i - 1 maps each one to a header view. For example,
        // with 8 entries, i = 1..7 fills views 0..6, Monday to Sunday.
        for (i in 1..weekData.size - 1) {

            weekViews[i - 1].text = weekData[i]["day"]

            // An "isToday" value of "1" marks the current day, and that column's header gets the
            // highlighted background.
            if ("1" == weekData[i]["isToday"]) {
                docks[i - 1].setBackgroundResource(R.drawable.bg_schedule_details_today)
            }

        }
    }
}
