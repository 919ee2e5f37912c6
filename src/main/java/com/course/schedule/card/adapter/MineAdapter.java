/*
 * Binds a list of drawable resource ids, one image per row, with a divider view under every row
 * except the last.
 */
package com.course.schedule.card.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.R;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MineAdapter(List<Integer> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item_mine, item);

        int position = getItemPosition(item);
        // With 4 items, only the row at position 3 hides v_item_mine.
        helper.setVisible(R.id.v_item_mine, position != getItemCount() - 1);
    }

}
