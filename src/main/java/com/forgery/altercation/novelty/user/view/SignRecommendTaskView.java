/*
 * Vertical list whose first child is the label made in the constructor, followed by one row per
 * recommended ad title. Rows copy the label's current colour when setData builds them, so a later
 * setLabelColor leaves existing rows unchanged.
 */
package com.forgery.altercation.novelty.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.forgery.altercation.novelty.user.bean.SignRecommedsBean;

import java.util.List;

/** A labelled list of recommended tasks; its tag is the source, the page it stands on. */
public class SignRecommendTaskView extends LinearLayout {
    private final TextView label;

    public SignRecommendTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        addView(label);
    }

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    public void setTitleAndSource(String title, String source) {
        label.setText(title);
        setTag(source);
    }

    public void setData(List<SignRecommedsBean.RecommendAdBean> ads) {
        // Removes every row but the label at index 0. With only the label present the count is
        // zero and nothing is removed.
        removeViews(1, getChildCount() - 1);
        if (ads == null) return;
        for (SignRecommedsBean.RecommendAdBean ad : ads) {
            TextView row = new TextView(getContext());
            row.setText(ad.getTitle());
            row.setTextColor(label.getCurrentTextColor());
            addView(row);
        }
    }
}
