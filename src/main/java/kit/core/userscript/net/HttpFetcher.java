package kit.core.userscript.net;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches a script or one of its @require files as text. */
public class HttpFetcher {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The body of a 2xx answer; an IOException for anything else. */
    public static String fetch(String url) throws IOException {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            throw new IOException("Bad URL: " + url, e);
        }
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return body.string();
        }
    }
}
