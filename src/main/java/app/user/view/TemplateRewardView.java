/*
 * One callback that delivers the gold reward from a template receive.
 */
package app.user.view;

import com.aligames.stepcount.bean.GoldRewardBean;

import app.base.view.BaseView;

public interface TemplateRewardView extends BaseView {

    void templateReceiveResult(GoldRewardBean rewardBean);
}
