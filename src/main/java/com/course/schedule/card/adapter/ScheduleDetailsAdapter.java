/*
 * Binds the grid of timetable slots, where each slot model may or may not carry a course. A slot
 * with a course shows ll_item in the course's background colour, with the title, and with the
 * teacher and classroom only when they are non-empty. An empty slot shows only iv_item. Every bind
 * installs a click handler that sends the tap to onCourseClick or onEmptyClick, depending on
 * whether that slot had a course. The listener is optional and is set through
 * setOnItemActionListener.
 */
package com.course.schedule.card.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.R;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;

import java.util.List;

public class ScheduleDetailsAdapter extends BaseQuickAdapter<ScheduleDetailsModel, BaseViewHolder> {

    /**
     * 课程点击监听
     */
    public interface OnScheduleDetailsClickListener {
        void onCourseClick(int position, ScheduleDetailsModel itemModel);
        void onEmptyClick(int position, ScheduleDetailsModel itemModel);
    }

    private OnScheduleDetailsClickListener listener;

    public ScheduleDetailsAdapter(List<ScheduleDetailsModel> data) {
        super(R.layout.item_schedule_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleDetailsModel item) {
        // The position and the course state are captured when the row is bound, and the click
        // handler reports these captured values.
        int position = getItemPosition(item);
        CourseModel course = item.getCourseModel();
        boolean hasCourse = course != null;
        // setGone(id, true) hides the view, so iv_item is visible only on empty slots and ll_item
        // only on slots that have a course.
        helper.setGone(R.id.iv_item, hasCourse); // 有课
        helper.setGone(R.id.ll_item, !hasCourse); // 没课
        helper.itemView.setOnClickListener(view -> dispatchClick(hasCourse, position, item, view));

        // Empty slots skip the text setup, because ll_item is hidden for them anyway.
        if (!hasCourse) { // 没课
            return;
        }

        helper.setBackgroundColor(R.id.ll_item, course.getBgColor());
        helper.setText(R.id.tv_item1, course.getCourseTitle());
        // The else branch has to make tv_item2 visible again, since a recycled row may have hidden
        // it for a course with no teacher.
        if (TextUtils.isEmpty(course.getTeacher())) {
            helper.setGone(R.id.tv_item2, true);
        } else {
            helper.setGone(R.id.tv_item2, false);
            helper.setText(R.id.tv_item2, course.getTeacher());
        }
        if (TextUtils.isEmpty(course.getClassroom())) {
            helper.setGone(R.id.tv_item3, true);
        } else {
            helper.setGone(R.id.tv_item3, false);
            helper.setText(R.id.tv_item3, course.getClassroom());
        }
    }

    /**
     * With no listener set, taps are ignored.
     */
    private void dispatchClick(boolean hasCourse, int position, ScheduleDetailsModel itemModel, View view) {
        if (listener != null) {
            if (hasCourse) {
                listener.onCourseClick(position, itemModel);
            } else {
                listener.onEmptyClick(position, itemModel);
            }
        }
    }

    public void setOnItemActionListener(OnScheduleDetailsClickListener listener) {
        this.listener = listener;
    }
}
