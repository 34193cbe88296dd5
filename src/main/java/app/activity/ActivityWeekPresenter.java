/*
 * Loads the one-week activity list for a given activity id and reports the outcome to an
 * ActivityWeekView through the base presenter's view field. The inherited loading flag blocks
 * overlapping loads. It is set before the request and cleared in onNext or onError. Replies are
 * observed on the Android main thread and the subscription is registered with addSubscription.
 */
package app.activity;

import com.aligames.base.bean.ResultList;
import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.activity.bean.ActivityWeekItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.activity.week.contract.ActivityWeekView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ActivityWeekPresenter extends BasePresenter {
    /**线下活动-一周活动*/
    public void loadActivityWeek(String activityId) {
        // If a load is already running, the call is dropped, so the loading view is not shown a
        // second time and no duplicate request is sent.
        if (isLoading()){
            return;
        }
        this.loading = true;
        if (view != null) {
            ((ActivityWeekView) view).showLoadingView();
        }
        // ResultList wraps the items; the token carries both generic levels so each list element
        // deserializes as an ActivityWeekItem.
        Type type = new TypeToken<ResultInfo<ResultList<ActivityWeekItem>>>() {}.getType();
        Map<String, String> orderParam = buildParams(ApiConfig.getInstance().getActivityWeekUrl());
        orderParam.put("activity_id", activityId);
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getActivityWeekUrl(), type, orderParam)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<ActivityWeekItem>>>() {
                    @Override
                    public void onNext(ResultInfo<ResultList<ActivityWeekItem>> resultInfo) {

                        // The flag is cleared before the view check, so a reply arriving after the
                        // view detached still lets the next load start.
                        loading = false;
                        if(view != null){
                            if(resultInfo != null){
                                if(1 == resultInfo.getCode()) {
                                    // Success needs code 1, non-null data and a non-null list; an
                                    // empty list still counts as success and is passed to
                                    // showWeekItems. Code 1 with data but a null list gives
                                    // showWeekError(-2, msg).
                                    if (resultInfo.getData() != null && resultInfo.getData().getList() != null) {
                                        if (view != null) {
                                            ((ActivityWeekView) view).showWeekItems(resultInfo.getData().getList());
                                        }
                                    }else{
                                        if(view != null) {
                                            //返回数据格式有问题
                                            ((ActivityWeekView) view).showWeekError(-2, resultInfo.getMsg());
                                        }
                                    }
                                }else{
                                    if(view != null) {
                                        //不成功
                                        ((ActivityWeekView) view).showWeekError(resultInfo.getCode(), resultInfo.getMsg());
                                    }
                                }
                            }else{
                                // A null reply uses -1 and the fixed network message, the same
                                // pair that onError shows.
                                if(view != null) {
                                    ((ActivityWeekView) view).showWeekError(-1, "请求失败,请检查网络连接状态");
                                }
                            }

                        }
                    }
                    // complete() is sent only on normal termination; onError below does not call
                    // it.
                    @Override
                    public void onCompleted() {

                        if (view != null) {
                            ((ActivityWeekView) view).complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        loading = false;
                        if (view != null) {
                            ((ActivityWeekView) view).showWeekError(-1, "请求失败,请检查网络连接状态");
                        }
                    }
                }));
    }
}
