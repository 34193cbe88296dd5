package app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.forgery.altercation.novelty.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.user.model.UserSessionManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Runs a job against MockWebServer, the stand-in for the app's backend, and records what a view
 * built by view(...) is told, as "method[arg, ...]", a bean as its class name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected MockWebServer server;
    protected final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("novelty.api.base", server.url("/").toString());
        UserSessionManager.instance = null;
        // On a device an exception that reaches the main thread's handler ends the app.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @SuppressWarnings("unchecked")
    protected <V> V view(Class<V> type) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                calls.add((method.getName() + (args == null ? "" : Arrays.toString(args))).replaceAll("com\\.[\\w.]+\\.([\\w$]+)@\\w+", "$1"));
                return null;
            }
        };
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    protected void reply(String... bodies) {
        for (String body : bodies) server.enqueue(new MockResponse().setBody(body));
    }

    protected void assertCalls(String... expected) {
        assertEquals(Arrays.asList(expected), calls);
    }

    protected void failWith(int status) {
        server.enqueue(new MockResponse().setResponseCode(status));
    }

    /** Runs the main looper until the view has had n calls or five seconds have passed. */
    protected void awaitCalls(int n) throws InterruptedException {
        idleUntil(() -> calls.size() >= n);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen with the given string extras, as key, value pairs. */
    protected static <A extends Activity> A open(Class<A> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the texts into the fields of the screen's call labelled label and presses its button. */
    protected static void press(Activity screen, int label, String... typed) {
        ViewGroup calls = screen.findViewById(R.id.screen_calls);
        for (int i = 0; i < calls.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) calls.getChildAt(i);
            TextView button = (TextView) row.getChildAt(row.getChildCount() - 1);
            if (button.getText().toString().equals(screen.getString(label))) {
                for (int field = 0; field < typed.length; field++) ((TextView) row.getChildAt(field)).setText(typed[field]);
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no call " + screen.getString(label));
    }

    /** What the screen shows once it has n lines, or after five seconds. */
    protected static String shown(Activity screen, int n) throws InterruptedException {
        TextView log = screen.findViewById(R.id.screen_log);
        idleUntil(() -> log.getText().toString().replaceAll("[^\n]", "").length() >= n);
        return log.getText().toString();
    }

    /** The next request the server received, with its path and its query or form params. */
    protected Map<String, String> request() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        Uri uri = Uri.parse("http://h" + request.getPath() + (request.getBodySize() > 0 ? "?" + request.getBody().readUtf8() : ""));
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        params.put("path", uri.getPath());
        params.put("method", request.getMethod());
        return params;
    }
}
