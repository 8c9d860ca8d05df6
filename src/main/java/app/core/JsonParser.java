package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the JSON object text of a call. */
public final class JsonParser {

    private JsonParser() {
    }

    public static CallParams parse(String text) {
        try {
            return new CallParams(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            throw new JsonException(e);
        }
    }
}
