/*
 * Binds class-period timing rows: each row shows a period label and its start and end time.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.R;
import com.course.schedule.card.entity.database.ScheduleTimeModel;

import java.util.List;

public class ClassTimeAdapter extends BaseQuickAdapter<ScheduleTimeModel, BaseViewHolder> {

    public ClassTimeAdapter(List<ScheduleTimeModel> data) {
        super(R.layout.item_schedule_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleTimeModel item) {
        // An item position of 3 shows "第3节".
        helper.setText(R.id.tv_item1, "第" + item.getItemPosition() + "节");
        // A start of "08:00" and an end of "08:45" show "08:00 - 08:45".
        helper.setText(R.id.tv_item2, item.getStartTime() + " - " + item.getEndTime());
    }
}
