// Stand-in for RxHttp (not served): k(url) a GET, s(key, value) a query parameter, b(Class) parses the JSON body.
package l.f.i;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.rxjava.rxlife.h_2;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public final class r {
    private final StringBuilder url;

    private r(String url) {
        this.url = new StringBuilder(url);
    }

    public static r k(String url) {
        return new r(url);
    }

    public r s(String key, Object value) {
        try {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public <T> Parse<T> b(Class<T> type) {
        return new Parse<>(url.toString(), type);
    }

    public static final class Parse<T> {
        private final String url;
        private final Class<T> type;

        Parse(String url, Class<T> type) {
            this.url = url;
            this.type = type;
        }

        public Call<T> g(h_2 scope) {
            return new Call<>(this, scope);
        }

        T fetch() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(body, type);
            } finally {
                connection.disconnect();
            }
        }
    }

    public static final class Call<T> {
        private final Parse<T> parse;
        private final h_2 scope;

        Call(Parse<T> parse, h_2 scope) {
            this.parse = parse;
            this.scope = scope;
        }

        /** Fetches on a background thread; delivers on the main thread unless the owner is destroyed. */
        public void a(Consumer<T> onSuccess, Consumer<Throwable> onError) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    T result = parse.fetch();
                    main.post(() -> {
                        if (!scope.isDestroyed()) onSuccess.accept(result);
                    });
                } catch (Throwable e) {
                    main.post(() -> {
                        if (!scope.isDestroyed()) onError.accept(e);
                    });
                }
            }).start();
        }
    }
}
