/*
 * Game list screen contract taking the whole bean; its loading view is given a string tag.
 */
package index.view;

import com.forgery.altercation.novelty.index.bean.GameListBean;
import com.forgery.altercation.novelty.index.bean.IndexHeaderItem;

import app.base.view.BaseView;

public interface GameListView extends BaseView {

    void showGames(GameListBean gameListBean);

    void showGameError(int code, String msg);

    void showLoadingView(String tag);

    void showThirdBanners(IndexHeaderItem.OtherAdsBean otherAds);

}
