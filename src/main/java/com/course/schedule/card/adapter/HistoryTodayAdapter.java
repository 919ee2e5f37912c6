/*
 * Binds "on this day in history" entries: each row shows the year followed by 年, plus the
 * description text.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.R;
import com.course.schedule.card.entity.HistoryTodayModel;

import java.util.List;

/**
 * 历史上的今天
 */
public class HistoryTodayAdapter extends BaseQuickAdapter<HistoryTodayModel.ItemModel, BaseViewHolder> {

    public HistoryTodayAdapter(List<HistoryTodayModel.ItemModel> data) {
        super(R.layout.item_history_today, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryTodayModel.ItemModel item) {
        helper.setText(R.id.tv_item1, item.getYear() + "年");
        helper.setText(R.id.tv_item2, item.getDes());

        // With 5 items, rows 0 to 3 show iv_item and row 4 hides it, so the image works as a
        // separator that does not appear after the final row.
        int position = getItemPosition(item);
        // The row index comes from getItemPosition(item) and is compared with getItemCount() - 1 on every bind.
        helper.setVisible(R.id.iv_item, position != getItemCount() - 1);
    }
}
