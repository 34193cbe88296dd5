/*
 * A RecyclerView holder that finds child views by id and reports taps on chosen children back to
 * the adapter that created it.
 */
package app.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aligames.base.adapter.BaseQuickAdapter;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private final BaseQuickAdapter<?, ?> adapter;

    public ItemViewHolder(View itemView, BaseQuickAdapter<?, ?> adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * Searches the row's view tree on every call; nothing is cached.
     */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /** Reports taps on the child view to the adapter's childClickListener. */
    public void addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and position are read at tap time, so a listener set later still
                // hears taps and the position reflects moves since binding.
                if (adapter.childClickListener != null) adapter.childClickListener.onItemClick(adapter, v, getAdapterPosition());
            }
        });
    }
}
