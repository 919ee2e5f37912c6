/*
 * LitePal row for one course: its text fields and background colour, linked back to the schedule
 * cell that holds it.
 */
package com.course.schedule.card.entity.database

import org.litepal.crud.LitePalSupport
import java.io.Serializable

/** A course placed in one schedule cell. */
class CourseModel : LitePalSupport(), Serializable {
    var id: Long = 0
    var courseTitle: String? = null
    var teacher: String? = null
    var classroom: String? = null
    var remarks: String? = null
    var bgColor: Int = 0
    var scheduleDetailsModel: ScheduleDetailsModel? = null
}
