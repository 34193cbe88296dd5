/*
 * Sends encrypted third-party authorization info to the server, either alone or with a phone and
 * code for binding, and reports to a BindAccountView. After a successful reply, both methods write
 * the bind marker, the nickname and, when present, the avatar into UserSessionManager. Both share
 * the inherited requesting flag. onErrorReturn ensures the main-thread callback runs and clears
 * the flag even when the request fails.
 */
package app.reward.presenter;

import android.text.TextUtils;

import com.aligames.http.bean.ResultInfo;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import app.core.security.crypto.codec.AuthEncryptor;
import app.core.util.ToastUtil;

import app.user.model.UserSessionManager;
import app.user.view.BindAccountView;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：第三方授权与绑定
 */
public class ThirdPartyBindPresenter extends BasePresenter {
    /**
     * 第三方授权
     */
    public void authThirdParty(JSONObject authInfo, final String authType) {
        // This call is dropped while bindMobile is pending, and the reverse also holds.
        if(requesting) return;
        requesting = true;
        Map<String, String> params = buildParams(ApiConfig.getInstance().getAuthUrl());
        // authInfo is serialized with toString and converted with the platform default charset
        // before encryption. The encrypted result is sent as auth_info.
        params.put("auth_info", AuthEncryptor.encrypt(authInfo.toString().getBytes()));
        Type type = new TypeToken<ResultInfo<JsonObject>>(){}.getType();
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getAuthUrl(), type, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<JsonObject>>() {
            @Override
            public void call(ResultInfo<JsonObject> info) {
                requesting = false;
                if(view != null) {
                    ((BindAccountView)view).complete();
                    if(info != null) {
                        if(1 == info.getCode()) { //授权成功
                            //写入本地
                            UserSessionManager.getInstance().setBindWx("1");
                            // optString returns an empty string for a missing key. The nickname is
                            // therefore stored even when empty.
                            String nickname = authInfo.optString("nickname");
                            String avatar = authInfo.optString("headimgurl");
                            UserSessionManager.getInstance().setNickname(nickname);
                            // The avatar is stored only when non-empty, so an existing avatar
                            // survives if the auth info has none.
                            if(!TextUtils.isEmpty(avatar)) UserSessionManager.getInstance().setAvatar(avatar);
                            ((BindAccountView)view).authSuccess(authType);
                        } else {
                            // Failure both toasts the message and passes the code to authFailed.
                            // bindMobile calls only authFailed.
                            ToastUtil.showToast(info.getMsg());
                            ((BindAccountView)view).authFailed(info.getCode(), info.getMsg());
                        }
                    } else {
                        ((BindAccountView)view).authFailed(-1,"绑定失败，请稍后重试~");
                    }
                }
            }
        }));
    }

    /**
     * 绑定
     */
    public void bindMobile(JSONObject authInfo, final String phone, String code) {
        if(requesting) return;
        requesting = true;
        // The binding indicator is shown before the request is built. If no view is attached, the
        // request still goes out.
        if(view != null) ((BindAccountView)view).showBinding();
        Map<String, String> params = buildParams(ApiConfig.getInstance().getBindUrl());
        params.put("auth_info", AuthEncryptor.encrypt(authInfo.toString().getBytes()));
        // The mobile and code parameters are added only when a code is given. Without one, the
        // request carries just auth_info.
        if(!TextUtils.isEmpty(code)) {
            params.put("mobile", phone);
            params.put("code", code);
        }
        Type type = new TypeToken<ResultInfo<JsonObject>>(){}.getType();
        addSubscription(ApiClient.getInstance().post(ApiConfig.getInstance().getBindUrl(), type, params).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NULL_REPLY).subscribe(new rx.functions.Action1<ResultInfo<JsonObject>>() {
            @Override
            public void call(ResultInfo<JsonObject> info) {
                requesting = false;
                if(view != null) {
                    ((BindAccountView)view).complete();
                    if(info != null) {
                        // The session updates are the same as in authThirdParty. The difference is
                        // that authSuccess receives the phone argument, even if it was not sent
                        // because the code was empty.
                        if(1 == info.getCode()) { //授权成功
                            //写入本地
                            UserSessionManager.getInstance().setBindWx("1");
                            String nickname = authInfo.optString("nickname");
                            String avatar = authInfo.optString("headimgurl");
                            UserSessionManager.getInstance().setNickname(nickname);
                            if(!TextUtils.isEmpty(avatar)) UserSessionManager.getInstance().setAvatar(avatar);
                            ((BindAccountView)view).authSuccess(phone);
                        } else {
                            ((BindAccountView)view).authFailed(info.getCode(), info.getMsg());
                        }
                    } else {
                        ((BindAccountView)view).authFailed(-1,"绑定失败，请稍后重试~");
                    }
                }
            }
        }));
    }
}
