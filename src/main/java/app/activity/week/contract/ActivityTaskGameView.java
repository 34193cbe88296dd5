/*
 * View callbacks delivering a list of ActivityTaskGame entries, or an error code and message
 * instead.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.ActivityTaskGame;

import java.util.List;

import app.base.view.BaseView;

public interface ActivityTaskGameView extends BaseView {

    void showTaskGames(List<ActivityTaskGame> taskGames);

    void showTaskGameError(int errorCode, String errorMessage);
}
