// Stand-in for the client of the outside translation service (no registry serves it).
package app.translation;

import android.content.Context;

import com.cocos.service.MainApp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the client of the outside translation service, which no registry serves. It asks
 * the service at the address of the setting "translate_url" (settings file, empty = no service):
 * GET &lt;base&gt;?q=&amp;from=&amp;to=, answer {"text": ..., "source": ...}.
 */
public class TranslationClient {
    public static final String KEY_URL = "translate_url";
    private static final TranslationClient INSTANCE = new TranslationClient();

    private final OkHttpClient client = new OkHttpClient();

    public static TranslationClient get() {
        return INSTANCE;
    }

    /** The translation, or null when there is no service or it gives no usable answer. */
    public TranslationResult translate(String query, String from, String to) {
        Context context = MainApp.get();
        String base = context == null ? "" : context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(KEY_URL, "");
        HttpUrl url = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (url == null) {
            return null;
        }
        url = url.newBuilder().addQueryParameter("q", query).addQueryParameter("from", from)
                .addQueryParameter("to", to).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            JSONObject o = new JSONObject(body.string());
            return new TranslationResult(o.getString("text"), o.optString("source", from));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
