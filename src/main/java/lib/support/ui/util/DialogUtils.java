/*
 * Static helpers for short feedback UI: toasts, dialogs built with AlertDialogBuilder, clipboard
 * copies and the soft keyboard. Most public methods are aliases, or overloads that turn resource
 * ids into text and forward to a few core methods. Those are showToastText for toasts, the
 * three-argument showMessage for one-button dialogs, confirmDialog for OK/Cancel, the String-title
 * showTextDialog for copyable text, and copy for the clipboard. Copying always ends in a toast;
 * the text dialog's copy button reuses copy, passing the dialog title as both clip label and toast
 * text.
 */
package lib.support.ui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import lib.support.ui.dialog.AlertDialogBuilder;

/**
 * Toasts, message and confirm dialogs, the clipboard and the soft keyboard.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    // ---- toasts ----

    public static void showToast(Context context, int textRes) {
        // Every toast here uses LENGTH_SHORT; this overload lets Toast resolve the string resource
        // itself.
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToastText(context, text);
    }

    public static void toast(Context context, int textRes) {
        showToast(context, textRes);
    }

    public static void showToastText(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTextToast(Context context, CharSequence text) {
        showToastText(context, text);
    }

    // ---- message dialogs (one OK button) ----

    public static void showMessage(Context context, int messageRes) {
        // getText, unlike getString, keeps any styling spans in the resource.
        showMessage(context, context.getText(messageRes));
    }

    public static void showMessage(Context context, CharSequence message) {
        // A null title means the dialog gets no setTitle call (see the check below).
        showMessage(context, null, message);
    }

    public static void showMessage(Context context, CharSequence title, CharSequence message) {
        AlertDialogBuilder builder = AlertDialogBuilder.with(context);
        if (title != null) {
            builder.setTitle(title);
        }
        // No listener is passed to OK.
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showMessage(Context context, int titleRes, CharSequence message) {
        showMessage(context, context.getText(titleRes), message);
    }

    public static void showMessageRes(Context context, int titleRes, CharSequence message) {
        showMessage(context, titleRes, message);
    }

    public static void showDialog(Context context, int titleRes, int messageRes) {
        showMessage(context, context.getText(titleRes), context.getText(messageRes));
    }

    public static void showInfo(Context context, CharSequence title, CharSequence message) {
        showMessage(context, title, message);
    }

    // ---- text dialogs (selectable text, copy button) ----

    /** The text can be selected; the copy button puts it on the clipboard and toasts the title. */
    public static void showTextDialog(Context context, String text, String title) {
        TextView textView = new TextView(context);
        // 20dp is rounded to px. At density 2.625 that gives 53px at the sides and 26px on top
        // (integer halving), and 0 at the bottom.
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, 0);
        // Selectable text lets part of it be copied by hand; the copy button copies all of it.
        textView.setTextIsSelectable(true);
        textView.setText(text);
        // The lambda captures text and title, so a click copies exactly what was shown, labelled
        // and toasted with the title.
        AlertDialogBuilder.with(context)
                .setTitle(title)
                .setView(textView)
                .setPositiveButton(android.R.string.copy,
                        (view, result) -> copy(context, text, title))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showTextDialog(Context context, String text, int titleRes) {
        showTextDialog(context, text, context.getString(titleRes));
    }

    public static void showText(Context context, String text, int titleRes) {
        showTextDialog(context, text, titleRes);
    }

    // ---- confirm dialogs (OK and Cancel) ----

    private static void confirmDialog(Context context, CharSequence title, CharSequence message,
            AlertDialogBuilder.PositiveListener listener) {
        // Cancel gets no listener, so the PositiveListener runs only from OK.
        AlertDialogBuilder.with(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void confirm(Context context, int titleRes, int messageRes,
            AlertDialogBuilder.PositiveListener listener) {
        // This overload and the next are told apart by the message's type: a resource id here, a
        // plain String there.
        confirmDialog(context, context.getText(titleRes), context.getText(messageRes), listener);
    }

    public static void confirm(Context context, int titleRes, String message,
            AlertDialogBuilder.PositiveListener listener) {
        confirmDialog(context, context.getText(titleRes), message, listener);
    }

    public static void confirmText(Context context, String title, String message,
            AlertDialogBuilder.PositiveListener listener) {
        confirmDialog(context, title, message, listener);
    }

    public static void showConfirm(Context context, int titleRes, int messageRes,
            AlertDialogBuilder.PositiveListener listener) {
        confirm(context, titleRes, messageRes, listener);
    }

    public static void showChoiceDialog(Context context, int titleRes, int messageRes,
            AlertDialogBuilder.PositiveListener listener) {
        confirm(context, titleRes, messageRes, listener);
    }

    // ---- clipboard ----

    /** Puts {@code text} on the clipboard and toasts {@code toastRes}. */
    public static void copyToClipboard(Context context, String text, int toastRes) {
        // The resolved toast text also becomes the ClipData label inside copy.
        copy(context, text, context.getText(toastRes));
    }

    public static void copyText(Context context, String text, int toastRes) {
        copyToClipboard(context, text, toastRes);
    }

    private static void copy(Context context, String text, CharSequence toastText) {
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // newPlainText takes the toast text as its label and the copied string as the clip's
        // content.
        clipboard.setPrimaryClip(ClipData.newPlainText(toastText, text));
        showToastText(context, toastText);
    }

    // ---- soft keyboard ----

    /** Focuses {@code view} and shows the soft keyboard for it (once it is attached). */
    public static void showKeyboard(View view) {
        // Focus is requested at once, but the keyboard request is posted to the view's queue so it
        // runs later. showSoftInput needs the view to be the focused view in an attached window.
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_IMPLICIT marks the request as not explicitly made by the user.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void focusInput(View view) {
        showKeyboard(view);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    /** Puts the cursor in an empty required field and opens the keyboard on it. */
    public static void focusEmptyField(EditText editText) {
        // Emptiness is not checked here; the caller decides the field is empty and needs input.
        showKeyboard(editText);
    }
}
