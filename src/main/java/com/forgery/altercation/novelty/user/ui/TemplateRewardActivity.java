/*
 * Screen that drives a RewardPresenter with one typed call to receive a reward, then echoes the
 * GoldRewardBean that comes back through templateReceiveResult. No request is made on create, so
 * nothing happens until the call is run.
 */
package com.forgery.altercation.novelty.user.ui;

import android.os.Bundle;

import com.aligames.stepcount.bean.GoldRewardBean;
import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;

import app.reward.presenter.RewardPresenter;
import app.user.view.TemplateRewardView;

/** Receives the app's template reward for a report code. */
public class TemplateRewardActivity extends ScreenActivity<RewardPresenter> implements TemplateRewardView {
    @Override
    protected RewardPresenter createPresenter() {
        return new RewardPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_receive_reward, new Call() {
            @Override
            public void run(String[] arguments) {
                // arguments[0] is the report code and arguments[1] the advertisement value, as the
                // hints order them.
                presenter.receiveReward(arguments[0], arguments[1]);
            }
        }, R.string.hint_report_code, R.string.hint_advertisement);
    }

    @Override
    public void templateReceiveResult(GoldRewardBean rewardBean) {
        show("templateReceiveResult", rewardBean);
    }
}
