/*
 * Sends the account-recovery, verification-code and redeem-code requests and routes each server
 * reply either to the attached FindAccountView or to a toast. findAccount, submitExchange and
 * exchangeByPhone share the inherited requesting flag, so while one of them is in flight every
 * call to the three is dropped. Their replies come back on the main thread, and errors are turned
 * into a reply, so the callback runs even when the request fails. requestVerifyCode takes no part
 * in that flag and reports only to the VerifyCallback it is given.
 */
package app.reward.presenter;

import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.user.bean.FindAcountResultBean;
import com.forgery.altercation.novelty.user.bean.VerificationInfo;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.base.common.callback.VerifyCallback;
import app.core.data.api.ApiConfig;
import app.core.util.ToastUtil;

import app.user.view.FindAccountView;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：找回账户、兑换相关
 */
public class AccountPresenter extends BasePresenter {
    /**
     * 找回账户
     */
    public void findAccount(final String phone, final String code, final String type) {
        // A call made while another guarded request is pending returns at once with no feedback.
        // The flag is cleared only inside the reply callback.
        if(requesting) return;
        requesting = true;
        // The parameter map starts from whatever buildParams derives for this URL. phone, code and
        // type are then added, and each overwrites any key of the same name.
        Map<String, String> params = buildParams(ApiConfig.getInstance().getFindUrl());
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        // The anonymous TypeToken subclass keeps the full generic type
        // ResultInfo<FindAcountResultBean> at runtime. This lets the client deserialize the data
        // field into the bean rather than into an untyped map.
        Type lType = new TypeToken<ResultInfo<FindAcountResultBean>>(){}.getType();
        // onErrorReturn turns a transport or parse error into a normal emission of NULL_REPLY, so
        // call() still runs and requesting is reset. observeOn puts that work on the main thread,
        // where the view and the toasts are touched.
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getFindUrl(), lType, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<FindAcountResultBean>>() {
            @Override
            public void call(ResultInfo<FindAcountResultBean> info) {
                // The flag is reset before the view check, so a presenter whose view has detached
                // can still send later requests.
                requesting = false;
                if(view != null) {
                    ((FindAccountView)view).complete();
                    if(info != null) {
                        // Code 1 goes to findResult together with the type the caller passed in.
                        // Code 6002 goes to findNone, and any other code only toasts the server
                        // message.
                        if(1 == info.getCode()) { //找回成功
                            ((FindAccountView)view).findResult(info.getData(), type);
                        }else if(6002 == info.getCode()){
                            ((FindAccountView)view).findNone(info.getMsg());
                        }else {
                            ToastUtil.showToast(info.getMsg());
                        }
                    } else {
                        // A null reply, which covers the case where NULL_REPLY is null, gets a
                        // fixed network-failure toast.
                        ToastUtil.showToast("网络请求失败，请稍后再试~");
                    }
                }
            }
        }));
    }

    /**
     * 请求验证码
     */
    public void requestVerifyCode(String phone, final String source, final VerifyCallback callback){
        // This method has no requesting guard and no observeOn, so the callback runs on whatever
        // thread the post observable emits on.
        Map<String, String> params = buildParams(ApiConfig.getInstance().getVerifyUrl());
        // The country value is a constant, so only phone and source vary between calls.
        params.put("country", "86");
        params.put("phone", phone);
        params.put("source", source);
        Type type = new TypeToken<ResultInfo<VerificationInfo>>(){}.getType();
        // Transport errors reach onError, which maps them to code -1 with the same message as a
        // null reply.
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getVerifyUrl(), type, params).subscribe(new rx.Subscriber<ResultInfo<VerificationInfo>>() {

            @Override
            public void onNext(ResultInfo<VerificationInfo> info) {
                if(info != null) {
                    if(1 == info.getCode()) {
                        // A code of 1 without data is still reported through onError, passing code
                        // 1 and the server message.
                        if(info.getData() != null) {
                            if(callback != null) callback.onSuccess(info.getData());
                        } else {
                            if(callback != null) callback.onError(info.getCode(), info.getMsg());
                        }
                    } else {
                        if(callback != null) callback.onError(info.getCode(), info.getMsg());
                    }
                } else {
                    // A null emission maps to the same -1 code and message as a thrown error.
                    if(callback != null) callback.onError(-1, "请求失败,请检查网络连接状态");
                }
            }

            @Override
            public void onError(Throwable e) {
                if(callback != null) callback.onError(-1, "请求失败,请检查网络连接状态");
            }

            // Completion needs no handling because all outcomes are settled in onNext or onError.
            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * 兑换
     */
    public void submitExchange(final String code) {
        // Shares the requesting flag with findAccount and exchangeByPhone.
        if(requesting) return;
        requesting = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getExchangeUrl());
        params.put("code", code);
        // The data is declared as a JSONObject but never read. Only the code and the message
        // decide the result.
        Type type = new TypeToken<ResultInfo<JSONObject>>(){}.getType();
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getExchangeUrl(), type, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<JSONObject>>() {
            @Override
            public void call(ResultInfo<JSONObject> info) {
                requesting = false;
                if(view != null) {
                    ((FindAccountView)view).complete();
                    if(info != null) {
                        // On success the server message is toasted and exchangeResult gets the
                        // code that was submitted. On failure there is only the toast.
                        if(info.getCode() == 1){
                            ToastUtil.showToast(info.getMsg());
                            ((FindAccountView)view).exchangeResult(code);
                        }else{
                            ToastUtil.showToast(info.getMsg());
                        }
                    } else {
                        ToastUtil.showToast("网络请求失败，请稍后再试~");
                    }
                }
            }
        }));
    }

    /**
     * 通过手机号兑换
     * @param codeName  兑换码
     * @param phone    手机号
     * @param code    验证码
     */
    public void exchangeByPhone(final String codeName, String phone, String code) {
        // This call is dropped if findAccount or submitExchange is still in flight.
        if(requesting) return;
        requesting = true;
        // codeName is not put into the parameters. It only reaches the view through exchangeResult
        // once the exchange succeeds.
        Map<String, String> params = buildParams(ApiConfig.getInstance().getExchangeByPhoneUrl());
        params.put("phone", phone);
        params.put("code", code);
        Type type = new TypeToken<ResultInfo<JSONObject>>(){}.getType();
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getExchangeByPhoneUrl(), type, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<JSONObject>>() {

            @Override
            public void call(ResultInfo<JSONObject> info) {
                requesting = false;
                if(view != null) {
                    ((FindAccountView)view).complete();
                    if(info != null) {
                        // The branches match submitExchange, except that the view is told about
                        // codeName rather than the SMS code.
                        if(info.getCode() == 1){
                            ToastUtil.showToast(info.getMsg());
                            ((FindAccountView)view).exchangeResult(codeName);
                        }else{
                            ToastUtil.showToast(info.getMsg());
                        }
                    } else {
                        ToastUtil.showToast("网络请求失败，请稍后再试~");
                    }
                }
            }
        }));
    }

}
