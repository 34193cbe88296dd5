/*
 * View callbacks for the loaded GameCardData, an error code and message, or a loading state.
 */
package app.activity.week.contract;

import com.forgery.altercation.novelty.activity.bean.GameCardData;

import app.base.view.BaseView;

public interface GameCardView extends BaseView {

    void showCards(GameCardData data);

    void showCardsError(int errorCode, String errorMessage);

    void showLoadingView();
}
