/*
 * Lets the user edit the start and end times of one schedule's class periods. The schedule arrives
 * as a serialized extra, and its periods are reloaded from the database. ClassTimeAdapter lists
 * them, and a tap opens showTimeDialog for that row. Saving writes just the two time columns back
 * to that row, refreshes that single item and sets RESULT_OK, so the caller can tell that at least
 * one time changed.
 */
package com.course.schedule.card.activity.schedule

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.view.LayoutInflater
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.course.schedule.card.R
import com.course.schedule.card.adapter.ClassTimeAdapter
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.database.ScheduleModel
import com.course.schedule.card.entity.database.ScheduleTimeModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.litepal.LitePal

/** Lists the class times of the schedule in extra "ScheduleModel"; a saved change returns RESULT_OK. */
class ScheduleTimeModifyActivity : BaseActivity() {

    private lateinit var adapter: ClassTimeAdapter

    override fun getLayoutId(): Int = R.layout.activity_schedule_time_modify

    override fun initData() {
        val topbar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topbar.setTitle("上课时间")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }

        // A missing extra, or one of another type, finishes the activity before any list is built.
        val scheduleModel = intent.getSerializableExtra("ScheduleModel") as? ScheduleModel ?: return finish()
        // Refills timeModels from the database by this schedule's id, ordered by itemPosition,
        // instead of using the list carried in the extra.
        scheduleModel.findTimeModels()
        adapter = ClassTimeAdapter(scheduleModel.timeModels)
        // The position is passed along so that a save refreshes only the edited row.
        adapter.setOnItemClickListener { _, _, position -> showTimeDialog(position, adapter.getItem(position)) }
        val recycler = findViewById<RecyclerView>(R.id.recycler_class_time)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    private fun showTimeDialog(position: Int, model: ScheduleTimeModel) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_schedule_time, null)
        val start = view.findViewById<EditText>(R.id.et_start_time)
        val end = view.findViewById<EditText>(R.id.et_end_time)
        start.setText(model.startTime)
        end.setText(model.endTime)
        AlertDialog.Builder(this)
            .setTitle("第${model.itemPosition}节")
            .setView(view)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存") { _, _ ->
                model.startTime = start.text.toString().trim()
                model.endTime = end.text.toString().trim()
                // Only startTime and endTime are written, keyed by the row id. The input is
                // trimmed, so a blank field is saved as an empty string.
                val values = ContentValues()
                values.put("startTime", model.startTime)
                values.put("endTime", model.endTime)
                LitePal.update(ScheduleTimeModel::class.java, values, model.id)
                adapter.notifyItemChanged(position)
                // Set on each save; cancelling the dialog leaves the result as it was.
                setResult(Activity.RESULT_OK)
            }
            .show()
    }
}
