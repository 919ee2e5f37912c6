// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (v3 not served): one layout per row, G binds it.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c.d_2;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutRes;
    private List<T> data;
    private d_2 clickListener;
    private OnItemLongClickListener longClickListener;

    public BaseQuickAdapter(int layoutRes, List<T> data) {
        this.layoutRes = layoutRes;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void G(VH holder, T item);

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return (VH) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> clickListener.a(this, v, holder.getBindingAdapterPosition()));
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> longClickListener.a(this, v, holder.getBindingAdapterPosition()));
        }
        G(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> N() {
        return data;
    }

    public T V(int position) {
        return data.get(position);
    }

    public int W(T item) {
        return data.indexOf(item);
    }

    /** Refreshes every row when the list holds exactly size items. */
    public void F(int size) {
        if (data.size() == size) notifyDataSetChanged();
    }

    public void h0(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void k0(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void o0(d_2 listener) {
        clickListener = listener;
    }

    public void q0(OnItemLongClickListener listener) {
        longClickListener = listener;
    }
}
