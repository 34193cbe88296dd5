/*
 * Turns a URL, a params map and a reply type into a cold Observable that runs one
 * HttpURLConnection exchange on the io scheduler when subscribed. request and get send GET with
 * the params in the query; post sends them as a UTF-8 form body. send builds the URL, checks the
 * status, reads the body and hands it to Gson, with encode and readAll as its helpers.
 */
package app.core.base.http;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Sends a request off the main thread and parses the reply with Gson into the type given. A reply
 * of JSON null arrives as a null item; a transport failure or an HTTP error arrives as onError.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private final Gson gson = new Gson();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** GET with the params in the query. */
    public Observable request(String url, Type type, Map<String, String> params) {
        // Despite its name, this is the same as get: the params go into the query string.
        return get(url, type, params);
    }

    /** POST with the params as a form body. */
    public Observable post(String url, Type type, Map<String, String> params) {
        return send("POST", url, type, params);
    }

    public <T> Observable<T> get(String url, Type type, Map<String, String> params) {
        return send("GET", url, type, params);
    }

    private <T> Observable<T> send(final String method, final String url, final Type type, final Map<String, String> params) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Null-valued params are left out here, so a caller may pass null for any optional
                // field.
                String form = encode(params);
                boolean post = "POST".equals(method);
                HttpURLConnection connection = (HttpURLConnection) new URL(post || form.isEmpty() ? url : url + "?" + form).openConnection();
                try {
                    connection.setRequestMethod(method);
                    if (post) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(form.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    // Any status outside 200..299 fails the stream: 204 gives 2 and passes, 404
                    // gives 4 and throws, so subscribers see onError.
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream()) {
                        return gson.<T>fromJson(new String(readAll(in), StandardCharsets.UTF_8), type);
                    }
                } finally {
                    // Runs on success, on a throw and on an HTTP error alike.
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) continue;
            // The separator goes only between kept pairs, so a skipped null never leaves a stray
            // "&"; pairs follow the map's iteration order.
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KiB chunks until read returns -1, keeping only the n bytes each read filled.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
