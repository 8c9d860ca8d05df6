/*
 * Builds the JSON reply text the shell returns to the script, an object with code, data and msg.
 * Every public factory ends in reply. The alias names differ only in whether data is a CallParams
 * or plain text.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** The reply text of a call: {@code {"code":…, "data":…, "msg":…}}. */
public final class CallResult {

    private CallResult() {
    }

    public static String build(int code, CallParams data, String msg) {
        // A CallParams is unwrapped to its JSONObject, so data nests as an object instead of a
        // quoted string.
        return reply(code, data == null ? null : data.json, msg);
    }

    public static String build(int code, String text, String msg) {
        // Text is stored as a JSON string. For example, build(0, "ok", null) gives
        // {"code":0,"data":"ok","msg":""}.
        return reply(code, text, msg);
    }

    public static String create(int code, CallParams data, String msg) {
        return build(code, data, msg);
    }

    public static String success(int code, CallParams data, String msg) {
        return build(code, data, msg);
    }

    public static String withData(int code, CallParams data, String msg) {
        return build(code, data, msg);
    }

    public static String createWithText(int code, String text, String msg) {
        return build(code, text, msg);
    }

    public static String buildWithText(int code, String text, String msg) {
        return build(code, text, msg);
    }

    public static String failure(int code, String text, String msg) {
        return build(code, text, msg);
    }

    public static String withText(int code, String text, String msg) {
        return build(code, text, msg);
    }

    private static String reply(int code, Object data, String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            // A null data becomes JSON null and a null msg becomes "". JSONObject.put with null
            // would remove the key, so this keeps all three keys in every reply.
            json.put("data", data == null ? JSONObject.NULL : data);
            json.put("msg", msg == null ? "" : msg);
            return json.toString();
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }
}
