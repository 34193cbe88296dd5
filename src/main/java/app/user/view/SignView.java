/*
 * Sign flow callbacks: a task to show, a successful sign with its result, a plain message, or an
 * error code and message.
 */
package app.user.view;

import com.forgery.altercation.novelty.user.bean.NewSignTaskBean;
import com.forgery.altercation.novelty.user.bean.SignSuccessBean;

import app.base.view.BaseView;

public interface SignView extends BaseView {

    void showError(int errCode, String errMsg);

    void showNewSignTask(NewSignTaskBean signTaskBean);

    void onSignSuccess(SignSuccessBean signSuccessBean);

    void onSignMessage(String message);
}
