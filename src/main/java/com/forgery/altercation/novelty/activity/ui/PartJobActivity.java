/*
 * Screen that drives a PartJobPresenter and echoes each callback through show, tagged with the
 * callback's name. On create it registers two calls, one to submit a part reward from two typed
 * values and one to load the unlock task, then loads the part-job index at once. Index data, the
 * unlock task, a reward result and both kinds of error arrive through the PartJobView methods.
 */
package com.forgery.altercation.novelty.activity.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.activity.bean.PartJobIndexBean;
import com.forgery.altercation.novelty.activity.bean.PartNewbieTaskBean;
import com.forgery.altercation.novelty.activity.bean.PartRewardBean;

import app.activity.PartJobPresenter;
import app.activity.week.contract.PartJobView;

/** The part-job page: its index on open, a reward and the unlock task. */
public class PartJobActivity extends ScreenActivity<PartJobPresenter> implements PartJobView {
    @Override
    protected PartJobPresenter createPresenter() {
        return new PartJobPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_submit_part_reward, new Call() {
            @Override
            public void run(String[] arguments) {
                // Arguments come in the order of the hints after the Call: index 0 is the code,
                // index 1 the reward code.
                presenter.submitPartReward(arguments[0], arguments[1]);
            }
        }, R.string.hint_code, R.string.hint_reward_code);
        addCall(R.string.call_part_newbie_task, new Call() {
            @Override
            public void run(String[] arguments) {
                presenter.loadPartNewbieTask();
            }
        });
        // Requested on every create, so the index reloads whenever the screen is rebuilt.
        presenter.loadPartJobIndex();
    }

    @Override
    public void showErrorView(int errorCode, String errorMessage) {
        show("showErrorView", errorCode, errorMessage);
    }

    @Override
    public void showIndexData(PartJobIndexBean bean) {
        show("showIndexData", bean);
    }

    @Override
    public void showUnlockTask(PartNewbieTaskBean bean) {
        show("showUnlockTask", bean);
    }

    @Override
    public void receiveResult(PartRewardBean bean) {
        show("receiveResult", bean);
    }

    @Override
    public void receiveFaild(int errorCode, String errorMsg) {
        show("receiveFaild", errorCode, errorMsg);
    }
}
