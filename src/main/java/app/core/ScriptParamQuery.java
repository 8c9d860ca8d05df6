/*
 * Reads a script request's stored value from LocalStore, with the current activity as context, and
 * returns it as raw text, as a parsed int or as a boolean. The key is read from the request under
 * the name that StringDecoder.decode returns.
 */
package app.core;

import android.content.Context;

import com.cocos.service.SDKWrapper;

/** Reads a value the shell keeps in {@link LocalStore}, under the key the request names. */
public final class ScriptParamQuery {

    private ScriptParamQuery() {
    }

    private static String read(CallParams request) {
        Context context = SDKWrapper.shared().getActivity();
        String key = request.readString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return LocalStore.getString(context, key, "");
    }

    public static String readString(CallParams request) {
        return read(request);
    }

    /**
     * Text that does not parse as a whole number after trimming, such as "12.5", gives "0"; " 42 "
     * gives "42".
     */
    public static String readInt(CallParams request) {
        String value = read(request);
        try {
            return String.valueOf(Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true", in any letter case, so any other text gives
     * "false".
     */
    public static String readBoolean(CallParams request) {
        return String.valueOf(Boolean.parseBoolean(read(request).trim()));
    }
}
