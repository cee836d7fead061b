// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served by Maven Central):
// a GET request builder that runs the request with OkHttp and hands the body to a listener on the main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AndroidNetworking {
    private static OkHttpClient client = new OkHttpClient();

    /** Sets the client that every request uses from then on. */
    public static void initialize(android.content.Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url, "GET");
    }

    /** A POST with an empty body. */
    public static GetRequestBuilder post(String url) {
        return new GetRequestBuilder(url, "POST");
    }

    public static final class GetRequestBuilder {
        public final String url;
        private final String method;
        public final HashMap<String, List<String>> headers = new HashMap<>();
        /**
         * Nothing in this stub reads priority, so it never changes when a request runs, unlike the
         * library, which orders queued requests by their priority.
         */
        public int priority;
        public int retries;

        GetRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public GetRequestBuilder addHeaders(String name, String value) {
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<>();
                headers.put(name, values);
            }
            values.add(value);
            return this;
        }

        public ANRequest build() {
            Request.Builder request = new Request.Builder().url(url);
            if (method.equals("POST")) request.post(okhttp3.RequestBody.create(new byte[0], null));
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) request.addHeader(header.getKey(), value);
            }
            return new ANRequest(request.build(), retries);
        }
    }

    public static final class ANRequest {
        private final Request request;
        private int retriesLeft;
        private final Handler main = new Handler(Looper.getMainLooper());

        ANRequest(Request request, int retries) {
            this.request = request;
            this.retriesLeft = retries;
        }

        /** Runs the request in the background; the listener hears the body or the error on the main thread. */
        public void enqueue(final StringRequestListener listener) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (retriesLeft-- > 0) {
                        client.newCall(request).enqueue(this);
                        return;
                    }
                    ANError error = new ANError(e.getMessage(), "connectionError", 0);
                    main.post(() -> listener.onError(error));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() != null ? response.body().string() : "";
                    int code = response.code();
                    response.close();
                    if (response.isSuccessful()) {
                        main.post(() -> listener.onResponse(body));
                    } else {
                        ANError error = new ANError(body, "responseFromServerError", code);
                        main.post(() -> listener.onError(error));
                    }
                }
            });
        }
    }
}
