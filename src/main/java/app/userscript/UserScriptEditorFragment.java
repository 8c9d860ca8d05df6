/*
 * Edits a userscript's source text in a scrolling monospace editor. A positive id argument loads
 * the stored code on an io thread; otherwise a template is shown, with its catch-all @match
 * replaced when a url argument is given. A hash of the text as loaded or generated is kept, so
 * closing with unchanged text just closes. Back goes through a dialog whose positive button saves
 * and whose negative button closes without saving, while the toolbar save action saves directly.
 * Saving parses the metadata block, updates or inserts on an io thread, posts the new id as a
 * fragment result and closes; both background chains are bound to the view lifecycle.
 */
package app.userscript;

import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.activity.OnBackPressedCallback;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.core.text.UrlCodec;
import lib.support.view.scroll.AppScrollView;
import kit.core.userscript.data.ScriptDao;
import app.browser.di.AppServices;
import kit.core.userscript.data.entity.ScriptEntry;
import kit.core.userscript.data.entity.ParsedScript;
import lib.support.ui.common.BundleBuilder;
import core.support.ui.event.ViewClickListener;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import lib.common.ui.builder.ViewBuilder;
import lib.kit.ui.widget.ProgressIndicator;
import lib.kit.ui.widget.GestureLayout;


import h.a.w.m.BaseFragment3;
import app.style.TextLoader;
import app.style.ViewStyles;
import app.links.ByteFormat;
import app.links.ViewUtils;
import app.links.ActionBarHelper;
import app.links.TextHashUtils;
import app.links.KeyboardUtils;

import app.browser.common.rx.AutoDisposeUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class UserScriptEditorFragment extends BaseFragment3 {
    public ScriptDao scriptRepo;
    /**
     * -1 marks a new script; only values above 0 make onViewCreated load stored code.
     */
    public int scriptId = -1;
    /**
     * Hash of the text as last loaded or generated; trySave compares the current text's hash
     * against it to decide whether anything changed.
     */
    public String originalHash;
    public TYFActionBar actionBar;
    public GestureLayout gestureLayout;
    public EditText codeEditor;
    public ProgressIndicator loadingProgress;
    /**
     * True while a save runs in the background, so repeated back presses or save clicks are
     * ignored until doFinally clears it.
     */
    private boolean saving;
    /**
     * Enabled from the start so every back press is routed into trySave; closeEditor disables it
     * before re-dispatching back, otherwise the press would loop back here.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            requestClose(UserScriptEditorFragment.this, true);
        }
    };

    public static void requestClose(UserScriptEditorFragment editor, boolean confirm) {
        editor.trySave(confirm);
    }

    /**
     * The "id" key is the one onViewCreated reads; pass a positive id to open an existing script.
     */
    public static Bundle argsForId(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        return args;
    }

    public static Bundle argsForUrl(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        return args;
    }

    @Override
    public void onPause() {
        if (codeEditor != null) {
            KeyboardUtils.hideKeyboard(codeEditor);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering with the view lifecycle owner removes the callback when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        // Must be assigned before setEditable, which dereferences it.
        gestureLayout = (GestureLayout) view.findViewById(DimenUtils2.gestureLayoutId);
        setEditable(true);
        // Missing arguments or a missing key both give -1, which takes the template branch.
        scriptId = getArguments() == null ? -1 : getArguments().getInt("id", -1);
        if (scriptId > 0) {
            // actionBar is set in onSetupActionBar, so that callback has to have run before this
            // point.
            actionBar.setTitle(getString(2131755031));
            loadScript();
        } else {
            actionBar.setTitle(getString(2131755072));
            String siteUrl = getArguments() == null ? null : getArguments().getString("url");
            // Only a value that UrlCodec accepts as a url replaces the template's catch-all
            // pattern; the url itself becomes the @match value.
            boolean isSiteUrl = UrlCodec.isUrl(siteUrl);
            String tpl = "// ==UserScript==\n// @name         New Userscript\n// @namespace    https://userscripts.example/\n// @version      0.1\n// @description  try to take over the world!\n// @author       You\n// @run-at       document-start\n// @match        https://*/*\n// @grant        none\n// ==/UserScript==\n\n(function() {\n    'use strict';\n\n    // Your code here...\n})();";
            if (isSiteUrl) {
                tpl = tpl.replace("https://*/*", siteUrl);
            }
            codeEditor.setText(tpl);
            // Hashing the untouched template lets a user who typed nothing leave without a save or
            // a dialog.
            originalHash = TextHashUtils.hash(tpl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Builds the view tree in code: the editor sits in a fill-viewport scroll view, and the
        // 3dp progress bar is added to the frame last so it draws above the scroll view.
        FrameLayout root = new ViewBuilder<>(new FrameLayout(requireContext()),
                new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)).build();
        ScrollView scrollWrapper = new ViewBuilder<>(new AppScrollView(requireContext()),
                new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .apply(v -> {
                    v.setFillViewport(true);
                    ViewUtils.applyScrollbarStyle(v);
                    ViewUtils.applyEdgeEffect(v);
                }).build();
        codeEditor = new ViewBuilder<>(new EditText(requireContext()), new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                .paddingHorizontal(1, 16).paddingVertical(1, 12)
                .backgroundColor(0)
                .apply(this::styleEditor).build();
        ProgressBar progressBar = new ViewBuilder<>(new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal),
                new FrameLayout.LayoutParams(MATCH_PARENT, DimenUtils2.dpToPx(requireContext(), 3f)))
                .apply(this::styleProgressBar).build();
        loadingProgress = new ProgressIndicator(progressBar);
        scrollWrapper.addView(codeEditor);
        root.addView(scrollWrapper);
        root.addView(progressBar);
        return root;
    }

    @Override
    public void onSetupActionBar(TYFActionBar toolbar) {
        super.onSetupActionBar(toolbar);
        ActionBarHelper.setup(toolbar, 2131755031);
        // Help action: shows a dialog with an HTML-formatted message and a neutral button that
        // opens an external API reference page.
        toolbar.addAction(new TYFActionBar.Action(1,
                        0, null, getString(2131755340)),
                new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialogBuilder.with(requireContext())
                                .title(2131755340)
                                .messageText(Html.fromHtml(getString(2131755603)))
                                .positiveButton(android.R.string.ok, null)
                                .neutralButton(2131755398,
                                        view1 -> ByteFormat.openUrl(
                                                requireContext(),
                                                "https://violentmonkey.github.io/api/gm/"))
                                .show();
                    }
                });
        // Save action: calls trySave without the confirmation dialog, so changed text is parsed
        // and saved straight away.
        toolbar.addAction(new TYFActionBar.Action(0,
                        0, null, getString(2131755053)),
                new ViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestClose(UserScriptEditorFragment.this, false);
                    }
                });
        actionBar = toolbar;
    }

    /**
     * Disabling the callback first makes the following back press reach the normal handling and
     * leave the screen instead of re-entering trySave.
     */
    public final void closeEditor() {
        backCallback.setEnabled(false);
        requireActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository is fetched at creation, before any view callback can load or save.
        scriptRepo = AppServices.getInstance().getScriptDao();
    }

    private String fetchScriptCode() {
        return scriptRepo.getCode(scriptId);
    }

    private void showScriptCode(String code) {
        // The hash is taken from the loaded code, so an unchanged stored script closes without
        // saving.
        originalHash = TextHashUtils.hash(code);
        // The completion callback holds the editor only weakly, so a view gone by then is skipped.
        Reference<EditText> textRef = new WeakReference<>(codeEditor);
        // the editor is enabled again once the text has been set
        TextLoader.setText(codeEditor, code,
                () -> enableEditor(textRef));
    }

    /**
     * Ends the loading state started in loadScript; until it runs the editor stays disabled, and
     * trySave returns early for a disabled editor.
     */
    private void enableEditor(Reference<EditText> textRef) {
        EditText view = textRef.get();
        if (view == null) return;
        loadingProgress.setProgress(100);
        view.setAlpha(1f);
        view.setEnabled(true);
    }

    /**
     * A 0 id means saveScript's update failed or the insert returned 0; the editor then stays
     * open. Otherwise the id is published under "script_result_v2" and the editor closes.
     */
    private void onScriptSaved(Integer saveId) {
        if (saveId == 0) return;
        scriptId = saveId;

        Bundle result = BundleBuilder.create()
                .putInt("id", scriptId)
                .build();
        getParentFragmentManager().setFragmentResult("script_result_v2", result);
        closeEditor();
    }

    /**
     * Positive button of the back dialog: saves the changed text without asking again.
     */
    private void onDiscardConfirmed(View v, AlertDialogBuilder.CheckedResult result) {
        trySave(false);
    }

    /**
     * Negative button of the back dialog: leaves without saving.
     */
    private void onStayClicked(View v) {
        closeEditor();
    }

    /**
     * Inserts the template header at offset 0, ahead of the user's code, so the next save can
     * parse a metadata block.
     */
    private void insertUserScriptHeader(View v, AlertDialogBuilder.CheckedResult result) {
        Editable t = codeEditor.getText();
        t.replace(0, 0, "// ==UserScript==\n// @name         New Userscript\n// @namespace    https://userscripts.example/\n// @version      0.1\n// @description  try to take over the world!\n// @author       You\n// @run-at       document-start\n// @match        https://*/*\n// @grant        none\n// ==/UserScript==\n\n");
    }

    /**
     * Runs on an io thread. An existing entry passes its options to the parsed script and is
     * updated by id, returning that id on success or 0 on failure; otherwise the script is
     * inserted and the insert's result is returned.
     */
    private Integer saveScript(ScriptEntry scriptMeta,
                               ParsedScript script) {
        int saveId;
        if (scriptMeta != null) {
            script.setOptions(scriptMeta.getOptions());
            boolean success =
                    scriptRepo.update(scriptMeta.getId(), script);
            saveId = success ? scriptMeta.getId() : 0;
        } else {
            saveId = scriptRepo.insert(script);
        }
        return saveId;
    }

    private void styleEditor(EditText editor) {
        editor.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editor.setTextColor(ColorUtils.resolveColor(requireContext(), 2130968609));
        editor.setHintTextColor(ColorUtils.resolveColor(requireContext(), 2130968610));
        editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewStyles.getTextSize(requireContext()));
        editor.setGravity(Gravity.LEFT | Gravity.TOP);
        editor.setTypeface(Typeface.MONOSPACE);
        editor.setHint(getString(2131755562));
        ViewUtils.setDecorated(editor, false);
    }

    /**
     * Determinate bar on a 0..100 scale starting at 1; loadScript moves it to 30 and enableEditor
     * to 100.
     */
    private void styleProgressBar(ProgressBar pb) {
        pb.setIndeterminate(false);
        pb.setProgressDrawable(DimenUtils.getDrawable(requireContext(), R.drawable.search_button));
        pb.setMax(100);
        pb.setProgress(1);
    }

    /**
     * The editor is disabled and dimmed to 25% opacity while the code loads. A Maybe built from a
     * callable completes empty when the callable returns null, so a missing script closes the
     * editor like an error does.
     */
    public final void loadScript() {
        Timber.d("load script code for %d", scriptId);
        codeEditor.setEnabled(false);
        codeEditor.setAlpha(.25f);
        loadingProgress.setProgress(30);
        Maybe
                .fromCallable(this::fetchScriptCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe(this::showScriptCode, t -> {
                    Timber.d(t);
                    closeEditor();
                }, this::closeEditor);
    }

    public final void trySave(boolean confirmDiscard) {
        // Ignored while the code is still loading or a save is in flight.
        if (!codeEditor.isEnabled() || saving) return;
        String text = codeEditor.getText().toString();
        // Empty text returns without closing or saving, so an emptied editor can't be left through
        // this path.
        if (text.isEmpty()) return;
        String hash = TextHashUtils.hash(text);
        if (hash.equals(originalHash)) {
            closeEditor();
            return;
        }

        if (confirmDiscard) {
            AlertDialogBuilder.with(requireContext())
                    .title(2131755228)
                    .message(2131755442)
                    .positiveButton(2131755053,
                            (view1, result) ->
                                    onDiscardConfirmed(view1, result))
                    .negativeButton(android.R.string.cancel,
                            (showstopper) ->
                                    onStayClicked(showstopper))
                    .show();
            return;
        }

        // For a new script the id is -1; a null entry here makes saveScript insert instead of
        // update, and only an existing entry's origin is handed to the parser.
        ScriptEntry prevScript = scriptRepo.getInfo(scriptId);
        ParsedScript nextScript = ParsedScript
                .parse(text, prevScript == null ? null : prevScript.getOrigin());

        // the code has no valid metadata block
        if (nextScript == null) {
            AlertDialogBuilder.with(requireContext())
                    .title(2131755735)
                    .message(2131755415)
                    .positiveButton(android.R.string.ok,
                            (view1, result) ->
                                    insertUserScriptHeader(view1, result))
                    .negativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }

        // Set before the background work starts; doFinally clears it after success or error, and
        // errors are only logged, leaving the editor open.
        saving = true;
        Single.fromCallable(() ->
                saveScript(prevScript, nextScript))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> saving = false)
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe(this::onScriptSaved, Timber::d);
    }

    /**
     * Editing and gestures are exclusive: an editable editor disables the gesture layout, and a
     * non-editable one also hides the keyboard.
     */
    public final void setEditable(boolean editable) {
        gestureLayout.setEnableGesture(!editable);
        codeEditor.setFocusable(editable);
        if (!editable) {
            KeyboardUtils.hideKeyboard(codeEditor);
        }
    }
}
