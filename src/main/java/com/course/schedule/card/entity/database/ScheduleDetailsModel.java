/*
 * LitePal row for one cell of a weekly grid, with an optional course. positionX is the weekday
 * column and positionY the period row, as ScheduleBuilder fills them. findCourseModel reloads the
 * course from the database, and print logs the cell.
 */
package com.course.schedule.card.entity.database;

import android.util.Log;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/** One schedule cell (Java: Kotlin callers use courseModel both as non-null and as null). */
public class ScheduleDetailsModel extends LitePalSupport implements Serializable {
    private long id;
    private ScheduleModel scheduleModel;
    private int positionX;
    private int positionY;
    private CourseModel courseModel;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public ScheduleModel getScheduleModel() { return scheduleModel; }
    public void setScheduleModel(ScheduleModel scheduleModel) { this.scheduleModel = scheduleModel; }
    public int getPositionX() { return positionX; }
    public void setPositionX(int positionX) { this.positionX = positionX; }
    public int getPositionY() { return positionY; }
    public void setPositionY(int positionY) { this.positionY = positionY; }
    public CourseModel getCourseModel() { return courseModel; }
    public void setCourseModel(CourseModel courseModel) { this.courseModel = courseModel; }

    public void print() {
        // A cell without a course logs course=null.
        Log.d("ScheduleDetailsModel", "id=" + id + " x=" + positionX + " y=" + positionY
                + " course=" + (courseModel == null ? null : courseModel.getCourseTitle()));
    }

    public void findCourseModel() {
        // An eager find loads the linked course too. If no row has this id, or the row has no
        // course, courseModel becomes null.
        ScheduleDetailsModel row = LitePal.find(ScheduleDetailsModel.class, id, true);
        courseModel = row == null ? null : row.getCourseModel();
    }
}
