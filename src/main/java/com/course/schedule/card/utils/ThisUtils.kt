/*
 * Builds a schedule's week header: the Monday's month label, then seven day numbers, each flagged
 * if it is today.
 */
package com.course.schedule.card.utils

import com.course.schedule.card.entity.database.ScheduleModel
import java.util.Calendar

/** Week header data of a schedule. */
object ThisUtils {
    /** [0] = {"month"}, [1..7] = {"day", "isToday" "1"/"0"} for Monday..Sunday. */
    @JvmStatic
    fun getWeekData(schedule: ScheduleModel): List<Map<String, String>> {
        val data = ArrayList<Map<String, String>>()
        data.add(mapOf("month" to "${schedule.monthMonday}月"))
        val day = Calendar.getInstance()
        day.set(schedule.yearMonday, schedule.monthMonday - 1, schedule.monday)
        val today = Calendar.getInstance()
        repeat(7) {
            // Compares year plus day of year, so a week that crosses New Year still compares
            // correctly.
            val isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
            data.add(mapOf("day" to day.get(Calendar.DAY_OF_MONTH).toString(), "isToday" to if (isToday) "1" else "0"))
            // Rolls over months, for example from the 31st to the 1st, while the label keeps the
            // Monday's month.
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return data
    }
}
