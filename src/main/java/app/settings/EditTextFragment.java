/*
 * Shows a full-screen multi-line text editor and hands the edited text back to the parent fragment
 * manager under the "edit_text_result" key. newArguments packs the title, text, hint and a code
 * flag. onCreateView builds the EditText inside a scroll view, onSetupActionBar adds the save
 * action, and onViewCreated fills the field and stores a hash of the starting text in
 * originalText. The save action, the back callback and the confirm dialog all end in saveText,
 * which compares the current text's hash with originalText to decide whether to post a result, ask
 * the user, or just close.
 */
package app.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.activity.OnBackPressedCallback;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.common.ui.builder.ViewBuilder;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.util.ColorUtils;
import lib.common.ui.util.DisplayUtils;
import lib.support.view.scroll.AppScrollView;

import h.a.w.m.BaseFragment3;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.links.TextHashUtils;
import app.links.ViewUtils;

public class EditTextFragment extends BaseFragment3 {
    /**
     * Enabled from the start, so a system back press on this screen runs saveText with cancelable
     * true, which asks before discarding changes; closeScreen turns it off.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBackPress(EditTextFragment.this, true);
        }
    };
    public TYFActionBar actionBar;
    public EditText textInput;
    /**
     * Despite the name, this holds the hash of the argument text taken in onViewCreated, and
     * saveText compares the current text's hash against it to detect edits.
     */
    public String originalText;

    /**
     * Null or empty strings are not stored, so onViewCreated reads them back as null. The code flag is stored
     * only when true, and a missing flag reads as false.
     */
    public static Bundle newArguments(String title, String text, String hint, boolean code) {
        Bundle bundle = new Bundle();

        if (title != null && !title.isEmpty()) {
            bundle.putString("title", title);
        }

        if (text != null && !text.isEmpty()) {
            bundle.putString("text", text);
        }

        if (hint != null && !hint.isEmpty()) {
            bundle.putString("placeholder", hint);
        }

        if (code) {
            bundle.putBoolean("code", true);
        }

        return bundle;
    }

    /**
     * Static entry used by the back callback. With cancelable true, edited text prompts before
     * leaving; with false, it is saved directly.
     */
    public static void handleBackPress(EditTextFragment fragment, boolean cancelable) {
        fragment.saveText(cancelable);
    }

    /**
     * Positive button of the unsaved-changes dialog: the text is still modified, so
     * saveText(false) takes the branch that posts the result and closes.
     */
    private void onSaveDialogPositive(View view, AlertDialogBuilder.CheckedResult checkedResult) {
        saveText(false);
    }

    /**
     * Negative button: leaves without posting a result, so the edits are dropped.
     */
    private void onDiscardDialogCancel(View view) {
        closeScreen();
    }

    private void onSaveActionClick(View view) {
        saveText(false);
    }

    @Override
    public void onPause() {
        // textInput is null until onCreateView has run.
        if (textInput != null) {
            KeyboardUtils.hide(textInput);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);

        boolean isCode = false;
        String initialText = "";
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString("title");
            // Replaces the default title set in onSetupActionBar; a missing key passes null.
            actionBar.setTitle(title);

            String text = args.getString("text");
            String greyText = args.getString("placeholder");
            // Missing text or hint keys give null, which leaves the field empty or without a hint.
            textInput.setText(text);
            textInput.setHint(greyText);

            // This is the baseline for saveText, which hashes the field's text the same way, so a
            // field still holding this text compares equal and closes without prompting.
            initialText = TextHashUtils.hash(text);

            isCode = args.getBoolean("code", false);
        }
        // Without arguments, the baseline stays the empty string rather than a hash.
        originalText = initialText;

        ViewUtils.setCodeStyle(textInput, isCode);

        if (isCode) {
            // OR keeps the text class and the multi-line flag set in onCreateView while turning
            // off keyboard suggestions.
            textInput.setInputType(textInput.getInputType() | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            textInput.setTypeface(Typeface.MONOSPACE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Context context = requireContext();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field takes the full width and its
        // height grows with the text.
        textInput = new ViewBuilder<>(new EditText(context), new FrameLayout.LayoutParams(-1, -2))
                .padding(0)
                .paddingTop(DisplayUtils.dpToPx(context, 16))
                .paddingBottom(DisplayUtils.dpToPx(context, 16))
                .apply(editText -> {
                    if (Build.VERSION.SDK_INT >= 26) { // Android 8.0+, disable text auto fill
                        editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
                    }
                    editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
                    editText.setTextColor(ColorUtils.getAttrColor(context, 2130968609));
                    editText.setHintTextColor(ColorUtils.getAttrColor(context, 2130968610));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lib.ui.kit.util.DimenUtils.getTextSize(
                            context));
                    editText.setGravity(48); // TOP
                }).build();

        ScrollView scrollView = new ViewBuilder<>(new AppScrollView(context), new FrameLayout.LayoutParams(-1, -1))
                .apply(s -> {
                    // Stretches the editor to at least the viewport height, so the whole area
                    // accepts taps even when the text is short.
                    s.setFillViewport(true);
                    ViewUtils.styleScrollBars(s);
                    ViewUtils.styleOverScroll(s);
                }).build();

        scrollView.addView(textInput);

        return scrollView;
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        // Default title; onViewCreated overwrites it with the argument title.
        ActionBarHelper.setTitle(actionBar, getString(2131755793));

        // SAVE
        actionBar.addAction(new TYFActionBar.ActionItem(1,
                        1, null, getString(2131755053)),
                this::onSaveActionClick
        );

        // onViewCreated calls actionBar.setTitle, which relies on this field already being set.
        this.actionBar = actionBar;
    }

    public final void closeScreen() {
        // Disabled first so that a back press arriving while the pop is pending is no longer
        // routed to saveText.
        backPressCallback.setEnabled(false);
        getParentFragmentManager().popBackStack();
    }

    public final void saveText(boolean cancelable) {
        String currentText = textInput.getText().toString();
        // Unchanged text: the back path (cancelable) just closes, while the save button still
        // posts the unchanged text so the caller gets a result.
        if (TextHashUtils.hash(currentText).equals(originalText)) {
            // not modified
            if (!cancelable) {
                // please post result
                Bundle result = new Bundle();
                result.putString("text", currentText);
                getParentFragmentManager().setFragmentResult("edit_text_result", result);
            }
            closeScreen();
            return;
        }

        // Changed text from the back button asks first; the dialog's two buttons lead to
        // onSaveDialogPositive and onDiscardDialogCancel.
        if (cancelable) {
            // back button
            AlertDialogBuilder.with(requireContext())
                    .title(2131755228)
                    .message(2131755442)
                    .positiveButton(2131755053, this::onSaveDialogPositive)
                    .negativeButton(android.R.string.cancel, this::onDiscardDialogCancel)
                    .show();
        } else {
            // save button
            Bundle result = new Bundle();
            result.putString("text", currentText);
            getParentFragmentManager().setFragmentResult("edit_text_result", result);
            closeScreen();
        }
    }
}
