/*
 * Sends two requests through the shared ApiClient and routes replies to an ActCenterView held in
 * the base presenter's view field. loadActs is guarded by the inherited loading flag. It shows a
 * loading view for the given type id, then maps each reply to showActs or to showActError with a
 * numeric code; onNext and onError clear the flag. reportActivity sends a report with no guard and
 * no view callbacks, so every call sends a request. Both requests are registered with
 * addSubscription and their replies are observed on the Android main thread.
 */
package app.activity;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.activity.bean.ActCenterBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.activity.week.contract.ActCenterView;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

public class ActCenterPresenter extends BasePresenter {
    public void loadActs(String typeId) {
        // While isLoading() reports true, the call returns at once without sending a request or
        // touching the view.
        if (isLoading()) {
            return;
        }
        this.loading = true;
        if (view != null) {
            ((ActCenterView) view).showLoadingView(typeId);
        }
        // The anonymous TypeToken subclass keeps the full generic type ResultInfo<ActCenterBean>,
        // which a plain class literal would lose to erasure, so the reply can be deserialized into
        // the nested bean.
        Type type = new TypeToken<ResultInfo<ActCenterBean>>() {
        }.getType();
        // The same ApiConfig URL is given to buildParams and to request, so the base parameters
        // match the endpoint actually called; type_id is added on top of them.
        Map<String, String> orderParam = buildParams(ApiConfig.getInstance().getActCenterUrl());
        orderParam.put("type_id", typeId);
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getActCenterUrl(), type, orderParam)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ActCenterBean>>() {
                    @Override
                    public void onNext(ResultInfo<ActCenterBean> resultInfo) {
                        // The flag is cleared before the view check, so a reply that arrives after
                        // the view has detached still frees the presenter for the next load.
                        loading = false;
                        if(view == null){
                            return;
                        }
                        // Code 1 with data goes to showActs, and code 1 without data gives -2 with
                        // the server message. Any other code is passed through, so code 0 with
                        // message "x" reaches showActError(0, "x"). A null reply gives -1 with the
                        // network message.
                        if(resultInfo != null){
                            if(1 == resultInfo.getCode()) {
                                if(resultInfo.getData() != null) {
                                    if(view != null) {
                                        ((ActCenterView) view).showActs(resultInfo.getData());
                                    }
                                }else{
                                    if(view != null) {
                                        //返回数据格式有问题
                                        ((ActCenterView) view).showActError(-2, resultInfo.getMsg());
                                    }
                                }
                            }else{
                                if(view != null) {
                                    //不成功
                                    ((ActCenterView) view).showActError(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            }
                        } else{
                            //返回数据为null
                            ((ActCenterView) view).showActError(-1, "请求失败,请检查网络连接状态");
                        }
                    }

                    // Only this path calls complete(); the error path below shows the error
                    // message and clears loading without calling it.
                    @Override
                    public void onCompleted() {

                        if (view != null) {
                            ((ActCenterView) view).complete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            ((ActCenterView) view).showActError(-1, "请求失败,请检查网络连接状态");
                        }
                    }
                }));
    }

    /**
     * @param middle_activity_id 活动ID
     */
    public void reportActivity(String middle_activity_id){
        Type type = new TypeToken<ResultInfo<JsonObject>>() {}.getType();
        Map<String, String> orderParam = buildParams(ApiConfig.getInstance().getActivityReportUrl());
        orderParam.put("activity_id", middle_activity_id);

        // onErrorReturn replaces a failure with NULL_REPLY, so this single-argument subscribe,
        // which has no error callback, receives a value instead of an error; the empty call
        // ignores every reply.
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getActivityReportUrl(), type, orderParam)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(NULL_REPLY)
                .subscribe(new Action1<ResultInfo<JsonObject>>() {
                    @Override
                    public void call(ResultInfo<JsonObject> stringResultInfo) {
                    }
                }));
    }
}
