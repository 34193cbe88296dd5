/*
 * Drives the account and reward presenters through their screens against queued server replies,
 * checking what each screen printed, which toast was shown last and which parameters each request
 * carried. One test also decrypts the auth payload the bind screen sends and checks the profile
 * saved into the user session.
 */
package app;

import android.app.Activity;
import android.util.Base64;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.user.ui.BindAccountActivity;
import com.forgery.altercation.novelty.user.ui.FindAccountActivity;
import com.forgery.altercation.novelty.user.ui.SignActivity;
import com.forgery.altercation.novelty.user.ui.TemplateRewardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.user.model.UserSessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reward presenters' jobs, each through the screen that joins it to Android. */
public class RewardPresentersTest extends ServerTest {
    /**
     * The message a failed verify-code request reports; the toasts in this file use their own
     * wording.
     */
    private static final String NET_ERROR = "请求失败,请检查网络连接状态";

    @Test
    public void accountIsFoundOrNotFoundAndVerifyCodesAnswerTheScreen() throws Exception {
        // Replies: an account found, code 6002 for no account, a verify code with data, and a
        // verify code with code 1 but no data; the failure answers the third verify code.
        reply("{\"code\":1,\"data\":{}}", "{\"code\":6002,\"msg\":\"none\"}", "{\"code\":1,\"data\":{}}", "{\"code\":1,\"msg\":\"empty\"}");
        failWith(500);
        Activity screen = open(FindAccountActivity.class);
        press(screen, R.string.call_find_account, "138", "1234", "wx");
        shown(screen, 2);
        press(screen, R.string.call_find_account, "138", "1234", "wx");
        shown(screen, 4);
        // Running totals five to seven, one line per verify-code call, since these calls print no
        // complete.
        for (int n = 5; n <= 7; n++) {
            press(screen, R.string.call_verify_code, "138", "bind");
            shown(screen, n);
        }
        // Code 6002 goes to findNone with the server message; a verify-code reply with code 1 and
        // no data goes to onError with code 1 rather than -2.
        assertEquals("complete\nfindResult: FindAcountResultBean arrived, wx\ncomplete\nfindNone: none\n"
                + "onSuccess: VerificationInfo arrived\nonError: 1, empty\nonError: -1, " + NET_ERROR + "\n", shown(screen, 7));
        Map<String, String> params = request();
        assertEquals(Arrays.asList("POST", "138", "1234", "wx"), Arrays.asList(params.get("method"), params.get("phone"),
                params.get("code"), params.get("type")));
        // Skips the second find request.
        request();
        params = request();
        // The verify-code request carries country 86 although the press gave none.
        assertEquals(Arrays.asList("/account/verify_code", "86"), Arrays.asList(params.get("path"), params.get("country")));
    }

    @Test
    public void exchangesToastTheServerMessage() throws Exception {
        // Both exchanges succeed; each screen line echoes the code sent, and the server's message
        // is toasted.
        reply("{\"code\":1,\"msg\":\"ok\"}", "{\"code\":1,\"msg\":\"done\"}");
        Activity screen = open(FindAccountActivity.class);
        press(screen, R.string.call_exchange, "E1");
        shown(screen, 2);
        press(screen, R.string.call_exchange_by_phone, "E2", "139", "5678");
        assertEquals("complete\nexchangeResult: E1\ncomplete\nexchangeResult: E2\n", shown(screen, 4));
        assertEquals("done", ShadowToast.getTextOfLatestToast());
        Map<String, String> params = request();
        assertEquals(Arrays.asList("/account/exchange", "E1"), Arrays.asList(params.get("path"), params.get("code")));
        params = request();
        assertEquals(Arrays.asList("/account/exchange_phone", "139", "5678"), Arrays.asList(params.get("path"),
                params.get("phone"), params.get("code")));
        // A failed request counts as a network failure.
        failWith(500);
        press(screen, R.string.call_exchange, "E3");
        // A failed exchange adds only a complete, and the toast switches to the network failure
        // text.
        assertTrue(shown(screen, 5).endsWith("E2\ncomplete\n"));
        assertEquals("网络请求失败，请稍后再试~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void templateRewardIsReceived() throws Exception {
        reply("{\"code\":1,\"data\":{\"settlement_template\":{}}}");
        Activity screen = open(TemplateRewardActivity.class);
        press(screen, R.string.call_receive_reward, "R1", "gdt");
        assertEquals("complete\ntemplateReceiveResult: GoldRewardBean arrived\n", shown(screen, 2));
        Map<String, String> params = request();
        // The reward code goes out as code and the ad source as ad_source.
        assertEquals(Arrays.asList("R1", "gdt"), Arrays.asList(params.get("code"), params.get("ad_source")));
        failWith(500);
        press(screen, R.string.call_receive_reward, "R1", "gdt");
        // A failure adds only a complete after the earlier result.
        assertTrue(shown(screen, 3).endsWith("arrived\ncomplete\n"));
    }

    @Test
    public void signTaskSignInAndClaim() throws Exception {
        // Replies: sign task, a successful sign-in, a sign-in refused with 6003, a claim with
        // data, then a literal null claim body.
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1,\"data\":{}}", "{\"code\":6003,\"msg\":\"signed\"}",
                "{\"code\":1,\"data\":{}}", "null");
        Activity screen = open(SignActivity.class);
        shown(screen, 2);
        press(screen, R.string.call_sign_in, "3", "1");
        shown(screen, 4);
        press(screen, R.string.call_sign_in, "3", "1");
        shown(screen, 6);
        press(screen, R.string.call_claim_reward, "may", "video", "2");
        shown(screen, 8);
        press(screen, R.string.call_claim_reward, "may", "video", "2");
        // The 6003 refusal reaches showError with the server's message; a successful claim prints
        // onSignMessage with the claim type, while the null claim body prints only complete and
        // toasts a fixed message.
        assertEquals("complete\nshowNewSignTask: NewSignTaskBean arrived\ncomplete\nonSignSuccess: SignSuccessBean arrived\n"
                + "complete\nshowError: 6003, signed\ncomplete\nonSignMessage: video\ncomplete\n", shown(screen, 9));
        assertEquals("请稍后再试，有疑问请添加客服微信", ShadowToast.getTextOfLatestToast());
        assertEquals("/sign/task", request().get("path"));
        assertEquals("3", request().get("day_index"));
        // Skips the refused sign-in request.
        request();
        Map<String, String> params = request();
        assertEquals(Arrays.asList("may", "video", "2"), Arrays.asList(params.get("code"), params.get("type"), params.get("num")));
        failWith(500);
        press(screen, R.string.call_sign_in, "4", "1");
        // A failed sign-in adds only a complete.
        assertTrue(shown(screen, 10).endsWith("complete\ncomplete\n"));
    }

    @Test
    public void thirdPartyAuthSendsTheAuthEncryptedUnderTheDefaultKeyAndStoresTheProfile() throws Exception {
        // With the property cleared, the presenter encrypts under its default key, which the test
        // repeats below to decrypt.
        System.clearProperty("novelty.auth.key");
        String auth = "{\"nickname\":\"Ann\",\"headimgurl\":\"http://img/a.png\"}";
        reply("{\"code\":1}");
        Activity screen = open(BindAccountActivity.class);
        press(screen, R.string.call_auth, auth, "wx");
        assertEquals("complete\nauthSuccess: wx\n", shown(screen, 2));
        // The decoded payload is a 16-byte IV followed by AES-CBC ciphertext with PKCS5 padding.
        byte[] sent = Base64.decode(request().get("auth_info"), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("novelty-auth-key".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(sent, 0, 16));
        // The plaintext must equal the auth JSON as JSONObject reserializes it.
        assertEquals(new JSONObject(auth).toString(), new String(cipher.doFinal(sent, 16, sent.length - 16), StandardCharsets.UTF_8));
        UserSessionManager session = UserSessionManager.getInstance();
        // The session then holds the bind flag 1 and the nickname and avatar URL taken from the
        // auth JSON.
        assertEquals(Arrays.asList("1", "Ann", "http://img/a.png"), Arrays.asList(session.getBindWx(), session.getNickname(), session.getAvatar()));
    }

    @Test
    public void bindMobileSendsMobileAndCodeOnlyWithACode() throws Exception {
        // Replies: a bind with an empty code and a bind rejected with code 4; the failure answers
        // the third bind.
        reply("{\"code\":1}", "{\"code\":4,\"msg\":\"bad\"}");
        failWith(500);
        Activity screen = open(BindAccountActivity.class);
        // An empty code still binds: showBinding, complete and authSuccess with the mobile.
        press(screen, R.string.call_bind_mobile, "{}", "138", "");
        shown(screen, 3);
        press(screen, R.string.call_bind_mobile, "{}", "138", "99");
        assertEquals("showBinding\ncomplete\nauthSuccess: 138\nshowBinding\ncomplete\nauthFailed: 4, bad\n", shown(screen, 6));
        press(screen, R.string.call_bind_mobile, "{}", "138", "99");
        // A failed request reports -1 with its own bind-failure text.
        assertTrue(shown(screen, 9).endsWith("bad\nshowBinding\ncomplete\nauthFailed: -1, 绑定失败，请稍后重试~\n"));
        // The first request, made with an empty code, carries no mobile field; the second carries
        // both mobile and code.
        assertFalse(request().containsKey("mobile"));
        Map<String, String> params = request();
        assertEquals(Arrays.asList("138", "99"), Arrays.asList(params.get("mobile"), params.get("code")));
    }
}
