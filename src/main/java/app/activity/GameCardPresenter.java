/*
 * Requests the game card list from ApiConfig's card URL and passes the outcome to a GameCardView.
 * A loading flag blocks a second request while one is pending. The reply is observed on the
 * Android main thread and mapped to showCards, showCardsError or complete. Each callback skips the
 * view when none is set.
 */
package app.activity;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.activity.bean.GameCardData;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.activity.week.contract.GameCardView;

import rx.Subscriber;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class GameCardPresenter extends BasePresenter {

    public void loadGameCards() {
        // Returns at once while isLoading() reports a pending request; loading is set next and
        // cleared again in all three callbacks below.
        if (isLoading()) return;
        loading = true;
        if (view != null) {
            ((GameCardView) view).showLoadingView();
        }
        Map<String, String> params = buildParams(ApiConfig.getInstance().getGameCardUrl());
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getGameCardUrl(),
                new TypeToken<ResultInfo<GameCardData>>() {
                }.getType(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<GameCardData>>() {
                    @Override
                    public void onNext(ResultInfo<GameCardData> result) {
                        loading = false;
                        if (view == null) return;
                        if (result != null) {
                            // Code 1 means success, but success without data still counts as an
                            // error. For example, code 1 with null data gives showCardsError(-2,
                            // ...), while code 0 passes the server's own code and message through.
                            if (1 == result.getCode()) {
                                if (result.getData() != null) {
                                    ((GameCardView) view).showCards(result.getData());
                                } else {
                                    ((GameCardView) view).showCardsError(-2, "暂无可用卡券");
                                }
                            } else {
                                ((GameCardView) view).showCardsError(result.getCode(), result.getMsg());
                            }
                        } else {
                            ((GameCardView) view).showCardsError(-1, "服务器返回数据格式不正确");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                        if (view == null) return;
                        ((GameCardView) view).complete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading = false;
                        if (view == null) return;
                        ((GameCardView) view).showCardsError(-2, t.getMessage());
                    }
                }));
    }
}
