package lib.ui.kit.dialog;

import android.app.Activity;

import lib.support.ui.dialog.AlertDialogBuilder;

/**
 * Asks to confirm {@code title}; the confirm button runs the action, Cancel closes.
 */
public class ConfirmDialog {

    private final AlertDialogBuilder builder;

    public ConfirmDialog(Activity activity, String title, int confirmTextRes, Runnable onConfirm) {
        builder = AlertDialogBuilder.with(activity)
                .setTitle(title)
                .setPositiveButton(confirmTextRes, (view, result) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null);
    }

    public void show() {
        builder.show();
    }
}
