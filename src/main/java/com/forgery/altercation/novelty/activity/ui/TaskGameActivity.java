/*
 * Screen that asks a TaskGamePresenter for the task games as soon as it is created, then echoes
 * each callback through show under its method name: the loading state, the loaded TaskGame, or an
 * error code with its message.
 */
package com.forgery.altercation.novelty.activity.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.activity.bean.TaskGame;

import app.activity.TaskGamePresenter;
import app.activity.week.contract.TaskGameView;

/** The task games, loaded on open. */
public class TaskGameActivity extends ScreenActivity<TaskGamePresenter> implements TaskGameView {
    @Override
    protected TaskGamePresenter createPresenter() {
        return new TaskGamePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No call is registered, so this load is the only request made.
        presenter.loadTaskGames();
    }

    @Override
    public void showLoadingView() {
        show("showLoadingView");
    }

    @Override
    public void showGames(TaskGame taskGame) {
        show("showGames", taskGame);
    }

    @Override
    public void showGamesError(int errorCode, String errorMsg) {
        show("showGamesError", errorCode, errorMsg);
    }
}
