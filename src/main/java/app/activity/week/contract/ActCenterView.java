/*
 * View callbacks for a loaded ActCenterBean, a loading message, or an error status with its
 * message.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.ActCenterBean;

import app.base.view.BaseView;

public interface ActCenterView extends BaseView {

    void showActs(ActCenterBean actCenterBean);

    void showLoadingView(String msg);

    void showActError(int status, String msg);
}
