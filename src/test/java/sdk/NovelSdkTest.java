/*
 * Checks, against a mock web server taken from ServerTest, how the SDK's host-side pieces connect.
 * It covers init wiring the core and default data source, which ad SDK answers the version and
 * loads images, and the token exchange and reply decryption. It also covers the state sequence of
 * an express ad through render, dislike and release, and whether the paging presenter and callback
 * adapters forward calls. The stub ad SDKs hold static state, so the @Before hook resets it before
 * each test.
 */
package sdk;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.novel.data.source.NovelDataSource;
import com.bytedance.novel.data.source.impl.DefaultDataSource;
import com.bytedance.novel.pangolin.PangolinDocker;
import com.bytedance.novel.proguard.AdPagingProcessor;
import com.bytedance.novel.proguard.AdService;
import com.bytedance.novel.proguard.AppDocker;
import com.bytedance.novel.proguard.PageClient;
import com.bytedance.novel.proguard.PagingProcessor;
import com.bytedance.novel.proguard.ReaderAd;
import com.bytedance.sdk.openadsdk.StandInExpressAd;
import com.forgery.altercation.novelty.aligames.OApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ad.NovelAdData;
import ads.dislike.DislikeCallbackAdapter;
import ads.dislike.PagingAdFactory;
import ads.image.ImageLoaderConfig;
import ads.image.ImageManager;
import ads.videovf.RdVideoListenerAdapter;
import ads.videovf.VfDislikeCallbackAdapter;
import app.ServerTest;
import encrypt.TokenCrypto;
import kotlin.Pair;
import novel.app.core.NovelCore;
import novel.app.core.paging.PagingPresenter;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import reader.HostReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class NovelSdkTest extends ServerTest {
    /**
     * TTVfSdk keeps its manager in a private static field, and one test calls TTVfSdk.init.
     * Resetting the field by reflection keeps each test starting with the Vf SDK uninitialised.
     * Clearing the image loader likewise undoes the loader another test installs.
     */
    @Before
    public void noVfSdk() throws Exception {
        Field manager = TTVfSdk.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        ImageLoaderConfig.INSTANCE.setImageLoader(null);
    }

    @Test
    public void initSetsUpTheCoreWithTheWrappedDocker() {
        PangolinDocker docker = new PangolinDocker() {};
        NovelSdk.INSTANCE.init(docker, OApplication.getInstance());
        // The core does not keep the docker as given; it wraps it in an AppDocker that hands back
        // the original.
        AppDocker wrapped = (AppDocker) NovelCore.Companion.getInstance().getDocker();
        assertSame(docker, wrapped.getDocker());
        assertSame(OApplication.getInstance(), NovelCore.Companion.getInstance().getApp());
        assertSame(OApplication.getInstance(), ((DefaultDataSource) NovelDataSource.Companion.getDefault()).getContext());
        NovelConfig config = new NovelConfig("id", "name", "1.2", 12, "ch", true, false, "site", "pre", "mid", "end",
                "exc", "int", "ban", "5.0", "f.json", "18", 2);
        // Each getter returns its constructor argument by position: name second, channel fifth,
        // version name third, version code fourth, id first. The host aid is "", which is not
        // among the arguments.
        assertEquals(Arrays.asList("name", "ch", "1.2", 12, "id", ""), Arrays.asList(config.getAppName(), config.getChannel(),
                config.getAppVersionName(), config.getAppVersionCode(), config.getAppId(), config.getHostAid()));
    }

    @Test
    public void versionAndImagesComeFromTheSdkTheHostInitialised() throws Exception {
        assertEquals("stand-in-ad-1.0", SdkVersion.INSTANCE.getSdkVersion());
        final List<String> loaded = new ArrayList<>();
        ImageView view = new ImageView(OApplication.getInstance());
        // While a host loader is set, displayImage goes only to it.
        ImageLoaderConfig.INSTANCE.setImageLoader((url, imageView) -> loaded.add(url));
        ImageManager.displayImage("u1", view);
        assertEquals(Collections.singletonList("u1"), loaded);

        // Once the loader is cleared, the SDK's own loader is used; in the stubs it passes the URL
        // on to the app's ImageLoader, which fetches it from the mock server.
        ImageLoaderConfig.INSTANCE.setImageLoader(null);
        TTVfSdk.init(OApplication.getInstance());
        assertEquals("stand-in-vf-1.0", SdkVersion.INSTANCE.getSdkVersion());
        server.enqueue(new MockResponse().setBody(new Buffer().write(
                Files.readAllBytes(Paths.get("src/main/res/drawable/bg_default_banner_ratio.png")))));
        ImageManager.displayImage(server.url("/a.png").toString(), view);
        // Loading is asynchronous, so this polls up to 100 times 20 ms, idling the main looper
        // each time so any posted result gets applied.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void tokenCarriesThePublicKeyAndRepliesForItDecrypt() throws Exception {
        TokenCrypto crypto = new TokenCrypto();
        Pair<String, String> token = crypto.generateToken();
        // The token's first element is the header name the server answers in.
        assertEquals("y", token.getFirst());
        ByteBuffer sent = ByteBuffer.wrap(Base64.decode(token.getSecond(), Base64.NO_WRAP));
        // After skipping 16 bytes, a big-endian short (ByteBuffer's default order) gives the
        // length of the client's X.509-encoded public key that follows.
        sent.position(16);
        byte[] clientKey = new byte[sent.getShort()];
        sent.get(clientKey);

        // Plays the server: ECDH between a new key pair and the client's key, hashed with SHA-256
        // into an AES key, then AES/CBC with an all-zero 16-byte IV. The reply is 16 bytes of
        // padding followed by the ciphertext, Base64 without wrapping.
        KeyPair server = com.bytedance.novel.encrypt.Encrypt.Companion.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(server.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(clientKey)), true);
        byte[] iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), "AES"),
                new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal("{\"book\":1}".getBytes());
        byte[] body = new byte[16 + encrypted.length];
        System.arraycopy(encrypted, 0, body, 16, encrypted.length);
        String reply = Base64.encodeToString(body, Base64.NO_WRAP);

        Map<String, List<String>> headers = new HashMap<>();
        headers.put("y", Collections.singletonList(Base64.encodeToString(server.getPublic().getEncoded(), Base64.NO_WRAP)));
        // With only the key header, the body comes back unchanged; decryption also needs "c" set
        // to "1". An empty key header again leaves the body as it was.
        assertEquals(reply, crypto.decryptHeaders(headers, reply));
        headers.put("c", Collections.singletonList("1"));
        assertEquals("{\"book\":1}", crypto.decryptHeaders(headers, reply));
        headers.put("y", Collections.singletonList(""));
        assertEquals(reply, crypto.decryptHeaders(headers, reply));
    }

    @Test
    public void adRendersOnceIsDislikedAndReleased() {
        HostReader host = new HostReader();
        PageClient client = new PageClient(host);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        StandInExpressAd ad = new StandInExpressAd(activity, 15, null);
        NovelAdData data = new NovelAdData(ad, "mid", client);
        // onPreDraw only starts the render (state 1); the stub answers on the main looper, so
        // success (state 2) shows up only after idling.
        data.onPreDraw(activity, client);
        assertEquals(1, data.getState());
        ShadowLooper.idleMainLooper();
        assertEquals(2, data.getState());
        assertSame(ad.getExpressAdView(), data.getView());
        // A second onPreDraw after success keeps state 2, so the ad renders once.
        data.onPreDraw(activity, client);
        assertEquals(2, data.getState());
        // The dislike callback turns position 2 into "mid#2 disliked" and asks the host reader for
        // one redraw.
        ad.dislike(2, "boring");
        assertEquals(Arrays.asList("mid#2 disliked", 1), Arrays.asList(data.describeWithDislike(), host.redraws));
        assertSame(host, client.getReader().get());
        // Image mode 15 counts as vertical and as video.
        assertTrue(data.isVertical());
        assertEquals("video", data.getMediaType());
        data.release();
        assertEquals(4, data.getState());

        // A render error takes the ad to state 3 rather than 2. Mode 16 is also vertical, but its
        // media type is image.
        NovelAdData failing = new NovelAdData(new StandInExpressAd(activity, 16, "no fill"), "end", client);
        failing.onPreDraw(activity, client);
        ShadowLooper.idleMainLooper();
        assertEquals(3, failing.getState());
        assertTrue(failing.isVertical());
        assertEquals("image", failing.getMediaType());
    }

    @Test
    public void renderedAdGoesToTheClientsSlot() {
        final List<String> slot = new ArrayList<>();
        PageClient client = new PageClient(new HostReader());
        client.putService(ReaderAd.Slot.class, () -> slot.add("placed"));
        NovelAdData data = new NovelAdData(new StandInExpressAd(OApplication.getInstance(), 5, null), "pre", client);
        // A null activity is accepted; once the render succeeds, the ad's view goes to the
        // client's ReaderAd.Slot service.
        data.onPreDraw(null, client);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("placed"), slot);
        // Image mode 5 is not vertical.
        assertFalse(data.isVertical());
    }

    @Test
    public void pagingPresenterDrivesTheAdServiceWhileAttached() {
        final List<String> service = new ArrayList<>();
        PageClient client = new PageClient(new HostReader());
        client.putService(AdService.class, new AdService() {
            public void start() { service.add("start"); }
            public void destroy() { service.add("destroy"); }
        });
        PagingAdFactory factory = new PagingAdFactory();
        PagingPresenter presenter = factory.createPresenter();
        // Each call to createPresenter builds a new presenter.
        assertNotSame(presenter, factory.createPresenter());
        presenter.attach(client);
        presenter.onStart();
        // Lifecycle calls reach the client's AdService only while the presenter is attached; the
        // onStart after onDetach adds nothing.
        presenter.onDestroy();
        presenter.onDetach();
        presenter.onStart();
        assertEquals(Arrays.asList("start", "destroy"), service);
        ArrayList<PagingProcessor> processors = new ArrayList<>();
        presenter.addPagingProcessors(processors);
        // The presenter appends its ad processor after any processors already in the list.
        assertTrue(processors.get(processors.size() - 1) instanceof AdPagingProcessor);
    }

    @Test
    public void callbackAdaptersForwardTheThreeArgumentSelection() {
        final List<String> got = new ArrayList<>();
        new DislikeCallbackAdapter() {
            @Override public void onSelected(int position, String value) { got.add(position + value); }
        }.onSelected(1, "a", true);
        new VfDislikeCallbackAdapter() {
            @Override public void onSelected(int position, String value) { got.add(position + value); }
        }.onSelected(2, "b", false);
        new RdVideoListenerAdapter() {
            public void onRdVideoVrLoad(TTRdVideoObject o) { got.add("load"); }
            public void onRdVideoCached() { got.add("cached"); }
            public void onError(int code, String message) { got.add("error"); }
        }.onRdVideoCached(null);
        assertEquals(Arrays.asList("1a", "2b"), got);
    }
}
