/*
 * Posts a report code and an ad source to claim a template reward, then shows the resulting
 * settlement template or a message on the TemplateRewardView. It uses the inherited requesting
 * flag to keep one claim in flight at a time. onErrorReturn makes the main-thread callback run
 * even on failure.
 */
package app.reward.presenter;

import com.aligames.http.bean.ResultInfo;
import com.aligames.stepcount.bean.ReceiveRewardBean;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.core.util.ToastUtil;

import app.user.view.TemplateRewardView;

import java.lang.reflect.Type;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：领取模板奖励
 */
public class RewardPresenter extends BasePresenter{
    /**
     * 领取APP模板奖励
     */
    public void receiveReward(String reportCode, String advertisement) {
        // While a claim is pending, repeated calls return at once with no feedback.
        if(requesting) return;
        requesting = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getRewardUrl());
        params.put("code", reportCode);
        // reportCode is sent under the key code and advertisement under ad_source, both unchanged.
        params.put("ad_source", advertisement);
        Type type = new TypeToken<ResultInfo<ReceiveRewardBean>>(){}.getType();
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getRewardUrl(), type, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<ReceiveRewardBean>>() {
            @Override
            public void call(ResultInfo<ReceiveRewardBean> info) {
                // Cleared first so the presenter unblocks even if the view has gone.
                requesting = false;
                if(view != null) {
                    ((TemplateRewardView)view).complete();
                    if(info != null) {
                        if(info.getCode() == 1 ){
                            // A code of 1 with no data is treated like a failure and only toasts
                            // the message. With data present, the view gets the settlement
                            // template taken from the bean.
                            if(info.getData()  == null) ToastUtil.showToast(info.getMsg());
                            else ((TemplateRewardView)view).templateReceiveResult(info.getData().getSettlement_template());
                        }else{
                            ToastUtil.showToast(info.getMsg());
                        }
                    } else {
                        // This branch handles a null reply, including the case where NULL_REPLY is
                        // null.
                        ToastUtil.showToast("网络请求失败，请稍后再试~");
                    }
                }
            }
        }));
    }

}
