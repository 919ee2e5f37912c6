/*
 * Binds a plain list of strings, one per row, into the single text view of each row.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.R;

import java.util.List;

public class UnitChangeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UnitChangeAdapter(List<String> data) {
        super(R.layout.item_unit_change, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item1, item);
    }
}
