/*
 * Keeps one lazily created instance and one OkHttpClient, so every fetch shares its connection
 * pool. submit and send return at once, and the handler runs later on an OkHttp callback thread
 * rather than the caller's thread. The response body is read fully into memory and closed before
 * the handler sees it.
 */
package remoteconfig;

import handlers.MediaItemMapper;
import http.Header;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP client of the config fetches: GET requests run asynchronously on OkHttp and their result
 * goes to the given handler; a 2xx status is a response, anything else a failure.
 */
public final class HttpClient {
    private static HttpClient instance;

    public final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized, so two first callers cannot build two clients.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void submit(String url, MediaItemMapper handler) {
        send(url, Collections.<String, String>emptyMap(), handler);
    }

    public void send(String url, Map<String, String> headers, final MediaItemMapper handler) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value for that name.
            builder.header(header.getKey(), header.getValue());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection, a timeout or a cancel carry status 0,
                // no body and the IOException.
                handler.onFailure(0, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body != null ? body.bytes() : null;
                    // isSuccessful is true for codes 200 to 299, so a 304 or a 404 goes to
                    // onFailure with its body and a null exception.
                    if (response.isSuccessful()) {
                        Set<String> names = response.headers().names();
                        Header[] result = new Header[names.size()];
                        int i = 0;
                        // names() lists each header name once, so repeated headers such as two
                        // Set-Cookie lines become one Header with two values.
                        for (String name : names) {
                            List<String> values = response.headers(name);
                            result[i++] = new Header(name, values);
                        }
                        handler.onResponse(result, bytes);
                    } else {
                        handler.onFailure(response.code(), bytes, null);
                    }
                }
            }
        });
    }
}
