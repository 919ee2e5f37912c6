/*
 * Shows the ad SDK's "dislike" choices in a custom dialog and reports which one the user taps. The
 * constructor flattens the SDK's nested filter words into one list of leaf words. The inner
 * adapter shows that list in the layout's list view, one centred black TextView per word. A tap
 * dismisses the dialog and then hands the tapped word to the listener set through
 * setFilterListener. The layout id and the list view id are given to the SDK through the
 * getLayoutId and getTTDislikeListViewIds overrides.
 */
package com.course.schedule.card.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.course.schedule.card.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeCustomDialog extends TTDislikeDialogAbstract {
    final DislikeInfo dislikeInfo;
    /**
     * Holds only leaf words, in depth-first order, and is never null because the constructor
     * always assigns the result of flattenFilterWords.
     */
    final List<FilterWord> filterWords;

    private OnFilterSelectedListener filterListener;

    public DislikeCustomDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Recurses depth-first: a word that has second options is replaced by its flattened options,
     * and any other word is kept as is. For example, [A, B{B1, B2}, C] becomes [A, B1, B2, C]. A
     * null list gives an empty list rather than null.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> list) {
        List<FilterWord> flat = new ArrayList<>();
        if (list != null) {
            for (FilterWord fw : list) {
                if (fw.hasSecondOptions()) {
                    flat.addAll(flattenFilterWords(fw.getOptions()));
                } else {
                    flat.add(fw);
                }
            }
        }
        return flat;
    }

    public void setFilterListener(OnFilterSelectedListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setDislikeCallback(DislikeCallback callback) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView lvDislike = findViewById(R.id.lv_dislike_custom);
        lvDislike.setAdapter(new FilterWordAdapter());
        lvDislike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs. If the adapter lookup throws,
                // the listener still gets called, but with null.
                dismiss();
                if (filterListener != null) {
                    FilterWord filterWord = null;
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {}
                    filterListener.onFilterSelected(filterWord);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // This must stay the same id that onCreate looks up, so the SDK and the adapter work on
        // the same list view.
        return new int[]{R.id.lv_dislike_custom};
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            // A fresh view is built on every call and convertView is not used. The padding of 40
            // is in pixels on each side.
            TextView tvWord = new TextView(getContext());
            tvWord.setPadding(40, 40, 40, 40);
            tvWord.setTextColor(Color.BLACK);
            tvWord.setGravity(Gravity.CENTER);
            FilterWord filterWord = (FilterWord) item;
            tvWord.setText(filterWord.getName());
            return tvWord;
        }
    }

    public interface DislikeCallback {}

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterWord filterWord);
    }
}
