/*
 * Claims a reward by sending the ad type and reward code to the newbies-red-receive endpoint, and
 * reports the result to a NewbiesRedReceiveView. The inherited loading flag, read directly here
 * rather than through isLoading(), drops overlapping claims. onNext leaves the flag set, and only
 * onCompleted or onError clear it. No loading view is shown before the request.
 */
package app.activity;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.activity.bean.NewbiesRedReceiveBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.activity.week.contract.NewbiesRedReceiveView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class NewbiesRewardPresenter extends BasePresenter {
    /**
     * @param videoAdType 广告类型
     * @param transactionId 奖励码
     */
    public void receiveReward(final String videoAdType, String transactionId) {
        if (loading) { return; }
        this.loading = true;
        Type type = new TypeToken<ResultInfo<NewbiesRedReceiveBean>>() {
        }.getType();
        Map<String, String> orderParam = buildParams(ApiConfig.getInstance().getNewbiesRedReceiveUrl());
        // videoAdType is declared final because the anonymous subscriber reads it and passes it
        // back to receiveSuccess alongside the bean.
        orderParam.put("video_ad_type", videoAdType);
        orderParam.put("reward_code", transactionId);
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getNewbiesRedReceiveUrl(), type, orderParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<NewbiesRedReceiveBean>>() {
                    @Override
                    public void onNext(ResultInfo<NewbiesRedReceiveBean> resultInfo) {
                        if (view != null) {
                            if (resultInfo != null) {
                                // Code 1 without data falls through to showErrorView with code 1
                                // and the server message. A null reply gets -1 with its own format
                                // message, which differs from the network message used in onError.
                                if (1 == resultInfo.getCode() && resultInfo.getData() != null) {
                                    ((NewbiesRedReceiveView) view).receiveSuccess(resultInfo.getData(), videoAdType);
                                } else {
                                    ((NewbiesRedReceiveView) view).showErrorView(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            } else {
                                ((NewbiesRedReceiveView) view).showErrorView(-1, "服务器返回数据格式不正确");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // loading stays set through onNext and is cleared only here or in onError,
                        // so a second claim is refused until the stream terminates.
                        loading = false;
                        if (view != null) {
                            ((NewbiesRedReceiveView) view).complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view!=null){
                            ((NewbiesRedReceiveView)view).showErrorView(-1,"请求失败,请检查网络连接状态");
                        }
                    }
                }));
    }
}
