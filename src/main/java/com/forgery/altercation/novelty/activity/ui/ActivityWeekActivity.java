/*
 * Shows the weekly page through ActivityWeekPresenter. onCreate adds a RecyclerView to the content
 * area and asks for the week named by the intent. Each showWeekItems call builds a new adapter
 * over the items, and a tap on a child view that carries a tag loads that week in turn. The screen
 * owns the current adapter and calls its onDestroy both when replacing it and when the screen goes
 * away.
 */
package com.forgery.altercation.novelty.activity.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aligames.base.adapter.BaseQuickAdapter;
import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.activity.bean.ActivityWeekItem;

import java.util.List;

import app.activity.ActivityWeekPresenter;
import app.activity.week.adapter.ActivityWeekAdapter;
import app.activity.week.contract.ActivityWeekView;

/**
 * The weekly activity page: the week of the activity the intent names, its items in a list; the
 * stage buttons load the week of the activity they are tagged with.
 */
public class ActivityWeekActivity extends ScreenActivity<ActivityWeekPresenter> implements ActivityWeekView {
    private RecyclerView list;
    /**
     * Null until the first list arrives; after that, it is always the adapter the list shows.
     */
    private ActivityWeekAdapter adapter;

    @Override
    protected ActivityWeekPresenter createPresenter() {
        return new ActivityWeekPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.screen_content)).addView(list);
        // A missing activity_id extra passes null to the presenter.
        presenter.loadActivityWeek(getIntent().getStringExtra("activity_id"));
    }

    @Override
    protected void onDestroy() {
        // Null if no list ever arrived, which is why it is checked before onDestroy.
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showLoadingView() {
        show("showLoadingView");
    }

    @Override
    public void showWeekItems(List<ActivityWeekItem> weekItemList) {
        // The old adapter is destroyed before it is dropped, so only one adapter is live at a
        // time.
        if (adapter != null) {
            adapter.onDestroy();
        }
        adapter = new ActivityWeekAdapter(weekItemList);
        adapter.childClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Untagged views are ignored. The tag is cast to String, so a tag of any other
                // type throws ClassCastException.
                if (view.getTag() != null) {
                    presenter.loadActivityWeek((String) view.getTag());
                }
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void showWeekError(int errorCode, String errorMsg) {
        show("showWeekError", errorCode, errorMsg);
    }
}
