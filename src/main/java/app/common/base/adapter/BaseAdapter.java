package app.common.base.adapter;

import android.util.SparseIntArray;

import com.aligames.base.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * A list of several row types: the item's type selects the layout registered with addItemType. A
 * null item, or a type with no layout, gets an empty row.
 */
public abstract class BaseAdapter<T extends BaseAdapter.MultiItem, VH extends ItemViewHolder> extends BaseQuickAdapter<T, VH> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        return item == null ? -1 : item.getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public interface MultiItem {
        int getItemType();
    }
}
