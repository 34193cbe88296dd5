/*
 * Loads the game cards through GameCardPresenter as soon as the screen is created. It logs the
 * loading, card and error callbacks on screen and adds no call buttons.
 */
package com.forgery.altercation.novelty.activity.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.activity.bean.GameCardData;

import app.activity.GameCardPresenter;
import app.activity.week.contract.GameCardView;

/** The game cards, loaded on open. */
public class GameCardActivity extends ScreenActivity<GameCardPresenter> implements GameCardView {
    @Override
    protected GameCardPresenter createPresenter() {
        return new GameCardPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already created and attached the presenter that this call uses.
        presenter.loadGameCards();
    }

    @Override
    public void showCards(GameCardData data) {
        show("showCards", data);
    }

    @Override
    public void showCardsError(int errorCode, String errorMessage) {
        show("showCardsError", errorCode, errorMessage);
    }

    @Override
    public void showLoadingView() {
        show("showLoadingView");
    }
}
