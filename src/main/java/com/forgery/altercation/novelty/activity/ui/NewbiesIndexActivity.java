/*
 * Drives the newbie page through NewbieActPresenter and loads the index on open. It adds two
 * buttons: one asks for the red packet without input, the other submits a task reward from two
 * typed codes. Results come back through the view callbacks, each of which logs its values.
 */
package com.forgery.altercation.novelty.activity.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.activity.bean.NewbiesActIndex;
import com.forgery.altercation.novelty.activity.bean.NewbiesRedReceiveBean;

import app.activity.NewbieActPresenter;
import app.activity.week.contract.NewbiesIndexView;

/** The newbie page: its index on open, the red packet and a task reward. */
public class NewbiesIndexActivity extends ScreenActivity<NewbieActPresenter> implements NewbiesIndexView {
    @Override
    protected NewbieActPresenter createPresenter() {
        return new NewbieActPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No argument names are given, so this row has only its button and arguments is empty.
        addCall(R.string.call_red_receive, new Call() {
            @Override
            public void run(String[] arguments) {
                presenter.loadRedReceive();
            }
        });
        addCall(R.string.call_submit_reward, new Call() {
            @Override
            public void run(String[] arguments) {
                // Arguments keep the hint order: [0] is the code and [1] the reward code.
                presenter.submitReward(arguments[0], arguments[1]);
            }
        }, R.string.hint_code, R.string.hint_reward_code);
        // Requested after the buttons are added, so they are present while the index loads.
        presenter.loadIndex();
    }

    /**
     * Overloads the base's no-argument showErrorView, which logs only its name.
     */
    @Override
    public void showErrorView(int errorCode, String errorMessage) {
        show("showErrorView", errorCode, errorMessage);
    }

    @Override
    public void showIndexData(NewbiesActIndex index) {
        show("showIndexData", index);
    }

    @Override
    public void redResult(NewbiesRedReceiveBean bean) {
        show("redResult", bean);
    }

    @Override
    public void taskResult() {
        show("taskResult");
    }

    @Override
    public void taskFaild(int errorCode, String errorMsg) {
        show("taskFaild", errorCode, errorMsg);
    }
}
