/*
 * View callbacks with two showResult overloads plus an error callback. The overload that runs is
 * chosen at compile time from the argument's declared bean type.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.NewbiesTask5Bean;
import com.forgery.altercation.novelty.activity.bean.NewbiesTaskBean;

import app.base.view.BaseView;

public interface NewbiesTaskView extends BaseView {

    void showResult(NewbiesTaskBean bean);

    void showResult(NewbiesTask5Bean bean);

    void showTaskError(int errorCode, String message);
}
