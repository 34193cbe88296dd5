/*
 * Serves a PartJobView with three requests: loading the index, claiming a reward, and loading the
 * newbie task shown by showUnlockTask. Each builds parameters from an ApiConfig URL and observes
 * the reply on the Android main thread. loadPartJobIndex and loadPartNewbieTask share the loading
 * flag, so one pending request makes the other call return. submitPartReward neither checks nor
 * sets the flag and can run alongside either.
 */
package app.activity;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.activity.bean.PartJobIndexBean;
import com.forgery.altercation.novelty.activity.bean.PartNewbieTaskBean;
import com.forgery.altercation.novelty.activity.bean.PartRewardBean;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.core.util.ToastUtil;
import app.activity.week.contract.PartJobView;

import rx.Subscriber;
import rx.functions.Action1;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class PartJobPresenter extends BasePresenter {


    public void loadPartJobIndex() {
        // Here loading stays true until onCompleted or onError. onNext leaves it set, so the flag
        // is released only when the stream ends.
        if (loading) return;
        loading = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getPartJobIndexUrl());
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getPartJobIndexUrl(),
                new TypeToken<ResultInfo<PartJobIndexBean>>() {
                }.getType(), params
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<PartJobIndexBean>>() {
                    @Override
                    public void onNext(ResultInfo<PartJobIndexBean> result) {
                        if (view == null) return;
                        if (result != null) {
                            // Code 1 with data calls showIndexData. Code 1 with null data, or any
                            // other code, calls showErrorView with the reply's code and message. A
                            // null reply uses -1.
                            if (1 == result.getCode() && result.getData() != null) {
                                ((PartJobView) view).showIndexData(result.getData());
                            } else {
                                ((PartJobView) view).showErrorView(result.getCode(), result.getMsg());
                            }
                        } else {
                            ((PartJobView) view).showErrorView(-1, "服务器返回数据格式不正确");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                        if (view == null) return;
                        ((PartJobView) view).complete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure text is fixed under code -1; the throwable's message is not
                        // shown.
                        loading = false;
                        if (view == null) return;
                        ((PartJobView) view).showErrorView(-1, "请求失败,请检查网络连接状态");
                    }
                }));
    }

    //兼职领取奖励
    public void submitPartReward(String code, String rewardCode) {
        Map<String, String> params = buildParams(ApiConfig.getInstance().getPartRewardUrl());
        // The code argument is sent as reward_code and rewardCode as ad_source, so argument order
        // matters.
        params.put("reward_code", code);
        params.put("ad_source", rewardCode);
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getPartRewardUrl(),
                new TypeToken<ResultInfo<PartRewardBean>>() {
                }.getType(), params
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<PartRewardBean>>() {
                    @Override
                    public void onNext(ResultInfo<PartRewardBean> result) {
                        if (view == null) return;
                        if (result != null) {
                            // Unlike submitReward in NewbieActPresenter, success here also
                            // requires data, which is handed to receiveResult.
                            if (1 == result.getCode() && result.getData() != null) {
                                ((PartJobView) view).receiveResult(result.getData());
                            } else {
                                ((PartJobView) view).receiveFaild(result.getCode(), result.getMsg());
                            }
                        } else {
                            ((PartJobView) view).receiveFaild(-1, "服务器返回数据格式不正确");
                        }

                    }


                    @Override
                    public void onCompleted() {
                        if (view == null) return;
                        ((PartJobView) view).complete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure only raises a toast; receiveFaild and complete() are not
                        // called, and the view is not checked.
                        ToastUtil.showToast(t.getMessage());
                    }
                }));

    }

    //解锁新手任务
    public void loadPartNewbieTask() {
        if (loading) return;
        loading = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getPartNewbieTaskUrl());
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getPartNewbieTaskUrl(),
                new TypeToken<ResultInfo<PartNewbieTaskBean>>() {
                }.getType(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(NULL_REPLY)
                .subscribe(new Action1<ResultInfo<PartNewbieTaskBean>>() {
                    @Override
                    public void call(ResultInfo<PartNewbieTaskBean> result) {
                        loading = false;
                        if (view == null) return;
                        ((PartJobView) view).complete();
                        // A null reply or null data gives the generic toast regardless of code.
                        // Only a reply with data reaches the code check, where code 1 calls
                        // showUnlockTask and any other code toasts the server message.
                        if (result == null || result.getData() == null) {
                            ToastUtil.showToast("网络请求失败，请稍后再试");
                            return;
                        }

                        if (result.getCode() == 1) {
                            ((PartJobView) view).showUnlockTask(result.getData());
                        } else {
                            ToastUtil.showMessage(result.getMsg());
                        }
                    }
                }));
    }

}
