// Stand-in for the HTTP client library's request queue: each request is fetched on a worker
// thread with HttpURLConnection, and its answer or error is delivered on the main looper.
package requests;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import http.VolleyError;

public class RequestQueue {
    private static RequestQueue instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public StringRequest add(StringRequest request) {
        // Each request gets its own new daemon thread and is fetched once, with no cache, retry or
        // cancel, unlike Volley, which runs a fixed pool of network threads and can retry.
        Thread worker = new Thread(() -> {
            try {
                String body = fetch(request.url);
                mainHandler.post(() -> request.listener.onResponse(body));
            } catch (IOException e) {
                VolleyError error = new VolleyError(String.valueOf(e.getMessage()), e);
                mainHandler.post(() -> request.errorListener.onError(error));
            }
        });
        worker.setDaemon(true);
        worker.start();
        return request;
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
