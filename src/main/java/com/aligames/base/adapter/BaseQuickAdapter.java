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
 * A RecyclerView adapter over a list: each row is inflated from a layout and bound by p. A
 * listener set with l0 hears taps on a whole row; childClickListener hears taps on the child
 * views a holder registered with addOnClickListener. A layout id of 0 gives an empty row.
 */
public abstract class BaseQuickAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {
    /** The context of the list, known once the first row is created. */
    protected Context y;
    protected final List<T> data;
    private final int layoutResId;
    private g_2 itemClickListener;
    public g_2 childClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds item into the row's views. */
    public abstract void p(VH holder, T item);

    public void l0(g_2 listener) {
        itemClickListener = listener;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        y = parent.getContext();
        int layoutId = getLayoutId(viewType);
        View view = layoutId == 0 ? new Space(y) : LayoutInflater.from(y).inflate(layoutId, parent, false);
        final VH holder = (VH) new ItemViewHolder(view, this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.a(BaseQuickAdapter.this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        p(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface g_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }
}
