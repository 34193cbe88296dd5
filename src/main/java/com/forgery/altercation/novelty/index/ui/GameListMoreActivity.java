/*
 * Screen that drives a GameListPresenter and echoes each callback through show, tagged with the
 * callback's name. On create it registers one call for the plain game list, then loads games with
 * banners at once. Results arrive through two showGames overloads, one with a bare list of
 * GameInfo and one with a whole GameListBean, plus loading, error and third-party banner
 * callbacks.
 */
package com.forgery.altercation.novelty.index.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.index.bean.GameInfo;
import com.forgery.altercation.novelty.index.bean.GameListBean;
import com.forgery.altercation.novelty.index.bean.IndexHeaderItem;

import java.util.List;

import index.presenter.GameListPresenter;
import index.view.GameListMoreView;

/** The games with their banners on open, and the plain game list. */
public class GameListMoreActivity extends ScreenActivity<GameListPresenter> implements GameListMoreView {
    @Override
    protected GameListPresenter createPresenter() {
        return new GameListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_game_list, new Call() {
            @Override
            public void run(String[] arguments) {
                presenter.loadGameList();
            }
        });
        // Requested on every create, after the call is registered.
        presenter.loadGamesWithBanners();
    }

    @Override
    public void showGames(List<GameInfo> gameInfos) {
        show("showGames", gameInfos);
    }

    @Override
    public void showGameError(int code, String msg) {
        show("showGameError", code, msg);
    }

    @Override
    public void showLoadingView() {
        show("showLoadingView");
    }

    @Override
    public void showThirdBanners(IndexHeaderItem.OtherAdsBean otherAds) {
        show("showThirdBanners", otherAds);
    }

    @Override
    public void showGames(GameListBean gameListBean) {
        // The bean is unpacked into its four parts before showing; a null bean would throw here,
        // while null parts are passed on as they are.
        show("showGames", gameListBean.getOther_ad(), gameListBean.getList(), gameListBean.getRecommend_ad_more(),
                gameListBean.getBanners());
    }
}
