/*
 * Fetches the task-game data using only the base parameters and reports it to a TaskGameView. The
 * inherited loading flag blocks overlapping requests and is cleared on every termination path:
 * onNext, onCompleted and onError. Both termination paths call complete(), so the view's
 * completion callback runs whether or not the request failed.
 */
package app.activity;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.activity.bean.TaskGame;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.activity.week.contract.TaskGameView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TaskGamePresenter extends BasePresenter {

    public void loadTaskGames() {
        if (isLoading()) {
            return;
        }
        this.loading = true;
        if (view != null) {
            ((TaskGameView) view).showLoadingView();
        }
        Type type = new TypeToken<ResultInfo<TaskGame>>() {
        }.getType();
        // No extra parameters are added; the request carries only what buildParams returns for
        // this URL.
        Map<String, String> orderParam = buildParams(ApiConfig.getInstance().getTaskGameUrl());

        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getTaskGameUrl(), type, orderParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<TaskGame>>() {
                    @Override
                    public void onNext(ResultInfo<TaskGame> resultInfo) {
                        // The flag is cleared before the view check, so a detached view does not
                        // keep the presenter locked.
                        loading = false;
                        if (view == null) {
                            return;
                        }
                        if (resultInfo != null) {
                            // Success needs code 1 and non-null data. Code 1 with null data is
                            // reported as showGamesError(1, msg), not as a separate format error,
                            // and a null reply gives -1 with the network message.
                            if (1 == resultInfo.getCode() && resultInfo.getData() != null) {
                                ((TaskGameView) view).showGames(resultInfo.getData());
                            } else {
                                ((TaskGameView) view).showGamesError(resultInfo.getCode(), resultInfo.getMsg());
                            }
                        } else {
                            ((TaskGameView) view).showGamesError(-1, "请求失败,请检查网络连接状态");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Clearing the flag again here covers a stream that completes without ever
                        // calling onNext.
                        loading = false;
                        if (view != null) {
                            ((TaskGameView) view).complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows the same -1 message as a null reply, and ends
                        // the request like onCompleted.
                        loading = false;
                        if (view != null) {
                            ((TaskGameView) view).showGamesError(-1, "请求失败,请检查网络连接状态");
                            ((TaskGameView) view).complete();
                        }
                    }
                }));
    }
}
