package com.aligames.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import java.util.ArrayList;
import java.util.List;

import app.common.base.adapter.ItemViewHolder;

/**
 * A RecyclerView adapter over a list: each row is inflated from a layout and bound by convert. A
 * listener set with setOnItemClickListener hears taps on a whole row; childClickListener hears taps
 * on the child views a holder registered with addOnClickListener. A layout id of 0 gives an empty
 * row.
 */
public abstract class BaseQuickAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {
    /** The context of the list, known once the first row is created. */
    protected Context context;
    protected final List<T> data;
    private final int layoutResId;
    private OnItemClickListener itemClickListener;
    public OnItemClickListener childClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds item into the row's views. */
    public abstract void convert(VH holder, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        int layoutId = getLayoutId(viewType);
        View view = layoutId == 0 ? new Space(context) : LayoutInflater.from(context).inflate(layoutId, parent, false);
        final VH holder = (VH) new ItemViewHolder(view, this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
