/*
 * Builds consecutive Monday-to-Sunday weeks, each with a label and its Monday's date, and turns
 * the labels into picker strings.
 */
package com.course.schedule.card.entity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A week (Mon..Sun): its label and its Monday's year, month (1..12) and day. */
class DateWeekModel(val weekTime: String, val year: Int, val month: Int, val day: Int) {
    companion object {
        /** n weeks ordered by time, the current week in the middle. */
        @JvmStatic
        fun getModels(n: Int): ArrayList<DateWeekModel> {
            val format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
            val monday = Calendar.getInstance()
            // Steps back to Monday. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 is 0
            // on Monday, 2 on Wednesday and 6 on Sunday.
            monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7))
            // Rewinds n/2 weeks so the current week lands at index n/2: n=5 starts two weeks back,
            // and n=1 starts at this week.
            monday.add(Calendar.WEEK_OF_YEAR, -(n / 2))
            val models = ArrayList<DateWeekModel>()
            repeat(n) {
                // Cloned so that computing Sunday leaves the running Monday unchanged.
                val sunday = monday.clone() as Calendar
                sunday.add(Calendar.DAY_OF_MONTH, 6)
                models.add(DateWeekModel(format.format(monday.time) + " - " + format.format(sunday.time),
                    monday.get(Calendar.YEAR), monday.get(Calendar.MONTH) + 1, monday.get(Calendar.DAY_OF_MONTH)))
                monday.add(Calendar.DAY_OF_MONTH, 7)
            }
            return models
        }

        @JvmStatic
        fun getPickerData(models: List<DateWeekModel>): Array<String> = models.map { it.weekTime }.toTypedArray()
    }
}
