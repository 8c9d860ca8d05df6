package lib.common.ui.snackbar;

import android.app.Activity;

import lib.ui.kit.dialog.UndoDialog;

/**
 * A bar with a message and an action for a few seconds, taking string resources.
 */
public class RetrySnackbar extends UndoDialog {

    public RetrySnackbar(Activity activity, int messageRes, int actionRes, Runnable onAction) {
        super(activity, activity.getString(messageRes), activity.getString(actionRes), onAction);
    }
}
