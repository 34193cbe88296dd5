/*
 * Screen that drives a NewbieTaskPresenter and echoes each callback through show, tagged with the
 * callback's name. On create it registers one call that asks the presenter for task 5, then
 * requests the newbie task list at once. Either bean type and any task error come back through the
 * NewbiesTaskView methods.
 */
package com.forgery.altercation.novelty.activity.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.activity.bean.NewbiesTask5Bean;
import com.forgery.altercation.novelty.activity.bean.NewbiesTaskBean;

import app.activity.NewbieTaskPresenter;
import app.activity.week.contract.NewbiesTaskView;

/** The newbie tasks, loaded on open, and task 5. */
public class NewbiesTaskActivity extends ScreenActivity<NewbieTaskPresenter> implements NewbiesTaskView {
    @Override
    protected NewbieTaskPresenter createPresenter() {
        return new NewbieTaskPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_task5, new Call() {
            @Override
            public void run(String[] arguments) {
                presenter.loadTask5();
            }
        });
        // Runs on every create, after the call is registered, so the task list is requested before
        // any call is run.
        presenter.loadNewbieTask();
    }

    @Override
    public void showResult(NewbiesTaskBean bean) {
        show("showResult", bean);
    }

    @Override
    public void showResult(NewbiesTask5Bean bean) {
        show("showResult", bean);
    }

    @Override
    public void showTaskError(int errorCode, String message) {
        show("showTaskError", errorCode, message);
    }
}
