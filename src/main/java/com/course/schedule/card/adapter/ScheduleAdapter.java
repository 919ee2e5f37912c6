package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.R;
import com.course.schedule.card.entity.database.ScheduleModel;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleModel, BaseViewHolder> {

    public ScheduleAdapter(List<ScheduleModel> data) {
        super(R.layout.item_schedule, data);
    }

    /**
     * 添加一个课表数据
     */
    public void insertScheduleAtTop(ScheduleModel model) {
        // The list from N() is changed in place first, so the notifyItemInserted(0) and F(1) calls that follow act
        // on the updated list.
        N().add(0, model);
        notifyItemInserted(0);
        F(1);
    }

    @Override
    protected void G(BaseViewHolder helper, ScheduleModel item) {
        helper.setText(R.id.tv_item1, item.getWeekTime());
    }
}
