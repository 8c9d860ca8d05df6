/*
 * Wraps an AlertDialogBuilder configured in the constructor with a message, a positive button that
 * runs the given Runnable, and a Cancel button that only dismisses; show() displays it.
 */
package uikit.dialog;

import android.app.Activity;

import lib.support.ui.dialog.AlertDialogBuilder;

/**
 * A message with a button that runs an action, and Cancel.
 */
public class DialogBuilder {

    private final AlertDialogBuilder builder;

    public DialogBuilder(Activity activity, int messageRes, int positiveRes, Runnable onPositive) {
        builder = AlertDialogBuilder.with(activity)
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, (view, result) -> onPositive.run())
                .setNegativeButton(android.R.string.cancel, null);
    }

    public void show() {
        builder.show();
    }
}
