/*
 * Edits the custom filter file as plain text. onViewCreated takes the file path from the injected
 * filter store, reads the file on an IO thread and fills a monospace multi-line EditText. Leaving
 * by back or by the toolbar compares a hash of the text with the hash taken at load time.
 * Unchanged text just closes. Changed text is written, the store is reloaded on a worker thread,
 * and each line not starting with '!' is parsed so rejected lines can be listed before closing.
 * savedHash and filePath are the state that loading and saving share.
 */
package app.settings2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.activity.OnBackPressedCallback;

import com.tuyafeng.support.widget.TYFActionBar;

import h.a.w.m.BaseFragment3;
import app.browser.common.rx.AutoDisposeUtils;
import lib.ui.kit.util.DimenUtils;
import app.links.ActionBarHelper;
import app.links.ByteFormat;
import app.links.KeyboardUtils;
import app.links.PathUtils;
import app.links.TextHashUtils;
import app.links.ThreadUtils;
import app.links.ViewUtils;
import app.browser.di.AppServices;

import lib.support.view.scroll.AppScrollView;
import core.support.filter.FilterStore;
import core.support.filter.util.SubscriptionUtils;
import lib.common.ui.builder.ViewBuilder;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.dialog.AlertDialogBuilder.CheckedResult;
import lib.ui.result.FolderResult;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DimenUtils2;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilterEditorFragment extends BaseFragment3 {
    public FilterStore fileStore;

    public EditText editText;
    /**
     * Hash of the text as last loaded. A computed hash always has at least one hex digit because
     * of the String.hashCode fallback, so after a failed read any text counts as changed.
     */
    public String savedHash = "";
    public String filePath;

    /**
     * Enabled from the start, so back presses go to save(true) while the editor is open; close()
     * switches it off before passing the back press on.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            save(true);
        }
    };

    /**
     * Reads on the IO scheduler and delivers on the main thread. The subscription is tied to the
     * view lifecycle, so a read that ends after the view is gone is not delivered. Failures are
     * only logged.
     */
    public final void loadContent() {
        Single.fromCallable(this::readFileContent)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe(this::onContentLoaded, timber.log.Timber::i);
    }

    private FolderResult readFileContent() {
        // filePath must already be set, which onViewCreated does before it calls loadContent.
        return FolderResult.of(PathUtils.read(new File(filePath)));
    }

    private void onContentLoaded(FolderResult result) {
        if (result.isSuccess()) {
            String content = (String) result.getValue();
            // The hash is taken from the exact string put into the field, using the same fallback
            // as save(), so text typed back to its loaded form compares equal.
            savedHash = TextHashUtils.hash(content);
            if (savedHash.isEmpty()) {
                savedHash = Integer.toHexString(content.hashCode());
            }
            editText.setText(content);
        } else {
            // A failed read leaves the editor empty and resets the baseline hash.
            savedHash = "";
        }
    }

    /**
     * showConfirm is true for back presses, which ask before writing, and false for the toolbar
     * action, which writes straight away.
     */
    public final void save(boolean showConfirm) {
        final String content = editText.getText().toString();
        String hash = TextHashUtils.hash(content);
        if (hash.isEmpty()) {
            hash = Integer.toHexString(content.hashCode());
        }
        // unchanged content: nothing to write
        if (hash.equals(savedHash)) {
            close();
            return;
        }
        if (showConfirm) {
            // The positive button saves, which validates and then closes. The negative button
            // closes and drops the edit.
            AlertDialogBuilder.with(requireContext())
                    .setTitle(2131755228)
                    .setMessage(2131755442)
                    .setPositiveButton(2131755053, (view, result) -> onSaveConfirmed(content, view, result))
                    .setNegativeButton(android.R.string.cancel, this::onDiscardClicked)
                    .show();
        } else {
            saveContent(content);
        }
    }

    private void onDiscardClicked(View view) {
        close();
    }

    private void onSaveConfirmed(String content, View view, CheckedResult result) {
        saveContent(content);
    }

    /**
     * Writes on the IO thread, then triggers a store reload and, on the main thread, validates the
     * saved lines. doOnSuccess sits before observeOn, so reloadAsync is called on the IO thread
     * and hands the reload to another worker. If the write throws, the error is only logged and
     * the editor stays open.
     */
    public final void saveContent(String content) {
        Single.fromCallable(() -> this.writeFile(content))
                .doOnSuccess(this::reloadAsync)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe(value -> showInvalidFilters(content, value), timber.log.Timber::i);
    }

    private void reloadAsync(Boolean value) {
        // The reload is not awaited; validation and closing go ahead without it.
        ThreadUtils.execute(this::reloadFromFile);
    }

    private void reloadFromFile() {
        fileStore.reload();
    }

    private Boolean writeFile(String content) {
        File file = new File(filePath);
        PathUtils.write(file, content);
        // Always returns true; the value only signals that the write call returned.
        return true;
    }

    private void showInvalidFilters(String content, Boolean result) {
        List<String> invalid = new ArrayList<>();
        // split drops trailing empty strings, so text ending in newlines adds no extra entries;
        // for example "a\n\n" gives the single line "a".
        final String[] lines = content == null ? new String[0] : content.split("\n");
        int count = lines.length;
        for (int i = 0; i < count; i++) {
            String line = lines[i];
            // empty lines and lines starting with '!' are skipped
            if (line == null || line.isEmpty() || line.charAt(0) == '!')
                continue;
            // A line counts as invalid when the parser returns null for it.
            if (SubscriptionUtils.parseFilter(line) == null) {
                // invalid
                invalid.add(line);
            }
        }
        if (!invalid.isEmpty()) {
            // The explanatory heading goes first, then each rejected line, one per line. The
            // dialog cannot be cancelled, so its OK button, which closes the editor, is the only
            // way out. The file is already written either way.
            invalid.add(0, requireContext().getString(2131755324));
            AlertDialogBuilder.with(requireContext())
                    .setTitle(2131755764)
                    .setMessage(TextUtils.join("\n", invalid))
                    .setCancelable(false)
                    .setAutoDismiss(true)
                    .setPositiveButton(android.R.string.ok, this::onInvalidFilterDismissed)
                    .show();
        } else {
            // Every line parsed, so the editor closes at once.
            close();
        }
    }

    private void onInvalidFilterDismissed(View view, CheckedResult result) {
        close();
    }

    public final void close() {
        // Disabled first; otherwise onBackPressed would be routed back into backCallback and call
        // save again instead of leaving the screen.
        backCallback.setEnabled(false);
        requireActivity().onBackPressed();
    }

    private void onCancelClicked(View view) {
        // Saves without asking: changed text is written and validated, unchanged text just closes.
        save(false);
    }

    private void onInfoClicked(View view) {
        showHelpDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach so fileStore is set before onViewCreated reads the filter
        // path from it.
        AppServices.get(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // A viewport-filling scroll view holds a full-width, wrap-height EditText, so the text
        // area stretches to the screen when short and scrolls when long.
        ScrollView view = (ScrollView) new ViewBuilder<>(new AppScrollView(requireContext()),
                new FrameLayout.LayoutParams(-1, -1))
                .apply(s -> {
                    s.setFillViewport(true);
                    ViewUtils.applyScrollStyle(s);
                    ViewUtils.applyEdgeStyle(s);
                })
                .build();
        // The field is assigned here, so editText exists before loadContent writes the loaded text
        // into it.
        view.addView(editText = (EditText) new ViewBuilder<>(new EditText(requireContext()),
                new FrameLayout.LayoutParams(-1, -2))
                .setHorizontalPadding(1, 16)
                .setVerticalPadding(1, 12)
                .setBackground(0)
                .apply(this::styleEditText)
                .build());
        return view;
    }

    private void styleEditText(EditText v) {
        // No suggestions and multi-line input, so filter lines are kept as typed and Enter inserts
        // a newline.
        v.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        v.setTextColor(ColorUtils.getColor(requireContext(), 2130968609));
        v.setHintTextColor(ColorUtils.getColor(requireContext(), 2130968610));
        // Unit PX means the helper's value is used as raw pixels with no further scaling.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSize(requireContext()));
        v.setGravity(Gravity.TOP);
        // Monospace with top gravity keeps filter syntax aligned in columns from the top-left.
        v.setTypeface(Typeface.MONOSPACE);
        v.setHint(2131755468);
        ViewUtils.setDecorated(v, false);
    }

    @Override
    public void onSetupActionBar(TYFActionBar bar) {
        super.onSetupActionBar(bar);

        ActionBarHelper.setTitle(bar, 2131755184);

        // Info action: opens the help dialog.
        bar.addAction(new TYFActionBar.ActionItem(
                DimenUtils2.nextId(), 0, null,
                getString(2131755340)), this::onInfoClicked);

        // This action uses the same label as the confirm dialog's save button and saves without
        // asking.
        bar.addAction(new TYFActionBar.ActionItem(
                DimenUtils2.nextId(), 0, null,
                getString(2131755053)), this::onCancelClicked);
    }

    @Override
    public void onPause() {
        // Null-checked because the field is only set in onCreateView.
        EditText editText = this.editText;
        if (editText != null) {
            KeyboardUtils.hide(editText);
        }

        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // filePath is set before loadContent, whose read depends on it. The back callback is bound
        // to the view lifecycle owner, so it is removed together with the view.
        filePath = fileStore.getCustomFilterPath();
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        loadContent();
    }

    public final void showHelpDialog() {
        // OK only dismisses; the neutral button opens an external help page.
        AlertDialogBuilder.with(requireContext())
                .setTitle(2131755340)
                .setMessage(2131755602)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(2131755398, this::openHelpPage)
                .show();
    }

    private void openHelpPage(View view) {
        ByteFormat.openUrl(requireContext(), "https://help.eyeo.com/en/adblockplus/how-to-write-filters");
    }
}
