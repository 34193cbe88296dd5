/*
 * Tests the user session singleton: saving a parsed user and reading it back, falling back to the
 * preference store for blank fields, choosing device ids, reading values from the app config, and
 * two network calls answered from the MockWebServer queue. ServerTest's setup sets
 * UserSessionManager.instance to null, so each test's getInstance call builds a fresh session.
 * Callbacks are proxies from view(...), so each result they receive is recorded as a string in
 * calls and checked in arrival order.
 */
package app;

import android.Manifest;
import android.provider.Settings;

import com.aligames.splash.bean.AppConfigBean;
import com.forgery.altercation.novelty.aligames.OApplication;
import com.forgery.altercation.novelty.user.bean.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Map;

import app.base.common.callback.VerifyCallback;
import app.base.config.manager.AppConfigManager;
import app.base.util.PreferenceStore;
import app.user.model.UserSessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserSessionTest extends ServerTest {
    /**
     * USER is both the bean the first test parses with Gson and the data of a fetch reply; its
     * nested bind_wx and default_show_ad objects feed bindWx, the stored bind_wx_appid and
     * getShowAdSource.
     */
    private static final String USER = "{\"userid\":\"u1\",\"nickname\":\"Ann\",\"phone\":\"138\",\"avatar\":\"a.png\","
            + "\"is_done_checkin\":\"1\",\"usertoken\":\"t1\",\"bind_alipay\":\"1\",\"bind_wx\":{\"wx_bind\":\"0\",\"appid\":\"wxid\"},"
            + "\"default_show_ad\":{\"ad_source\":\"gdt\"}}";

    @Test
    public void aSavedUserIsLoadedBackAndClearLogsOut() {
        UserSessionManager session = UserSessionManager.getInstance();
        assertFalse(session.isLoggedIn());
        session.saveUser(new Gson().fromJson(USER, UserInfo.class));
        // A second instance made with new can only see what saveUser persisted, so the next checks
        // test storage rather than the saving object's fields.
        UserSessionManager loaded = new UserSessionManager();
        assertTrue(loaded.isLoggedIn());
        // Traced from USER: bindAlipay is "1", bindWx is "0" from the nested wx_bind, and
        // checkedIn is "1" from is_done_checkin.
        assertEquals(Arrays.asList("u1", "t1", "Ann", "a.png", "138", "1", "0", "1", "gdt"),
                Arrays.asList(loaded.userId, loaded.loginToken, loaded.nickname, loaded.avatar, loaded.phone,
                        loaded.bindAlipay, loaded.bindWx, loaded.checkedIn, loaded.getShowAdSource()));
        assertEquals("wxid", PreferenceStore.getInstance().getString("bind_wx_appid"));
        assertEquals("0", session.bubbleText);
        session.clear();
        assertFalse(session.isLoggedIn());
        // After clear, a fresh instance reports an empty user id rather than null.
        assertEquals("", new UserSessionManager().getUserId());
    }

    @Test
    public void emptyFieldsFallBackToTheStore() {
        // Values go into the store first so the blank fields set below have something to fall back
        // to.
        PreferenceStore.getInstance().putString("login_token", "stored");
        PreferenceStore.getInstance().putString("bind_wx", "1");
        UserSessionManager session = UserSessionManager.getInstance();
        session.loginToken = "";
        session.bindWx = "";
        assertEquals("stored", session.getLoginToken());
        assertEquals("1", session.getBindWx());
        // With nothing stored, the oaid falls back to "0" and the balance to "0.00".
        assertEquals("0", session.getOaid());
        assertEquals("0.00", session.getBalance());
    }

    @Test
    public void deviceIdsFallFromOaidToAndroidId() {
        Settings.Secure.putString(OApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "android1");
        UserSessionManager session = UserSessionManager.getInstance();
        assertEquals("android1", session.getDeviceId());
        // Without an oaid, both calls give only the ANDROID_ID; once an oaid is set it comes
        // first, comma-joined with the ANDROID_ID.
        assertEquals("android1", session.getDeviceIds());
        session.setOaid("oaid-123456");
        assertEquals("oaid-123456", session.getDeviceId());
        assertEquals("oaid-123456,android1", session.getDeviceIds());
        Shadows.shadowOf(OApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting READ_PHONE_STATE adds nothing to the list here.
        assertEquals("oaid-123456,android1", session.getDeviceIds());
    }

    @Test
    public void adListTypeAndServiceComeFromTheAppConfig() {
        // AppConfigManager is a singleton that ServerTest does not reset, so the config is cleared
        // explicitly.
        AppConfigManager.getInstance().setAppConfig(null);
        UserSessionManager session = UserSessionManager.getInstance();
        assertNull(session.getAdListType());
        assertNull(session.getKefuService());
        // The same session sees the new config without being rebuilt, so these values are read
        // live on each call.
        AppConfigManager.getInstance().setAppConfig(new Gson().fromJson("{\"adlisttype\":\"2\",\"kefu_service\":{}}", AppConfigBean.class));
        assertEquals("2", session.getAdListType());
        assertTrue(session.getKefuService() != null);
    }

    @Test
    public void fetchedUserIsSavedBeforeTheCallback() throws Exception {
        UserSessionManager session = UserSessionManager.getInstance();
        // refreshUser sends the session's own userId, checked later as the first request's userid.
        session.userId = "u1";
        // Replies are served in order: a code 1 success carrying USER, then a code 9 error.
        reply("{\"code\":1,\"data\":" + USER + "}", "{\"code\":9,\"msg\":\"gone\"}");
        session.refreshUser(view(VerifyCallback.class));
        awaitCalls(1);
        // Checked right after the first callback: the reply's token is already stored when
        // onSuccess arrives.
        assertEquals("t1", PreferenceStore.getInstance().getString("login_token"));
        session.fetchUserInfo("u2", view(VerifyCallback.class));
        awaitCalls(2);
        assertEquals("onSuccess[UserInfo]", calls.get(0));
        // A non-success code reaches onError with the reply's code and msg.
        assertEquals("onError[9, gone]", calls.get(1));
        assertEquals("u1", request().get("userid"));
        assertEquals("u2", request().get("userid"));
    }

    @Test
    public void anAccountCallPostsItsArgumentsAndANullReplyIsAnError() throws Exception {
        // A literal JSON null body yields no object, which the test expects to surface as onError
        // with -1 and the fixed failure message.
        reply("null");
        UserSessionManager.getInstance().sendRecord(2, "ann", "138", "book", view(VerifyCallback.class));
        awaitCalls(1);
        assertCalls("onError[-1, 请求失败,请检查网络连接状态]");
        // request() folds the form body into the params, so the POST fields are checked by name.
        Map<String, String> params = request();
        assertEquals(Arrays.asList("/record/send", "2", "ann", "138", "book"), Arrays.asList(params.get("path"),
                params.get("type"), params.get("username"), params.get("mobile"), params.get("require_product")));
    }
}
