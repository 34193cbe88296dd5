/*
 * Holds the signed-in user's profile and session fields as a process-wide singleton, and mirrors
 * most of them into PreferenceStore so they survive restarts. The constructor loads the stored
 * values, and several getters reread the store while their field is empty. saveUser writes a
 * server UserInfo into both places, and clear wipes them. It also builds device identifier strings
 * from IMEI, OAID and Android ID. Network requests go to an ApiClient that it owns and attaches
 * itself to as the view.
 */
package app.user.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.aligames.base.bean.CustomerServerBean;
import com.aligames.base.bean.NetLogInfo;
import com.aligames.cpa.upload.bean.UploadObjectInfo;
import com.aligames.splash.bean.AppConfigBean;
import com.forgery.altercation.novelty.ad.bean.AdLogConfig;
import com.forgery.altercation.novelty.aligames.OApplication;
import com.forgery.altercation.novelty.user.bean.UserInfo;

import app.base.common.callback.VerifyCallback;
import app.base.config.manager.AppConfigManager;
import app.base.util.DeviceUtils;
import app.base.util.PreferenceStore;
import app.reward.presenter.ApiClient;
import app.user.view.BaseUserView;

public class UserSessionManager implements BaseUserView {
    /**
     * Volatile and created under the class lock in getInstance, so every getInstance caller shares
     * one session.
     */
    public volatile static UserSessionManager instance;
    public String userId = "";
    public String nickname = "";
    public String avatar = "";
    public String phone = "";
    public String loginToken = "";
    /**
     * Defaults differ: withdrawable starts at "0.0", while balance stays null until getBalance
     * substitutes "0.00".
     */
    public String withdrawable = "0.0";
    public String balance;
    public String bindAlipay = "";
    public String inviteCode;
    public String bindWx = "";
    public String giveMoney;
    public String ticket;

    public UserInfo.GiveConfigBean giveConfig;
    public String mentorExpert;
    public String checkedIn;
    public String showAdSource;
    public String bubbleText;
    public String oaid;
    public ApiClient api;

    /**
     * Takes the class lock on every call, not just the first; the instance itself is built only
     * once.
     */
    public static UserSessionManager getInstance() {
        synchronized (UserSessionManager.class) {
            if (instance == null) {
                instance = new UserSessionManager();
            }
        }
        return instance;
    }

    /**
     * loadCache runs inside a try, so a RuntimeException from the store is only printed. The
     * finally block still creates and attaches the ApiClient, so request methods work even when
     * the cache load fails.
     */
    public UserSessionManager() {
        try {
            loadCache();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            api = new ApiClient();
            api.attachView(this);
        }
    }

    /**
     * Unlike most setters this only updates memory; saveUser writes bind_alipay to the store
     * itself.
     */
    public void setBindAlipay(String bindAlipay) {
        this.bindAlipay = bindAlipay;
    }

    public String getBindAlipay() {
        return bindAlipay;
    }

    public void setBindWx(String bindWx) {
        this.bindWx = bindWx;
        PreferenceStore.getInstance().putString("bind_wx", bindWx);
    }

    public String getBindWx() {
        // Falls back to the stored value while the field is empty, so a value written in an
        // earlier run is picked up.
        if (TextUtils.isEmpty(bindWx)) {
            bindWx = PreferenceStore.getInstance().getString("bind_wx");
        }
        return bindWx;
    }

    /**
     * Kept only in memory and lost when the process ends.
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }

    public void setShowAdSource(String showAdSource) {
        this.showAdSource = showAdSource;
        PreferenceStore.getInstance().putString("show_ad_source", showAdSource);
    }

    /**
     * Read from the app config on each call rather than cached here; null until a config is
     * loaded.
     */
    public String getAdListType() {
        AppConfigBean appConfigBean = AppConfigManager.getInstance().getAppConfig();
        if (appConfigBean != null) {
            return appConfigBean.getAdlisttype();
        }
        return null;
    }

    public void setGiveConfig(UserInfo.GiveConfigBean giveConfig) {
        this.giveConfig = giveConfig;
    }

    public UserInfo.GiveConfigBean getGiveConfig() {
        return giveConfig;
    }

    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
        PreferenceStore.getInstance().putString("is_done_checkin", checkedIn);
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
        PreferenceStore.getInstance().putString("login_token", loginToken);
    }

    /**
     * Copies a server UserInfo into the fields and the store. Id, nickname, phone, avatar and
     * check-in flag are always overwritten, even with null. Token and Alipay binding are replaced
     * only when non-empty, so a response without a token keeps the current one.
     */
    public void saveUser(UserInfo userInfo) {
        setUserId(userInfo.getUserid());
        setNickname(userInfo.getNickname());
        setPhone(userInfo.getPhone());
        setAvatar(userInfo.getAvatar());
        setCheckedIn(userInfo.getIs_done_checkin());
        if (!TextUtils.isEmpty(userInfo.getUsertoken())) {
            setLoginToken(userInfo.getUsertoken());
        }
        if (!TextUtils.isEmpty(userInfo.getBind_alipay())) {
            setBindAlipay(userInfo.getBind_alipay());
            PreferenceStore.getInstance().putString("bind_alipay", userInfo.getBind_alipay());
        }
        // The WeChat app id and secret are stored only when wx_bind is not "1"; when it is "1",
        // the pair stored earlier is left in place.
        if (userInfo.getBind_wx() != null) {
            setBindWx(userInfo.getBind_wx().getWx_bind());
            if (!"1".equals(userInfo.getBind_wx().getWx_bind())) {
                PreferenceStore.getInstance().putString("bind_wx_appsecret", userInfo.getBind_wx().getAppsecret());
                PreferenceStore.getInstance().putString("bind_wx_appid", userInfo.getBind_wx().getAppid());
            }
        }
        // Stamps the registration time only on a response whose is_register is "1".
        if ("1".equals(userInfo.getIs_register())) {
            PreferenceStore.getInstance().putLong("regist_time", System.currentTimeMillis());
        }
        // giveConfig and mentorExpert live only in memory and are not reloaded by loadCache.
        this.giveConfig = userInfo.getGive_config();
        this.mentorExpert = userInfo.getMentor_expert();
        // A missing default_show_ad clears the ad source to "" in memory and store instead of
        // keeping the old value.
        if (userInfo.getDefault_show_ad() != null) {
            setShowAdSource(userInfo.getDefault_show_ad().getAd_source());
        } else {
            setShowAdSource("");
        }
        // Without a bubble object the text falls back to "0".
        this.bubbleText = userInfo.getBubble() != null ? userInfo.getBubble().getPersonal_center() : "0";
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        PreferenceStore.getInstance().putString("nickname", nickname);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        PreferenceStore.getInstance().putString("oaid", oaid);
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        PreferenceStore.getInstance().putString("phone_num", phone);
    }

    /**
     * Resets the login fields in memory and store. It leaves oaid, balance, withdrawable, ticket,
     * invite code, giveConfig, mentorExpert, the stored WeChat app id and secret, and the
     * registration time untouched.
     */
    public void clear() {
        userId = "";
        nickname = "";
        avatar = "";
        loginToken = "";
        phone = "";
        bindAlipay = "";
        bindWx = "";
        checkedIn = "";
        showAdSource = "";
        bubbleText = "";

        PreferenceStore.getInstance().putString("user_id", "");
        PreferenceStore.getInstance().putString("nickname", "");
        PreferenceStore.getInstance().putString("avatar", "");
        PreferenceStore.getInstance().putString("login_token", "");
        PreferenceStore.getInstance().putString("phone_num", "");
        PreferenceStore.getInstance().putString("bind_alipay", "");
        PreferenceStore.getInstance().putString("bind_wx", "");
        PreferenceStore.getInstance().putString("is_done_checkin", "");
        PreferenceStore.getInstance().putString("show_ad_source", "");
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setWithdrawable(String withdrawable) {
        this.withdrawable = withdrawable;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        PreferenceStore.getInstance().putString("avatar", avatar);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        PreferenceStore.getInstance().putString("user_id", userId);
    }

    /**
     * Returns the first usable value among the read device id, the OAID and the Android ID,
     * treating empty and "0" as unusable. Example: readDeviceId gives "0" and no OAID is stored,
     * so getOaid returns "0" and the Android ID is returned.
     */
    public String getDeviceId() {
        String androidId;
        String deviceId = DeviceUtils.readDeviceId(OApplication.getInstance().getApplicationContext());
        if (TextUtils.isEmpty(deviceId) || deviceId.equals("0")) {
            androidId = getOaid();
        } else {
            androidId = deviceId;
        }
        if (TextUtils.isEmpty(androidId) || androidId.equals("0")) {
            androidId = getAndroidId();
        }
        return androidId;
    }

    /**
     * Builds a comma-joined id list. Without READ_PHONE_STATE, or on Android 10 and up, it is the
     * OAID plus the Android ID. When the OAID has five or fewer characters it is the Android ID
     * alone, so an OAID of "0" yields just the Android ID.
     */
    public String getDeviceIds() {
        Context context = OApplication.getInstance().getApplicationContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            String oaid = getOaid();
            if (TextUtils.isEmpty(oaid) || oaid.length() <= 5) {
                return getAndroidId();
            } else {
                return oaid + "," + getAndroidId();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String oaid = getOaid();
            if (TextUtils.isEmpty(oaid) || oaid.length() <= 5) {
                return getAndroidId();
            } else {
                return getOaid() + "," + getAndroidId();
            }
        }
        StringBuilder builder = new StringBuilder();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int slotCount;
            // getPhoneCount exists from Android 6; earlier versions are treated as single-slot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                slotCount = tm.getPhoneCount();
            } else {
                slotCount = 1;
            }
            // From Android 8 one IMEI per slot is appended; before that only getDeviceId() is.
            // Example: two slots and a long OAID give imei0,imei1,oaid,androidId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (int i = 0; i < slotCount; i++) {
                    builder.append(tm.getImei(i)).append(",");
                }
            } else {
                builder.append(tm.getDeviceId()).append(",");
            }
            if (!TextUtils.isEmpty(getOaid()) && getOaid().length() > 5) {
                builder.append(getOaid()).append(",");
            }
            builder.append(getAndroidId());
            String result = builder.toString();
            if (!TextUtils.isEmpty(result)) {
                // The Android ID is appended last without a comma, so a trailing comma appears
                // only when that id is empty, and it is trimmed off.
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                    return result;
                } else {
                    return result;
                }
            }
            return tm.getDeviceId();

        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return getAndroidId();
    }

    /**
     * Like the other lazy getters, reads the store only while the field is empty; a non-empty
     * field always wins over the stored value.
     */
    public String getCheckedIn() {
        if (TextUtils.isEmpty(checkedIn)) {
            checkedIn = PreferenceStore.getInstance().getString("is_done_checkin");
        }
        return checkedIn;
    }

    public String getLoginToken() {
        if (TextUtils.isEmpty(loginToken)) {
            loginToken = PreferenceStore.getInstance().getString("login_token");
        }
        return loginToken;
    }

    /**
     * Passes the userId field as it stands, not getUserId(), so the store is not consulted here.
     * On success, fetchUserInfo runs saveUser.
     */
    public void refreshUser(VerifyCallback callback) {
        fetchUserInfo(userId, callback);
    }

    public String getMentorExpert() {
        return mentorExpert;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Loaded from the store on demand, since loadCache does not read it. Returns "0" rather than
     * empty, which is why the id builders test for "0" or the length.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = PreferenceStore.getInstance().getString("oaid");
        }
        return TextUtils.isEmpty(oaid) ? "0" : oaid;
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Recreates the client and reattaches this session if the field was cleared; every request
     * method below goes through here.
     */
    public ApiClient getApi() {
        if (api == null) {
            api = new ApiClient();
            api.attachView(this);
        }
        return api;

    }

    /**
     * Synchronized on this session; returns null while the app config is not loaded.
     */
    public synchronized CustomerServerBean getKefuService() {
        CustomerServerBean serverBean = null;
        AppConfigBean appConfigBean = AppConfigManager.getInstance().getAppConfig();
        if (appConfigBean != null) {
            serverBean = appConfigBean.getKefu_service();
        }
        return serverBean;
    }

    public String getShowAdSource() {
        if (TextUtils.isEmpty(showAdSource)) {
            showAdSource = PreferenceStore.getInstance().getString("show_ad_source");
        }
        return showAdSource;
    }

    /**
     * Substitutes "0.00" and keeps it when the balance was never set or was set empty.
     */
    public String getBalance() {
        if (TextUtils.isEmpty(balance)) {
            balance = "0.00";
        }
        return balance;
    }

    public String getWithdrawable() {
        return withdrawable;
    }

    /**
     * Queried from the system settings on each call; neither cached nor stored.
     */
    public final String getAndroidId() {
        Context context = OApplication.getInstance().getApplicationContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = PreferenceStore.getInstance().getString("user_id");
        }
        return userId;
    }

    /**
     * Reads the fields directly rather than the lazy getters, so it reflects what loadCache or the
     * setters last assigned. Both user id and token must be non-empty.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(loginToken);
    }

    /**
     * Assigns most fields straight from the store, but nickname and avatar keep their "" defaults
     * when the store returns null. OAID and ad source are not read here; their getters load them.
     */
    public final void loadCache() {
        userId = PreferenceStore.getInstance().getString("user_id");
        loginToken = PreferenceStore.getInstance().getString("login_token");
        if (PreferenceStore.getInstance().getString("nickname") != null)
            nickname = PreferenceStore.getInstance().getString("nickname");

        if (PreferenceStore.getInstance().getString("avatar") != null)
            avatar = PreferenceStore.getInstance().getString("avatar");

        phone = PreferenceStore.getInstance().getString("phone_num");
        bindAlipay = PreferenceStore.getInstance().getString("bind_alipay");
        bindWx = PreferenceStore.getInstance().getString("bind_wx");
        checkedIn = PreferenceStore.getInstance().getString("is_done_checkin");
    }

    /**
     * Like the request methods below, forwards to the ApiClient from getApi() and leaves result
     * handling to the caller's callback.
     */
    public void fetchTaskList(VerifyCallback callback) {
        getApi().fetchTaskList(callback);
    }

    public void setGiveMoney(String giveMoney) {
        this.giveMoney = giveMoney;
    }

    public String getGiveMoney() {
        return giveMoney;
    }

    /**
     * Wraps the caller's callback. Errors pass straight through, while a successful UserInfo is
     * saved with saveUser before the caller sees it, so the session is already current inside
     * onSuccess.
     */
    public void fetchUserInfo(String userId, final VerifyCallback callback) {
        getApi().fetchUserInfo(userId, new VerifyCallback() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(Object object) {
                // A success whose object is not a UserInfo is dropped, and the caller's callback
                // gets neither call.
                if (object != null && object instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) object;
                    saveUser(userInfo);
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                }
            }
        });
    }

    public void uploadNetLog(int phase, NetLogInfo info, String url, VerifyCallback callback) {
        getApi().uploadNetLog(phase, info, url, callback);
    }

    public void reportAdLog(AdLogConfig adLogConfig, VerifyCallback callback) {
        getApi().reportAdLog(adLogConfig, callback);
    }

    public void queryOrders(String page, String step, VerifyCallback callback) {
        getApi().queryOrders(page, step, callback);
    }

    public void queryTask(String page, String step, VerifyCallback callback) {
        getApi().queryTask(page, step, callback);
    }

    public void requestSign(String year, String month, VerifyCallback callback) {
        getApi().requestSign(year, month, callback);
    }

    public void fetchRewardRules(VerifyCallback callback) {
        getApi().fetchRewardRules(callback);
    }

    public void queryWithTag(String tag, VerifyCallback callback) {
        getApi().queryWithTag(tag, callback);
    }

    public void sendOrder(String page, String step, String ids, VerifyCallback callback) {
        getApi().sendOrder(page, step, ids, callback);
    }

    public void sendRecord(int type, String username, String mobile, String require_product, VerifyCallback callback) {
        getApi().sendRecord(type, username, mobile, require_product, callback);
    }

    public void requestWithdraw(String money, String alipay_account, VerifyCallback callback) {
        getApi().requestWithdraw(money, alipay_account, callback);
    }

    public void uploadObject(UploadObjectInfo uploadObjectInfo, VerifyCallback callback) {
        this.getApi().uploadObject(uploadObjectInfo, callback);
    }

    public void postBind(String userid, String invite_code, String type, VerifyCallback callback) {
        this.getApi().postBind(userid, invite_code, type, callback);
    }

    public void postExchange(String userid, String invite_code, String giveMoney, VerifyCallback verifyCallback) {
        this.getApi().postExchange(userid, invite_code, giveMoney, verifyCallback);
    }

    /**
     * The BaseUserView callbacks are left empty; this session reacts only through the
     * VerifyCallback passed with each request.
     */
    @Override
    public void complete() {
    }

    @Override
    public void showErrorView() {
    }
}
