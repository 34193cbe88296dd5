/*
 * Lets the user claim the newbie red packet through NewbiesRewardPresenter. One button sends the
 * typed video ad type and transaction id, and the success or error callback is logged with its
 * values. Nothing is requested when the screen opens.
 */
package com.forgery.altercation.novelty.activity.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.activity.bean.NewbiesRedReceiveBean;

import app.activity.NewbiesRewardPresenter;
import app.activity.week.contract.NewbiesRedReceiveView;

/** Receives the newbie red packet after an ad. */
public class NewbiesRedReceiveActivity extends ScreenActivity<NewbiesRewardPresenter> implements NewbiesRedReceiveView {
    @Override
    protected NewbiesRewardPresenter createPresenter() {
        return new NewbiesRewardPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_receive_reward, new Call() {
            @Override
            public void run(String[] arguments) {
                // Both values are sent as the typed strings, possibly empty: [0] is the video ad
                // type and [1] the transaction id.
                presenter.receiveReward(arguments[0], arguments[1]);
            }
        }, R.string.hint_video_ad_type, R.string.hint_transaction_id);
    }

    @Override
    public void receiveSuccess(NewbiesRedReceiveBean bean, String msg) {
        show("receiveSuccess", bean, msg);
    }

    @Override
    public void showErrorView(int errorCode, String errorMessage) {
        show("showErrorView", errorCode, errorMessage);
    }
}
