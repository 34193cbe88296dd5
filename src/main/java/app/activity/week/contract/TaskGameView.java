/*
 * View callbacks for a TaskGame result: a loading state, the loaded data, or an error code and
 * message.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.TaskGame;

import app.base.view.BaseView;

public interface TaskGameView extends BaseView {

    void showLoadingView();

    void showGames(TaskGame taskGame);

    void showGamesError(int errorCode, final String errorMsg);
}
