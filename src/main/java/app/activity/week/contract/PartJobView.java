/*
 * View callbacks carrying a PartJobIndexBean, a PartNewbieTaskBean and a PartRewardBean receive
 * result. General errors and receive failures arrive through separate methods, each with a code
 * and message.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.PartJobIndexBean;
import com.forgery.altercation.novelty.activity.bean.PartNewbieTaskBean;
import com.forgery.altercation.novelty.activity.bean.PartRewardBean;

import app.base.view.BaseView;

public interface PartJobView extends BaseView{

    void showErrorView(final int errorCode,String errorMessage);

    void showIndexData( final PartJobIndexBean bean);

    void showUnlockTask(PartNewbieTaskBean bean);

    void receiveResult( PartRewardBean bean);

    void receiveFaild(int errorCode,final String errorMsg);
}
