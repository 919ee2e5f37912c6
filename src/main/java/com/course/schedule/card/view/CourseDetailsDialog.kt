/*
 * Dialog showing a course with its day and period. The data comes through the constructor, and the
 * listener through a setter that returns the dialog for chaining. Both buttons dismiss first and
 * then call the listener; the dialog changes no data itself.
 */
package com.course.schedule.card.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.course.schedule.card.R
import com.course.schedule.card.entity.database.CourseModel
import com.course.schedule.card.entity.database.ScheduleTimeModel

/** Shows one course with its day and time; 删除 / 修改 dismiss and call the listener. */
class CourseDetailsDialog(
    private val course: CourseModel?,
    private val week: Map<String, String>,
    private val time: ScheduleTimeModel
) : DialogFragment() {

    interface Listener {
        fun onDelete()
        fun onUpdate()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener): CourseDetailsDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_course_details, container, false)
        // A null course leaves the title blank and the other labels with empty values.
        root.findViewById<TextView>(R.id.tv_course_title).text = course?.courseTitle
        root.findViewById<TextView>(R.id.tv_course_teacher).text = "教师：" + (course?.teacher ?: "")
        root.findViewById<TextView>(R.id.tv_course_classroom).text = "教室：" + (course?.classroom ?: "")
        root.findViewById<TextView>(R.id.tv_course_remarks).text = "备注：" + (course?.remarks ?: "")
        root.findViewById<TextView>(R.id.tv_course_time).text =
            "时间：${week["day"]}日 第${time.itemPosition}节 ${time.startTime} - ${time.endTime}"
        root.findViewById<View>(R.id.btn_course_delete).setOnClickListener {
            dismiss()
            listener?.onDelete()
        }
        root.findViewById<View>(R.id.btn_course_update).setOnClickListener {
            dismiss()
            listener?.onUpdate()
        }
        return root
    }
}
