/*
 * Adds or edits the course attached to one schedule cell passed in the intent, saves it with
 * LitePal and returns RESULT_OK. initData checks the extra, then wires the save button and calls
 * setupCourse, which decides between add and edit, builds or loads courseModel and sets up the
 * color picker. A save click runs collectInput, then inserts or updates, then finishes.
 */
package com.course.schedule.card.activity.schedule

import android.app.Activity
import android.content.ContentValues
import android.graphics.Color
import android.widget.EditText
import android.widget.Toast
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.database.CourseModel
import com.course.schedule.card.entity.database.ScheduleDetailsModel
import com.course.schedule.card.view.ColorPickerDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.litepal.LitePal

class CourseModifyActivity : BaseActivity() {

    /**
     * Replaced in setupCourse by whether the cell already had a course; the default only holds
     * before that.
     */
    private var isNew: Boolean = true

    private lateinit var courseModel: CourseModel

    private lateinit var scheduleDetailsModel: ScheduleDetailsModel

    private lateinit var colorPickerDialog: ColorPickerDialog

    override fun getLayoutId(): Int = R.layout.activity_course_modify

    /**
     * Copies the form into courseModel, trimmed; an empty title shows a prompt and returns false
     * so nothing is saved, though the title field has already been overwritten.
     */
    private fun collectInput(): Boolean {

        courseModel.courseTitle = findViewById<EditText>(ViewIds.et_course_title).text.toString().trim()

        if (courseModel.courseTitle.isNullOrEmpty()) {
            Toast.makeText(this, "请输入课程！", Toast.LENGTH_LONG).show()
            return false
        }

        courseModel.teacher = findViewById<EditText>(ViewIds.et_course_teacher).text.toString().trim()
        courseModel.classroom = findViewById<EditText>(ViewIds.et_course_classroom).text.toString().trim()
        courseModel.remarks = findViewById<EditText>(ViewIds.et_course_remarks).text.toString().trim()

        return true
    }


    private fun setupCourse() {
        // A null courseModel on the cell means add mode; otherwise the existing course is edited.
        isNew = scheduleDetailsModel.courseModel == null
        if (isNew) {

            findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("添加课程")

            courseModel = CourseModel()
            courseModel.scheduleDetailsModel = scheduleDetailsModel
            //默认背景颜色
            courseModel.bgColor = Color.parseColor("#4C9FFF")

            findViewById<QMUIAlphaImageButton>(ViewIds.ib_course_color).apply {
                setColorFilter(courseModel.bgColor)
            }

        } else {

            findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("修改课程")

            courseModel = scheduleDetailsModel.courseModel!!
            fillInputs()
        }

        // Confirming a color writes it into courseModel and tints the button, so it reaches the
        // database only on save; setColor preselects the current color.
        colorPickerDialog = ColorPickerDialog().apply {
            setOnColorListener(object : ColorPickerDialog.OnColorListener {
                override fun onEnsure(color: Int) {
                    courseModel.bgColor = color
                    findViewById<QMUIAlphaImageButton>(ViewIds.ib_course_color).apply {
                        setColorFilter(courseModel.bgColor)
                    }
                }
            })
            setColor(courseModel.bgColor)
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_course_color).apply {
            setOnClickListener {
                colorPickerDialog.show(
                    supportFragmentManager,
                    "dialog_color"
                )
            }
        }
    }

    private fun saveCourse() {
        if (isNew) insertCourse() else updateCourse()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun insertCourse() {
        // save assigns courseModel.id, which both updates below need.
        courseModel?.save()
        val values = ContentValues()
        // Links the two rows by foreign-key column: first the course points to the cell, then the
        // cell to the course.
        values.put("scheduleDetailsModel_id", scheduleDetailsModel.id)
        LitePal.update(CourseModel::class.java, values, courseModel.id.toLong())
        // Cleared so the cell update writes only courseModel_id and not the course's column.
        values.clear()
        values.put("courseModel_id", courseModel.id)
        LitePal.update(ScheduleDetailsModel::class.java, values, scheduleDetailsModel.id.toLong())
    }


    /**
     * Writes only the five editable columns by id; the link columns set at insert time stay as
     * they are.
     */
    private fun updateCourse() {
        val values = ContentValues()

        values.put("courseTitle", courseModel.courseTitle)
        values.put("teacher", courseModel.teacher)
        values.put("classroom", courseModel.classroom)
        values.put("bgColor", courseModel.bgColor)
        values.put("remarks", courseModel.remarks)

        LitePal.update(CourseModel::class.java, values, courseModel.id.toLong())

    }


    private fun fillInputs() {
        findViewById<EditText>(ViewIds.et_course_title).setText(courseModel.courseTitle)
        findViewById<EditText>(ViewIds.et_course_teacher).setText(courseModel.teacher)
        findViewById<EditText>(ViewIds.et_course_classroom).setText(courseModel.classroom)
        findViewById<QMUIAlphaImageButton>(ViewIds.ib_course_color).apply {
            setColorFilter(courseModel.bgColor)
        }
        findViewById<EditText>(ViewIds.et_course_remarks).setText(courseModel.remarks)
    }


    override fun initData() {

        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("课程")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }

        // The cell arrives as a deserialized copy, so in edit mode its courseModel is a copy too;
        // changes reach the database only through the explicit updates.
        val bundle = intent.getSerializableExtra("ScheduleDetailsModel")
        // On a missing or wrong-typed extra the dialog closes the screen, and the early return
        // skips the save button and setupCourse, leaving the lateinit fields unset.
        if (bundle == null || bundle !is ScheduleDetailsModel) {
            QMUIDialog.MessageDialogBuilder(this)
                .apply {
                    setMessage("课程表有误，无法操作！")
                    addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                }
                .show()
            return
        }

        // The listener is added before scheduleDetailsModel is assigned, which works because it
        // can only run on a later click, after setupCourse has finished.
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addRightTextButton("保存", R.id.top_bar_right_text)
            .setOnClickListener {
                if (collectInput()) saveCourse()

            }

        scheduleDetailsModel = bundle

        setupCourse()

    }


}
