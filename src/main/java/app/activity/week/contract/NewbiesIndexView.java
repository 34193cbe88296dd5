/*
 * View callbacks carrying a NewbiesActIndex and a NewbiesRedReceiveBean result. A finished task is
 * reported through taskResult with no payload, and a failed one through taskFaild with a code and
 * message.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.NewbiesActIndex;
import com.forgery.altercation.novelty.activity.bean.NewbiesRedReceiveBean;

import app.base.view.BaseView;

public interface NewbiesIndexView extends BaseView{

    void showErrorView(final int errorCode,String errorMessage);

    void showIndexData(final NewbiesActIndex index);

    void redResult( NewbiesRedReceiveBean bean);
    // 成功完成任务
    void taskResult();

    void taskFaild(int errorCode,final String errorMsg);

}
