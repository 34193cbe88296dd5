/*
 * Drives daily sign-in, loading the sign task and claiming sign rewards, with results reported to
 * a SignView. All three methods share the inherited requesting flag, so one pending request blocks
 * the other two. Each reply is handled on the main thread, and errors are turned into a reply by
 * onErrorReturn, so the flag is always reset there. Failure feedback differs by method, as either
 * a toast, a warning, a view error or a mix of these.
 */
package app.reward.presenter;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.user.bean.NewSignTaskBean;
import com.forgery.altercation.novelty.user.bean.SignSuccessBean;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.core.util.ToastUtil;

import app.user.view.SignView;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：用户签到与签到奖励
 */

public class SignPresenter extends BasePresenter {
    /**
     * 签到
     */
    public void signIn(String day_index, String direct_receive) {
        // This call is dropped while loadSignTask or claimReward is pending.
        if(requesting) return;
        requesting = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getSignUrl());
        params.put("day_index", day_index);
        // Both arguments are sent exactly as given, with no checks on their values.
        params.put("direct_receive", direct_receive);
        Type type = new TypeToken<ResultInfo<SignSuccessBean>>(){}.getType();
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getSignUrl(), type, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<SignSuccessBean>>() {
            @Override
            public void call(ResultInfo<SignSuccessBean> info) {
                requesting = false;
                if(view != null) {
                    ((SignView)view).complete();
                    if(info != null) {
                        // Success needs both code 1 and non-null data. A code of 1 with no data
                        // falls through to the plain message toast.
                        if(info.getCode() == 1 && info.getData() != null) {
                            ((SignView)view).onSignSuccess(info.getData());
                        } else if(6003 == info.getCode()) {
                            ((SignView)view).showError(info.getCode(), info.getMsg());
                        } else {
                            ToastUtil.showToast(info.getMsg());
                        }
                    } else {
                        // signIn and claimReward report a null reply with a warning style rather
                        // than the network-failure toast used elsewhere.
                        ToastUtil.showWarning("请稍后再试，有疑问请添加客服微信");
                    }
                }
            }
        }));
    }

    /**
     * 查询新版本签到任务
     */
    public void loadSignTask(){
        if(requesting) return;
        requesting = true;
        // Only the base parameters from buildParams are sent, since the task query takes no
        // arguments.
        Map<String, String> params = buildParams(ApiConfig.getInstance().getSignTaskUrl());
        Type type = new TypeToken<ResultInfo<NewSignTaskBean>>(){}.getType();
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getSignTaskUrl(), type, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<NewSignTaskBean>>() {
            @Override
            public void call(ResultInfo<NewSignTaskBean> info) {
                requesting = false;
                if(view != null) {
                    ((SignView)view).complete();
                    if(info != null) {
                        // Any failure, including code 1 with no data, goes to both showError and a
                        // toast. This way the view can update its state while the user sees the
                        // message.
                        if(info.getCode() == 1 && info.getData() != null) {
                            ((SignView)view).showNewSignTask(info.getData());
                        }else {
                            ((SignView)view).showError(info.getCode(), info.getMsg());
                            ToastUtil.showToast(info.getMsg());
                        }
                    }else {
                        ((SignView)view).showError(-1,"网络请求失败，请稍后再试~");
                        // A null reply is reported to the view as code -1 with the same text shown
                        // in the toast.
                        ToastUtil.showToast("网络请求失败，请稍后再试~");
                    }
                }
            }
        }));
    }

    /**
     * 方法是用来领取签到奖励
     *
     * @param openType  领取方式
     */
    public void claimReward(String monthName, final String openType, final int num) {
        if(requesting) return;
        requesting = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getClaimUrl());
        params.put("code", monthName);
        params.put("type", openType);
        // num is sent as its decimal string, so 3 becomes "3". monthName is sent under the key
        // code.
        params.put("num", String.valueOf(num));
        Type type = new TypeToken<ResultInfo<JSONObject>>(){}.getType();
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getClaimUrl(), type, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<JSONObject>>() {
            @Override
            public void call(ResultInfo<JSONObject> info) {
                requesting = false;
                if(view != null) {
                    ((SignView)view).complete();
                    if(info != null) {
                        // On success only openType is passed back. The JSONObject data is never
                        // read.
                        if(info.getCode() == 1) {
                            ((SignView)view).onSignMessage(openType);
                        } else {
                            ToastUtil.showToast(info.getMsg());
                        }
                    } else {
                        ToastUtil.showWarning("请稍后再试，有疑问请添加客服微信");
                    }
                }
            }
        }));
    }
}
