/*
 * LitePal row for one week's schedule, dated by its Monday; the find methods replace its two lists
 * from the database.
 */
package com.course.schedule.card.entity.database

import org.litepal.LitePal
import org.litepal.crud.LitePalSupport
import java.io.Serializable

/** One week's schedule; its times and cells are loaded by findModels()/findTimeModels(). */
class ScheduleModel : LitePalSupport(), Serializable {
    var id: Long = 0
    var weekTime: String = ""
    var yearMonday: Int = 0
    var monthMonday: Int = 0
    var monday: Int = 0
    var timeModels: MutableList<ScheduleTimeModel> = ArrayList()
    var detailsModels: MutableList<ScheduleDetailsModel> = ArrayList()

    fun findModels() {
        findTimeModels()
        // Sorted row by row, then by weekday, so in a full grid the cell for period y and day x is
        // at index y*7+x. The find is eager, so each cell carries its course.
        detailsModels = LitePal.where("scheduleModel_id = ?", id.toString()).order("positionY, positionX")
            .find(ScheduleDetailsModel::class.java, true)
    }

    fun findTimeModels() {
        timeModels = LitePal.where("scheduleModel_id = ?", id.toString()).order("itemPosition")
            .find(ScheduleTimeModel::class.java)
    }
}
