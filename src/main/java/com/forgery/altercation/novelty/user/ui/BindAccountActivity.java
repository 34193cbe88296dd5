/*
 * Screen that drives a ThirdPartyBindPresenter with two typed calls, one to authorize a third
 * party and one to bind a mobile number to it. Both take the authorization as JSON text in their
 * first argument and pass it through authInfo, which shows the parse error and returns null, so a
 * call with malformed JSON never reaches the presenter. The binding state, auth success with its
 * open id, and auth failure are echoed through show.
 */
package com.forgery.altercation.novelty.user.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.reward.presenter.ThirdPartyBindPresenter;
import app.user.view.BindAccountView;

/** Sends a third-party authorization, typed as JSON, and binds a mobile to it. */
public class BindAccountActivity extends ScreenActivity<ThirdPartyBindPresenter> implements BindAccountView {
    @Override
    protected ThirdPartyBindPresenter createPresenter() {
        return new ThirdPartyBindPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_auth, new Call() {
            @Override
            public void run(String[] arguments) {
                JSONObject authInfo = authInfo(arguments[0]);
                if (authInfo != null) {
                    // arguments[1] is the auth type, matching the second hint.
                    presenter.authThirdParty(authInfo, arguments[1]);
                }
            }
        }, R.string.hint_auth_info, R.string.hint_auth_type);
        addCall(R.string.call_bind_mobile, new Call() {
            @Override
            public void run(String[] arguments) {
                JSONObject authInfo = authInfo(arguments[0]);
                if (authInfo != null) {
                    // Argument order follows the hints: auth JSON, phone, then code.
                    presenter.bindMobile(authInfo, arguments[1], arguments[2]);
                }
            }
        }, R.string.hint_auth_info, R.string.hint_phone, R.string.hint_code);
    }

    /** The typed auth JSON, or null once the screen has shown why it is not JSON. */
    private JSONObject authInfo(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            // The parse message is shown under the tag authInfo before the call is dropped.
            show("authInfo", e.getMessage());
            return null;
        }
    }

    @Override
    public void showBinding() {
        show("showBinding");
    }

    @Override
    public void authSuccess(String openId) {
        show("authSuccess", openId);
    }

    @Override
    public void authFailed(int code, String message) {
        show("authFailed", code, message);
    }
}
