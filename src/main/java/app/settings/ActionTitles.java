/*
 * Maps a numeric action id to a localized title by choosing a string resource id in a switch and
 * resolving it through the given Context. The single static method keeps no state. The settings
 * list calls it to label the confirm dialog for a slot's assigned action.
 */
package app.settings;

import android.content.Context;

import com.cocos.service.R;

public class ActionTitles {

    /**
     * Accepts ids 0 to 20 and 24 to 26. Ids 21, 22 and 23, negatives, and anything above 26 fall
     * to the default branch and throw IllegalArgumentException, so callers must only pass ids the
     * switch lists. For example, 6 resolves R.string.file_paths, while 22 throws with a message
     * naming 22.
     */
    public static String getActionTitle(Context context, int actionId) {
        final int titleId;
        switch (actionId) {
            case 0:
                titleId = 2131755489;
                break;
            case 1:
                titleId = 2131755493;
                break;
            case 2:
                titleId = 2131755494;
                break;
            case 3:
                titleId = 2131755481;
                break;
            case 4:
                titleId = 2131755486;
                break;
            case 5:
                titleId = 2131755042;
                break;
            case 6:
                titleId = R.string.file_paths;
                break;
            case 7:
                titleId = 2131755490;
                break;
            case 8:
                titleId = 2131755491;
                break;
            case 9:
                titleId = 2131755482;
                break;
            case 10:
                titleId = 2131755487;
                break;
            case 11:
                titleId = 2131755488;
                break;
            case 12:
                titleId = 2131755483;
                break;
            case 13:
                titleId = 2131755484;
                break;
            case 14:
                titleId = 2131755033;
                break;
            case 15:
                titleId = 2131755060;
                break;
            case 16:
                titleId = 2131755017;
                break;
            case 17:
                titleId = 2131755511;
                break;
            case 18:
                titleId = 2131755501;
                break;
            case 19:
                titleId = 2131755055;
                break;
            case 20:
                titleId = 2131755058;
                break;
            case 24:
                titleId = 2131755527;
                break;
            case 25:
                titleId = 2131755531;
                break;
            case 26:
                titleId = 2131755492;
                break;
            default:
                throw new IllegalArgumentException("No title for action: " + actionId);
        }
        // The string is resolved only after a case matched, so the Context is never touched for an
        // unknown id.
        return context.getString(titleId);
    }
}
