/*
 * Creates and saves a new schedule: its week row, one period per time pair and seven cells per
 * period, each also kept in the schedule's lists. A null week means the current week, and null
 * times mean the ten defaults. copyFrom also copies each source course into the matching new cell.
 */
package com.course.schedule.card.util

import com.course.schedule.card.entity.DateWeekModel
import com.course.schedule.card.entity.database.CourseModel
import com.course.schedule.card.entity.database.ScheduleDetailsModel
import com.course.schedule.card.entity.database.ScheduleModel
import com.course.schedule.card.entity.database.ScheduleTimeModel

/** Creates and saves new schedules: its periods and one cell per period and weekday. */
object ScheduleBuilder {
    private val defaultTimes = listOf(
        "08:00" to "08:45", "08:55" to "09:40", "10:00" to "10:45", "10:55" to "11:40", "14:00" to "14:45",
        "14:55" to "15:40", "16:00" to "16:45", "16:55" to "17:40", "19:00" to "19:45", "19:55" to "20:40"
    )

    @JvmStatic
    fun build(week: DateWeekModel?, times: List<ScheduleTimeModel>?): ScheduleModel =
        create(week, times?.map { it.startTime to it.endTime } ?: defaultTimes, null)

    @JvmStatic
    fun copyFrom(week: DateWeekModel?, source: ScheduleModel?): ScheduleModel =
        create(week, source?.timeModels?.map { it.startTime to it.endTime } ?: defaultTimes, source?.detailsModels)

    private fun create(week: DateWeekModel?, times: List<Pair<String, String>>, cells: List<ScheduleDetailsModel>?): ScheduleModel {
        val w = week ?: DateWeekModel.getModels(1)[0]
        val schedule = ScheduleModel()
        schedule.weekTime = w.weekTime
        schedule.yearMonday = w.year
        schedule.monthMonday = w.month
        schedule.monday = w.day
        // Saved first so the period and cell rows have a stored schedule to refer to.
        schedule.save()
        times.forEachIndexed { i, (start, end) ->
            val time = ScheduleTimeModel()
            time.scheduleModel = schedule
            time.itemPosition = i + 1
            time.startTime = start
            time.endTime = end
            time.save()
            schedule.timeModels.add(time)
        }
        // Seven cells per period, so the ten default periods give 70 cells.
        for (y in times.indices) for (x in 0..6) {
            val cell = ScheduleDetailsModel()
            cell.scheduleModel = schedule
            cell.positionX = x
            cell.positionY = y
            cell.save()
            val from = cells?.find { it.positionX == x && it.positionY == y }?.courseModel
            if (from != null) {
                // A fresh row for each copy, so the old and new schedules never share a course.
                val course = CourseModel()
                course.courseTitle = from.courseTitle
                course.teacher = from.teacher
                course.classroom = from.classroom
                course.remarks = from.remarks
                course.bgColor = from.bgColor
                course.scheduleDetailsModel = cell
                course.save()
                cell.courseModel = course
                cell.save()
            }
            schedule.detailsModels.add(cell)
        }
        return schedule
    }
}
