package com.course.schedule.card.entity.database

import org.litepal.crud.LitePalSupport
import java.io.Serializable

/** One class period (itemPosition 1-based) of a schedule. */
class ScheduleTimeModel : LitePalSupport(), Serializable {
    var id: Long = 0
    var scheduleModel: ScheduleModel? = null
    var itemPosition: Int = 0
    var startTime: String = ""
    var endTime: String = ""
}
