/*
 * Binds the period column beside the timetable grid: each row shows the period number, its start
 * time and its end time in three separate text views.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.R;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.List;

public class ScheduleDetailsTimeAdapter extends BaseQuickAdapter<ScheduleTimeModel, BaseViewHolder> {

    public ScheduleDetailsTimeAdapter(List<ScheduleTimeModel> data) {
        super(R.layout.item_schedule_details_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleTimeModel item) {
        // Adding "" turns the int into a string. The CharSequence overload of setText is then used
        // instead of the one that takes a resource id.
        helper.setText(R.id.tv_item1, item.getItemPosition() + "");

        helper.setText(R.id.tv_item2, item.getStartTime());
        helper.setText(R.id.tv_item3, item.getEndTime());
    }
}
