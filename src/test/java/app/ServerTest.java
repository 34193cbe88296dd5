package app;

import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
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
        for (long end = System.currentTimeMillis() + 5000; calls.size() < n && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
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
