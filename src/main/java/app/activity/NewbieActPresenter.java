/*
 * Drives the newbie activity screen through a NewbiesIndexView with three requests: loading the
 * index, calling loadRedReceive, and submitting a task reward. Each builds its parameters from an
 * ApiConfig URL and handles the reply on the Android main thread. loadIndex and loadRedReceive
 * share the inherited loading flag, so while either is pending the other call does nothing.
 * submitReward neither checks nor sets that flag.
 */
package app.activity;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.activity.bean.NewbiesActIndex;
import com.forgery.altercation.novelty.activity.bean.NewbiesRedReceiveBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.core.util.ToastUtil;
import app.activity.week.contract.NewbiesIndexView;

import rx.Subscriber;
import rx.functions.Action1;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class NewbieActPresenter extends BasePresenter {

    //任务页面首页
    public void loadIndex() {
        // This guard is shared with loadRedReceive. It is cleared in onNext, onCompleted and
        // onError, whichever of them runs.
        if (loading) return;
        loading = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getNewbiesIndexUrl());
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getNewbiesIndexUrl(),
                new TypeToken<ResultInfo<NewbiesActIndex>>() {
                }.getType(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<NewbiesActIndex>>() {
                    @Override
                    public void onNext(ResultInfo<NewbiesActIndex> result) {
                        loading = false;
                        if (view == null) return;
                        if (result != null) {
                            // Any reply other than code 1 with data goes to showErrorView with the
                            // reply's own code and message. Code 1 with null data therefore shows
                            // the server message under code 1.
                            if (1 == result.getCode() && result.getData() != null) {
                                ((NewbiesIndexView) view).showIndexData(result.getData());
                            } else {
                                ((NewbiesIndexView) view).showErrorView(result.getCode(), result.getMsg());
                            }
                        } else {
                            ((NewbiesIndexView) view).showErrorView(-1, "服务器返回数据格式不正确");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                        if (view == null) return;
                        ((NewbiesIndexView) view).complete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading = false;
                        if (view == null) return;
                        ((NewbiesIndexView) view).showErrorView(-1, "请求失败,请检查网络连接状态");
                    }
                }));
    }

    //新手红包领取首页
    public void loadRedReceive() {
        if (loading) return;
        loading = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getNewbiesRedReceiveUrl());
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getNewbiesRedReceiveUrl(),
                new TypeToken<ResultInfo<NewbiesRedReceiveBean>>() {
                }.getType(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(NULL_REPLY)
                .subscribe(new Action1<ResultInfo<NewbiesRedReceiveBean>>() {
                    @Override
                    public void call(ResultInfo<NewbiesRedReceiveBean> result) {
                        loading = false;
                        if (view == null) return;
                        ((NewbiesIndexView) view).complete();
                        // A missing reply or missing data shows a generic toast whatever the code
                        // is. The server's message is only toasted when data is present but the
                        // code is not 1.
                        if (result == null || result.getData() == null) {
                            ToastUtil.showToast("网络请求失败，请稍后再试");
                            return;
                        }
                        if (result.getCode() == 1) {
                            ((NewbiesIndexView) view).redResult(result.getData());
                        } else {
                            ToastUtil.showMessage(result.getMsg());
                        }
                    }
                }));
    }

    public void submitReward(String code, String rewardCode) {
        Map<String, String> params = buildParams(ApiConfig.getInstance().getNewbiesTaskRewardUrl());
        // The code argument is sent as reward_code and rewardCode as ad_source, so callers must
        // pass them in this order.
        params.put("reward_code", code);
        params.put("ad_source", rewardCode);
        // There is no loading guard here, so each call sends its own request, even while loadIndex
        // or loadRedReceive is pending.
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getNewbiesTaskRewardUrl(),
                new TypeToken<ResultInfo<JsonObject>>() {
                }.getType(), params
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<JsonObject>>() {
                    @Override
                    public void onNext(ResultInfo<JsonObject> result) {
                        if (view == null) return;
                        if (result != null) {
                            // Only the code decides success here; the JsonObject data is not read,
                            // and taskResult takes no arguments.
                            if (1 == result.getCode()) {
                                ((NewbiesIndexView) view).taskResult();
                            } else {
                                ((NewbiesIndexView) view).taskFaild(result.getCode(), result.getMsg());
                            }
                        } else {
                            ((NewbiesIndexView) view).taskFaild(-1, "服务器返回数据格式不正确");
                        }

                    }


                    @Override
                    public void onCompleted() {
                        if (view == null) return;
                        ((NewbiesIndexView) view).complete();
                    }

                    @Override
                    public void onError(Throwable t) {

                        // A failure only raises a toast with the throwable's message. Neither
                        // taskFaild nor complete() is called on this path.
                        ToastUtil.showToast(t.getMessage());
                    }
                }));

    }
}
