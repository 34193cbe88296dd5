/*
 * Screen that drives an AccountPresenter through four typed calls: find an account, request a
 * verify code, submit an exchange code, and exchange by phone. Of these, only the verify code
 * request is answered through its own VerifyCallback, built inline on each run; the others report
 * back through FindAccountView, whose results are echoed by show under each method's name.
 */
package com.forgery.altercation.novelty.user.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.user.bean.FindAcountResultBean;

import app.base.common.callback.VerifyCallback;
import app.reward.presenter.AccountPresenter;
import app.user.view.FindAccountView;

/** Finds an account by phone, asks for a verify code and exchanges codes. */
public class FindAccountActivity extends ScreenActivity<AccountPresenter> implements FindAccountView {
    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_find_account, new Call() {
            @Override
            public void run(String[] arguments) {
                // Arguments arrive in hint order: phone, code, then type.
                presenter.findAccount(arguments[0], arguments[1], arguments[2]);
            }
        }, R.string.hint_phone, R.string.hint_code, R.string.hint_type);
        addCall(R.string.call_verify_code, new Call() {
            @Override
            public void run(String[] arguments) {
                // A new callback is made on each run, so each request's result is shown as
                // onSuccess or onError rather than through the view methods.
                presenter.requestVerifyCode(arguments[0], arguments[1], new VerifyCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        show("onSuccess", object);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        show("onError", code, msg);
                    }
                });
            }
        }, R.string.hint_phone, R.string.hint_source);
        addCall(R.string.call_exchange, new Call() {
            @Override
            public void run(String[] arguments) {
                // Takes the single code its one hint asks for.
                presenter.submitExchange(arguments[0]);
            }
        }, R.string.hint_code);
        addCall(R.string.call_exchange_by_phone, new Call() {
            @Override
            public void run(String[] arguments) {
                // Order differs from findAccount: code name first, then phone, then code.
                presenter.exchangeByPhone(arguments[0], arguments[1], arguments[2]);
            }
        }, R.string.hint_code_name, R.string.hint_phone, R.string.hint_code);
    }

    @Override
    public void findResult(FindAcountResultBean findAcountResultBean, String inviteCode) {
        show("findResult", findAcountResultBean, inviteCode);
    }

    @Override
    public void exchangeResult(String msg) {
        show("exchangeResult", msg);
    }

    @Override
    public void findNone(String msg) {
        show("findNone", msg);
    }
}
