/*
 * Shows each WeekTopTask's title and reward money in the item_head_list_game layout.
 * ActivityWeekAdapter builds a new instance of this adapter on every bind of its task row.
 */
package app.activity.week.adapter;

import android.support.annotation.Nullable;

import app.common.base.adapter.ItemViewHolder;

import com.aligames.base.adapter.BaseQuickAdapter;
import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.activity.bean.WeekTopTask;

import java.util.List;

public class WeekTopTaskAdapter extends BaseQuickAdapter<WeekTopTask, ItemViewHolder> {
    public WeekTopTaskAdapter(@Nullable List<WeekTopTask> data) {
        super(R.layout.item_head_list_game, data);
    }

    @Override public void convert(ItemViewHolder holder, WeekTopTask item) {
        if (null == item) {
            return;
        }
        // Null items are skipped before this, so both texts come from a non-null task.
        holder.setText(R.id.tv_head_list_title, item.getTitle());
        holder.setText(R.id.tv_head_list_game_price,item.getReward_money());
    }
}
