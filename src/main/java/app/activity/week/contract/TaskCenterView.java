/*
 * View callbacks carrying a TaskCenterBean or a ReceiveRewardBean, plus a report-success signal
 * with no payload and an error code with message.
 */
package app.activity.week.contract;

import com.aligames.stepcount.bean.ReceiveRewardBean;
import com.forgery.altercation.novelty.activity.bean.TaskCenterBean;

import app.base.view.BaseView;

public interface TaskCenterView extends BaseView {
    void showTaskCenter(TaskCenterBean taskCenterBean);

    void showReceiveReward(ReceiveRewardBean receiveRewardBean);

    void reportSuccess();

    void showError(int errorCode, String errorMessage);
}
