/*
 * Contract driven by GameListPresenter. showGames(List) receives loadGameList results, and
 * showGames(GameListBean) receives the whole bean from loadGamesWithBanners.
 */
package index.view;

import com.forgery.altercation.novelty.index.bean.GameInfo;
import com.forgery.altercation.novelty.index.bean.GameListBean;
import com.forgery.altercation.novelty.index.bean.IndexHeaderItem;

import app.base.view.BaseView;

import java.util.List;

public interface GameListMoreView extends BaseView {

    void showGames(List<GameInfo> gameInfos);

    void showGameError(int code, String msg);

    void showLoadingView();

    void showThirdBanners(IndexHeaderItem.OtherAdsBean otherAds);

    void showGames(GameListBean gameListBean);

}
