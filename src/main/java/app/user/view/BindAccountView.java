/*
 * Account-binding callbacks: binding shown, auth success with an open id, or failure.
 */
package app.user.view;

import app.base.view.BaseView;

public interface BindAccountView extends BaseView {

    void showBinding();

    void authSuccess(String openId);

    void authFailed(int code, String message);
}
