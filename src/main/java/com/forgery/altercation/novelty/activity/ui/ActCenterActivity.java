/*
 * Opens the activity center through ActCenterPresenter. After the base class attaches the
 * presenter, onCreate adds a report button and then asks for the acts. Every view callback writes
 * a line to the screen's log.
 */
package com.forgery.altercation.novelty.activity.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.activity.bean.ActCenterBean;

import app.activity.ActCenterPresenter;
import app.activity.week.contract.ActCenterView;

/** The activity center: loads the acts of the type the intent names and reports an activity. */
public class ActCenterActivity extends ScreenActivity<ActCenterPresenter> implements ActCenterView {
    @Override
    protected ActCenterPresenter createPresenter() {
        return new ActCenterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_report_activity, new Call() {
            @Override
            public void run(String[] arguments) {
                // arguments[0] is the only field, the one hinted with the activity id; an empty
                // field passes an empty string.
                presenter.reportActivity(arguments[0]);
            }
        }, R.string.hint_activity_id);
        // Runs after super.onCreate, so the presenter already exists; without a type_id extra,
        // null is passed.
        presenter.loadActs(getIntent().getStringExtra("type_id"));
    }

    @Override
    public void showActs(ActCenterBean actCenterBean) {
        show("showActs", actCenterBean);
    }

    @Override
    public void showLoadingView(String msg) {
        show("showLoadingView", msg);
    }

    @Override
    public void showActError(int status, String msg) {
        show("showActError", status, msg);
    }
}
