package com.forgery.altercation.novelty.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.forgery.altercation.novelty.activity.bean.WeekTopTask;

import java.util.List;

/** The week's top list: my level, then a row per entry with its title and reward. */
public class WeekTopListView extends LinearLayout {
    public WeekTopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopList(String myLevel, List<WeekTopTask> list) {
        removeAllViews();
        addRow(myLevel);
        if (list == null) return;
        for (WeekTopTask task : list) {
            addRow(task.getTitle() + "  " + task.getReward_money());
        }
    }

    /** Drops the rows this view holds. */
    public void release() {
        removeAllViews();
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        addView(row);
    }
}
