/*
 * Fetches game listings from two endpoints and reports each outcome to a GameListMoreView. Both
 * methods share one flow: set the inherited loading flag, show the loading view, build parameters
 * for the target URL plus the device id, run a GET parsed into ResultInfo<GameListBean>, and
 * deliver callbacks on the Android main thread. The callbacks clear loading and map results to the
 * view. Code 1 with content shows games, code 1 without content gives error -2, any other code
 * forwards the server's code and message, and a null body or a transport failure gives -1.
 */
package index.presenter;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.index.bean.GameListBean;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import observer.ResultObserver;
import index.view.GameListMoreView;
import app.user.model.UserSessionManager;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GameListPresenter extends BasePresenter {

    /**
     * Calls the banner endpoint. When data is present it shows third-party banners, then shows the
     * whole bean if any of the list, recommend_ad_more or banners has entries; otherwise it
     * reports the -2 "no more" error.
     */
    public void loadGamesWithBanners() {
        // The flag is cleared in onNext or onError, not in onCompleted.
        this.loading = true;
        if (view != null) {
            ((GameListMoreView) view).showLoadingView();
        }
        // device_id is added after buildParams, so by the Map contract it replaces any value
        // buildParams put under the same key.
        Map<String, String> parameters = this.buildParams(ApiConfig.getInstance().getBannerUrl());
        parameters.put("device_id", UserSessionManager.getInstance().getDeviceId());
        // The anonymous TypeToken subclass keeps the full nested generic type, which Gson needs
        // for parsing. observeOn moves the callbacks to the main thread so they can touch the
        // view.
        Subscription subscription = ApiClient.getInstance().<ResultInfo<GameListBean>>get(ApiConfig.getInstance().getBannerUrl(), new TypeToken<ResultInfo<GameListBean>>() {
        }.getType(), parameters).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultInfo<GameListBean>>() {
            @Override
            public void onNext(ResultInfo<GameListBean> gameListBeanResultInfo) {
                GameListPresenter.this.loading = false;
                if (GameListPresenter.this.view != null) {
                    if (gameListBeanResultInfo != null) {
                        // Only code 1 counts as success; any other code is sent to the view with
                        // the server's own message.
                        if (1 == gameListBeanResultInfo.getCode()) {
                            // Banners go out before the content check, so they still show when the
                            // -2 "no more" error follows.
                            if (gameListBeanResultInfo.getData() != null) {
                                ((GameListMoreView) view).showThirdBanners(gameListBeanResultInfo.getData().getOther_ad());
                            }
                            // Games are shown if the list, the recommended ads or the banners have any entries
                            if (gameListBeanResultInfo.getData() != null && (gameListBeanResultInfo.getData().getList() != null && gameListBeanResultInfo.getData().getList().size() > 0||
                                    (gameListBeanResultInfo.getData().getRecommend_ad_more() != null && gameListBeanResultInfo.getData().getRecommend_ad_more().size() > 0)
                                    ||(gameListBeanResultInfo.getData().getBanners() != null && gameListBeanResultInfo.getData().getBanners().size() > 0))) {
                                if (GameListPresenter.this.view != null) {
                                    ((GameListMoreView) GameListPresenter.this.view).showGames(gameListBeanResultInfo.getData());
                                }
                            } else {
                                // For example, data with an empty list, a null recommend_ad_more
                                // and empty banners reaches this branch and yields
                                // showGameError(-2, ...).
                                if (GameListPresenter.this.view != null) {
                                    ((GameListMoreView) GameListPresenter.this.view).showGameError(-2, "哎呀，没有更多了");
                                }
                            }
                        } else {
                            if (GameListPresenter.this.view != null) {
                                ((GameListMoreView) GameListPresenter.this.view).showGameError(gameListBeanResultInfo.getCode(), gameListBeanResultInfo.getMsg());
                            }
                        }
                    } else {
                        // A null body reports -1, the same code onError uses for network failure,
                        // so a view can tell the two apart only by the message.
                        if (GameListPresenter.this.view != null) {
                            ((GameListMoreView) GameListPresenter.this.view).showGameError(-1, "服务器返回数据格式不正确");
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
                // complete() comes only through this path. By the RxJava contract it never follows
                // onError, so a failed request gets showGameError without complete().
                if (GameListPresenter.this.view != null) {
                    ((GameListMoreView) GameListPresenter.this.view).complete();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The flag must be reset here as well, since onNext never runs on failure.
                GameListPresenter.this.loading = false;
                if (GameListPresenter.this.view != null) {
                    ((GameListMoreView) GameListPresenter.this.view).showGameError(-1, "请求失败,请检查网络连接状态");
                }
            }
        });
        // The subscription is handed to the base presenter rather than held here.
        this.addSubscription(subscription);
    }


    /**
     * Same flow against the game list URL. Only the list decides success, and only the list is
     * passed, through the showGames(List) overload; no banners are shown.
     */
    public void loadGameList() {
        this.loading = true;
        if (view != null) {
            ((GameListMoreView) view).showLoadingView();
        }
        Map<String, String> parameters = this.buildParams(ApiConfig.getInstance().getGameListUrl());
        parameters.put("device_id", UserSessionManager.getInstance().getDeviceId());
        Subscription subscription = ApiClient.getInstance().<ResultInfo<GameListBean>>get(ApiConfig.getInstance().getGameListUrl(), new TypeToken<ResultInfo<GameListBean>>() {
        }.getType(), parameters).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultInfo<GameListBean>>() {
            @Override
            public void onNext(ResultInfo<GameListBean> gameListBeanResultInfo) {
                GameListPresenter.this.loading = false;
                if (GameListPresenter.this.view != null) {
                    if (gameListBeanResultInfo != null) {
                        if (1 == gameListBeanResultInfo.getCode()) {
                            // For example, an empty list with non-empty banners yields -2 here,
                            // whereas loadGamesWithBanners would show the games.
                            if (gameListBeanResultInfo.getData() != null && gameListBeanResultInfo.getData().getList() != null && gameListBeanResultInfo.getData().getList().size() > 0) {
                                if (GameListPresenter.this.view != null) {
                                    ((GameListMoreView) view).showGames(gameListBeanResultInfo.getData().getList());
                                }
                            } else {
                                if (GameListPresenter.this.view != null) {
                                    ((GameListMoreView) view).showGameError(-2, "哎呀，没有更多了");
                                }
                            }
                        } else {
                            if (GameListPresenter.this.view != null) {
                                ((GameListMoreView) view).showGameError(gameListBeanResultInfo.getCode(), gameListBeanResultInfo.getMsg());
                            }
                        }
                    } else {
                        if (GameListPresenter.this.view != null) {
                            ((GameListMoreView) view).showGameError(-1, "服务器返回数据格式不正确");
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
                if (GameListPresenter.this.view != null) {
                    ((GameListMoreView) view).complete();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                GameListPresenter.this.loading = false;
                if (GameListPresenter.this.view != null) {
                    ((GameListMoreView) view).showGameError(-1, "请求失败,请检查网络连接状态");
                }
            }
        });
        this.addSubscription(subscription);
    }

}
