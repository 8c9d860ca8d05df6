package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON object of one call between the script and the shell. */
public class CallParams {

    final JSONObject json;

    public CallParams() {
        this(new JSONObject());
    }

    CallParams(JSONObject json) {
        this.json = json;
    }

    public CallParams put(String key, Object value) {
        try {
            json.put(key, value instanceof CallParams ? ((CallParams) value).json : value);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    /** The value under {@code key} as text; throws {@link JsonException} when absent. */
    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getParam(String key) {
        return getString(key);
    }

    public Integer getInt(String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /** The value under {@code key} as text, "" when absent. */
    public String readString(String key) {
        return json.optString(key, "");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
