/*
 * View callbacks for the weekly page: a loading state, the ActivityWeekItem rows, or an error code
 * and message.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.ActivityWeekItem;

import java.util.List;

import app.base.view.BaseView;

public interface ActivityWeekView extends BaseView {

    void showLoadingView();

    void showWeekItems(List<ActivityWeekItem> weekItemList);

    void showWeekError(int errorCode, final String errorMsg);
}
