package app;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.base.common.callback.VerifyCallback;
import app.reward.presenter.AccountPresenter;
import app.reward.presenter.RewardPresenter;
import app.reward.presenter.SignPresenter;
import app.reward.presenter.ThirdPartyBindPresenter;
import app.user.model.UserSessionManager;
import app.user.view.BindAccountView;
import app.user.view.FindAccountView;
import app.user.view.SignView;
import app.user.view.TemplateRewardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RewardPresentersTest extends ServerTest {
    @Test
    public void accountIsFoundOrNotFound() throws Exception {
        AccountPresenter presenter = new AccountPresenter();
        presenter.attachView(view(FindAccountView.class));
        reply("{\"code\":1,\"data\":{}}", "{\"code\":6002,\"msg\":\"none\"}");
        presenter.findAccount("138", "1234", "wx");
        awaitCalls(2);
        presenter.findAccount("138", "1234", "wx");
        awaitCalls(4);
        assertCalls("complete", "findResult[FindAcountResultBean, wx]", "complete", "findNone[none]");
        Map<String, String> params = request();
        assertEquals("POST", params.get("method"));
        assertEquals(Arrays.asList("138", "1234", "wx"), Arrays.asList(params.get("phone"), params.get("code"), params.get("type")));
    }

    @Test
    public void verifyCodeAnswersThroughItsCallback() throws Exception {
        AccountPresenter presenter = new AccountPresenter();
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1,\"msg\":\"empty\"}");
        failWith(500);
        for (int n = 1; n <= 3; n++) {
            presenter.requestVerifyCode("138", "bind", view(VerifyCallback.class));
            awaitCalls(n);
        }
        assertCalls("onSuccess[VerificationInfo]", "onError[1, empty]", "onError[-1, 请求失败,请检查网络连接状态]");
        assertEquals("86", request().get("country"));
    }

    @Test
    public void exchangesToastTheServerMessage() throws Exception {
        AccountPresenter presenter = new AccountPresenter();
        presenter.attachView(view(FindAccountView.class));
        reply("{\"code\":1,\"msg\":\"ok\"}", "{\"code\":1,\"msg\":\"done\"}");
        presenter.submitExchange("E1");
        awaitCalls(2);
        presenter.exchangeByPhone("E2", "139", "5678");
        awaitCalls(4);
        assertCalls("complete", "exchangeResult[E1]", "complete", "exchangeResult[E2]");
        assertEquals("done", ShadowToast.getTextOfLatestToast());
        assertEquals("/account/exchange", request().get("path"));
        Map<String, String> params = request();
        assertEquals("139", params.get("phone"));
        assertEquals("5678", params.get("code"));
    }

    @Test
    public void templateRewardIsReceived() throws Exception {
        RewardPresenter presenter = new RewardPresenter();
        presenter.attachView(view(TemplateRewardView.class));
        reply("{\"code\":1,\"data\":{\"settlement_template\":{}}}");
        presenter.receiveReward("R1", "gdt");
        awaitCalls(2);
        assertCalls("complete", "templateReceiveResult[GoldRewardBean]");
        Map<String, String> params = request();
        assertEquals("R1", params.get("code"));
        assertEquals("gdt", params.get("ad_source"));
    }

    @Test
    public void signInTaskAndClaim() throws Exception {
        SignPresenter presenter = new SignPresenter();
        presenter.attachView(view(SignView.class));
        reply("{\"code\":1,\"data\":{}}", "{\"code\":6003,\"msg\":\"signed\"}", "{\"code\":1,\"data\":{}}",
                "{\"code\":1,\"data\":{}}", "null");
        presenter.signIn("3", "1");
        awaitCalls(2);
        presenter.signIn("3", "1");
        awaitCalls(4);
        presenter.loadSignTask();
        awaitCalls(6);
        presenter.claimReward("may", "video", 2);
        awaitCalls(8);
        presenter.claimReward("may", "video", 2);
        awaitCalls(9);
        assertCalls("complete", "onSignSuccess[SignSuccessBean]", "complete", "showError[6003, signed]",
                "complete", "showNewSignTask[NewSignTaskBean]", "complete", "onSignMessage[video]", "complete");
        assertEquals("请稍后再试，有疑问请添加客服微信", ShadowToast.getTextOfLatestToast());
        assertEquals("3", request().get("day_index"));
        request();
        request();
        Map<String, String> params = request();
        assertEquals(Arrays.asList("may", "video", "2"), Arrays.asList(params.get("code"), params.get("type"), params.get("num")));
    }

    @Test
    public void thirdPartyAuthSendsTheAuthEncryptedUnderTheDefaultKeyAndStoresTheProfile() throws Exception {
        System.clearProperty("novelty.auth.key");
        ThirdPartyBindPresenter presenter = new ThirdPartyBindPresenter();
        presenter.attachView(view(BindAccountView.class));
        JSONObject auth = new JSONObject().put("nickname", "Ann").put("headimgurl", "http://img/a.png");
        reply("{\"code\":1}");
        presenter.authThirdParty(auth, "wx");
        awaitCalls(2);
        assertCalls("complete", "authSuccess[wx]");
        byte[] sent = Base64.decode(request().get("auth_info"), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("novelty-auth-key".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(sent, 0, 16));
        assertEquals(auth.toString(), new String(cipher.doFinal(sent, 16, sent.length - 16), StandardCharsets.UTF_8));
        UserSessionManager session = UserSessionManager.getInstance();
        assertEquals(Arrays.asList("1", "Ann", "http://img/a.png"), Arrays.asList(session.getBindWx(), session.getNickname(), session.getAvatar()));
    }

    @Test
    public void bindMobileSendsMobileAndCodeOnlyWithACode() throws Exception {
        ThirdPartyBindPresenter presenter = new ThirdPartyBindPresenter();
        presenter.attachView(view(BindAccountView.class));
        reply("{\"code\":1}", "{\"code\":4,\"msg\":\"bad\"}");
        presenter.bindMobile(new JSONObject(), "138", "");
        awaitCalls(3);
        presenter.bindMobile(new JSONObject(), "138", "99");
        awaitCalls(6);
        assertCalls("showBinding", "complete", "authSuccess[138]", "showBinding", "complete", "authFailed[4, bad]");
        assertFalse(request().containsKey("mobile"));
        Map<String, String> params = request();
        assertEquals("138", params.get("mobile"));
        assertEquals("99", params.get("code"));
    }
}
