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
        // The list from getData() is changed in place first, so the notifyItemInserted(0) and
        // compatibilityDataSizeChanged(1) calls that follow act on the updated list.
        getData().add(0, model);
        notifyItemInserted(0);
        compatibilityDataSizeChanged(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleModel item) {
        helper.setText(R.id.tv_item1, item.getWeekTime());
    }
}
