/*
 * View callbacks for a NewbiesRedReceiveBean result. Success brings the bean with a message;
 * failure brings an error code and message.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.NewbiesRedReceiveBean;

import app.base.view.BaseView;

public interface NewbiesRedReceiveView extends BaseView {
    // 领取成功
    void receiveSuccess(NewbiesRedReceiveBean bean, String msg);

    void showErrorView(int errorCode, String errorMessage);
}
