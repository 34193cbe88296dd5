/*
 * Screen that drives a SignPresenter. On create it registers a sign-in call and a month-reward
 * claim call, then loads the sign task straight away. Results come back through SignView and are
 * echoed by show: the new sign task, a successful sign-in, a sign message, or an error.
 */
package com.forgery.altercation.novelty.user.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.user.bean.NewSignTaskBean;
import com.forgery.altercation.novelty.user.bean.SignSuccessBean;

import app.reward.presenter.SignPresenter;
import app.user.view.SignView;

/** The sign-in page: its task on open, signing in and claiming a month's reward. */
public class SignActivity extends ScreenActivity<SignPresenter> implements SignView {
    @Override
    protected SignPresenter createPresenter() {
        return new SignPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_sign_in, new Call() {
            @Override
            public void run(String[] arguments) {
                // Both values stay strings, passed in hint order: the day index, then whether to
                // receive directly.
                presenter.signIn(arguments[0], arguments[1]);
            }
        }, R.string.hint_day_index, R.string.hint_direct_receive);
        addCall(R.string.call_claim_reward, new Call() {
            @Override
            public void run(String[] arguments) {
                try {
                    // The third argument must parse as an integer: "3" passes 3, while "three"
                    // throws NumberFormatException, which is shown under num, and the claim is not
                    // sent.
                    presenter.claimReward(arguments[0], arguments[1], Integer.parseInt(arguments[2]));
                } catch (NumberFormatException e) {
                    show("num", e.getMessage());
                }
            }
        }, R.string.hint_month_name, R.string.hint_open_type, R.string.hint_num);
        presenter.loadSignTask();
    }

    @Override
    public void showError(int errCode, String errMsg) {
        show("showError", errCode, errMsg);
    }

    @Override
    public void showNewSignTask(NewSignTaskBean signTaskBean) {
        show("showNewSignTask", signTaskBean);
    }

    @Override
    public void onSignSuccess(SignSuccessBean signSuccessBean) {
        show("onSignSuccess", signSuccessBean);
    }

    @Override
    public void onSignMessage(String message) {
        show("onSignMessage", message);
    }
}
