/*
 * Loads the newbie task payload from one of two ApiConfig URLs and shows it in a NewbiesTaskView.
 * Both methods share the loading flag, so only one of their requests is in flight at a time. Both
 * follow the same path: request, switch to the main thread, replace errors with the NULL_REPLY
 * value, then a single handler. That handler calls complete() and then shows either the result or
 * an error, the error both in the view and as a toast.
 */
package app.activity;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.activity.bean.NewbiesTask5Bean;
import com.forgery.altercation.novelty.activity.bean.NewbiesTaskBean;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.core.util.ToastUtil;
import app.activity.week.contract.NewbiesTaskView;

import rx.functions.Action1;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class NewbieTaskPresenter extends BasePresenter {
    //新手任务正常流程
    public void loadNewbieTask() {
        if (loading) return;
        loading = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getNewbiesTaskUrl());
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getNewbiesTaskUrl(),
                new TypeToken<ResultInfo<NewbiesTaskBean>>() {
                }.getType(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(NULL_REPLY)
                .subscribe(new Action1<ResultInfo<NewbiesTaskBean>>() {
                    @Override
                    public void call(ResultInfo<NewbiesTaskBean> result) {
                        // The flag is cleared before the view check, so a later call can run even
                        // when no view is set.
                        loading = false;
                        if (view == null) return;
                        //加载完成
                        ((NewbiesTaskView) view).complete();

                        if (result == null) {
                            ((NewbiesTaskView) view).showTaskError(-1, "网络请求失败，请稍后再试~");
                            ToastUtil.showMessage("网络请求失败，请稍后再试~");
                            return;
                        }

                        // Code 1 with null data is treated as a failure, so showTaskError can
                        // receive code 1 with the server's message. Each failure is reported both
                        // in the view and by a toast.
                        if (result.getCode() != 1 || result.getData() == null) {
                            ((NewbiesTaskView) view).showTaskError(result.getCode(), result.getMsg());
                            ToastUtil.showMessage(result.getMsg());
                            return;
                        }

                        //显示结果
                        ((NewbiesTaskView) view).showResult(result.getData());
                    }
                }));
    }


    public void loadTask5() {
        // This shares the flag with loadNewbieTask, so calling it while that request is pending
        // does nothing.
        if (loading) return;
        loading = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getNewbiesTask5Url());
        addSubscription(ApiClient.getInstance().request(ApiConfig.getInstance().getNewbiesTask5Url(),
                new TypeToken<ResultInfo<NewbiesTask5Bean>>() {
                }.getType(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(NULL_REPLY)
                .subscribe(new Action1<ResultInfo<NewbiesTask5Bean>>() {
                    @Override
                    public void call(ResultInfo<NewbiesTask5Bean> result) {
                        loading = false;
                        if (view == null) return;
                        //加载完成
                        ((NewbiesTaskView) view).complete();

                        if (result == null) {
                            ((NewbiesTaskView) view).showTaskError(-1, "网络请求失败，请稍后再试~");
                            ToastUtil.showMessage("网络请求失败，请稍后再试~");
                            return;
                        }

                        // The same rule as in loadNewbieTask applies. Only code 1 with data
                        // reaches showResult, which here receives a NewbiesTask5Bean.
                        if (result.getCode() != 1 || result.getData() == null) {
                            ((NewbiesTaskView) view).showTaskError(result.getCode(), result.getMsg());
                            ToastUtil.showMessage(result.getMsg());
                            return;
                        }

                        //显示结果
                        ((NewbiesTaskView) view).showResult(result.getData());
                    }
                }));
    }
}
