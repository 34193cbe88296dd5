/*
 * Sends each account, log, order, sign-in and withdrawal request as a POST through the core
 * ApiClient and routes the reply to a VerifyCallback on the main thread. Every public method names
 * a path and key, value pairs; send adds them to the session fields from buildParams, posts, and
 * maps the code, a null reply or an error onto the callback. Each subscription is held by
 * BasePresenter, so after detachView pending replies are cancelled and their callbacks never run.
 */
package app.reward.presenter;

import com.aligames.base.bean.NetLogInfo;
import com.aligames.cpa.upload.bean.UploadObjectInfo;
import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.ad.bean.AdLogConfig;
import com.forgery.altercation.novelty.user.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import app.base.common.callback.VerifyCallback;
import app.core.base.BasePresenter;
import app.core.data.api.ApiConfig;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The user session's account requests. Each posts its arguments and answers through its callback:
 * code 1 gives onSuccess with the reply's data; any other code, a null reply or a transport
 * error gives onError.
 */
public class ApiClient extends BasePresenter {
    /**
     * Most requests parse data as a raw JsonElement, which the callback must read itself; only
     * fetchUserInfo asks for a typed UserInfo.
     */
    private static final Type JSON = new TypeToken<ResultInfo<JsonElement>>() {}.getType();
    private final Gson gson = new Gson();

    public void fetchTaskList(VerifyCallback callback) {
        send("user/task_list", JSON, callback);
    }

    public void fetchUserInfo(String userId, VerifyCallback callback) {
        // The userid pair is put after buildParams, so it replaces the signed-in user's id for
        // this request.
        send("user/info", new TypeToken<ResultInfo<UserInfo>>() {}.getType(), callback, "userid", userId);
    }

    public void uploadNetLog(int phase, NetLogInfo info, String url, VerifyCallback callback) {
        // phase goes as decimal text and info as its Gson JSON, so one form field carries the
        // whole object.
        send("log/net", JSON, callback, "phase", String.valueOf(phase), "info", gson.toJson(info), "url", url);
    }

    public void reportAdLog(AdLogConfig adLogConfig, VerifyCallback callback) {
        send("log/ad", JSON, callback, "ad_log", gson.toJson(adLogConfig));
    }

    public void queryOrders(String page, String step, VerifyCallback callback) {
        send("order/list", JSON, callback, "page", page, "step", step);
    }

    public void queryTask(String page, String step, VerifyCallback callback) {
        send("task/list", JSON, callback, "page", page, "step", step);
    }

    public void requestSign(String year, String month, VerifyCallback callback) {
        send("sign/record", JSON, callback, "year", year, "month", month);
    }

    public void fetchRewardRules(VerifyCallback callback) {
        send("reward/rules", JSON, callback);
    }

    public void queryWithTag(String tag, VerifyCallback callback) {
        send("query/tag", JSON, callback, "tag", tag);
    }

    public void sendOrder(String page, String step, String ids, VerifyCallback callback) {
        send("order/send", JSON, callback, "page", page, "step", step, "ids", ids);
    }

    public void sendRecord(int type, String username, String mobile, String require_product, VerifyCallback callback) {
        send("record/send", JSON, callback, "type", String.valueOf(type), "username", username, "mobile", mobile,
                "require_product", require_product);
    }

    public void requestWithdraw(String money, String alipay_account, VerifyCallback callback) {
        send("withdraw", JSON, callback, "money", money, "alipay_account", alipay_account);
    }

    public void uploadObject(UploadObjectInfo uploadObjectInfo, VerifyCallback callback) {
        send("upload/object", JSON, callback, "object", gson.toJson(uploadObjectInfo));
    }

    public void postBind(String userid, String invite_code, String type, VerifyCallback callback) {
        send("user/bind", JSON, callback, "userid", userid, "invite_code", invite_code, "type", type);
    }

    public void postExchange(String userid, String invite_code, String giveMoney, VerifyCallback callback) {
        send("user/exchange", JSON, callback, "userid", userid, "invite_code", invite_code, "give_money", giveMoney);
    }

    private void send(String path, Type type, final VerifyCallback callback, String... keyValues) {
        String url = ApiConfig.getInstance().url(path);
        Map<String, String> params = buildParams(url);
        // Pairs are taken two at a time, so an odd trailing key has no value and is dropped:
        // ("page", "2", "step") sends only page=2. Later keys overwrite earlier ones and the
        // session fields.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // Replies move to the main thread so callbacks may touch views; the subscription is
        // recorded so detachView can cancel it.
        addSubscription(app.core.base.http.ApiClient.getInstance().post(url, type, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<?>>() {
                    @Override
                    public void onNext(ResultInfo<?> info) {
                        // With a null callback the reply is ignored.
                        if (callback == null) return;
                        // JSON null reaches onNext as null and is reported with code -1 and the
                        // same message as a transport error.
                        if (info == null) {
                            callback.onError(-1, "请求失败,请检查网络连接状态");
                        } else if (info.getCode() == 1) {
                            callback.onSuccess(info.getData());
                        } else {
                            callback.onError(info.getCode(), info.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures, non-2xx statuses and unparsable bodies all arrive
                        // here as code -1.
                        if (callback != null) callback.onError(-1, "请求失败,请检查网络连接状态");
                    }
                }));
    }
}
