/*
 * Runs a text translation screen: the user types or receives text, picks a source and a target
 * language, and sees the translation below the input. onViewCreated builds the language repository
 * from the device locale, wires the views and listeners, restores the cached query and language
 * pair, and translates a "text" argument at once if one is given. startTranslation calls the
 * repository's translate on an RxJava io thread and delivers the result to onTranslationResult on
 * the main thread. The fields mode and result drive applyMode, which switches between an input
 * layout and a result layout. onDestroyView writes the query and the language codes back to the
 * cache and cancels any pending request.
 */
package app.translate;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;

import lib.common.ui.cache.CacheManager;
import core.support.ui.event.ViewClickListener;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.ui.result.FolderResult;
import lib.support.ui.util.DialogUtils;
import lib.kit.ui.widget.ProgressIndicator;

import app.icons.ActionItemFactory;
import app.translation.Language;
import app.translation.LanguageRepository;
import app.translation.LocaleLanguages;
import app.translation.TranslationResult;

import app.links.KeyboardUtils;
import app.links.TimeUtils;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TranslateFragment extends GravityFragment {

    public ImageView clearButton;

    public ImageView copyButton;

    public ImageView translateButton;

    public EditText inputEditText;

    public TextView resultTextView;

    public TextView sourceLanguageView;

    public TextView targetLanguageView;

    public ProgressIndicator loadingIndicator;

    public LanguageRepository languages;

    public Language sourceLanguage;

    public Language targetLanguage;

    /**
     * Last successful translation, or null. applyMode reads it to decide whether input mode still
     * shows the result row, and onSwapClick uses its detected source language.
     */
    public TranslationResult result = null;

    /**
     * Current layout, MODE_INPUT or MODE_RESULT. It starts at 0, and code that must force a
     * re-layout sets it back to 0 first, because applyMode returns early when asked for the mode
     * it already holds.
     */
    public int mode;

    /**
     * Used only to vary the starting value passed to the loading indicator.
     */
    public final Random random = new Random();

    /**
     * In-flight translation. It is disposed before a new one starts and in onDestroyView.
     */
    public io.reactivex.rxjava3.disposables.Disposable pendingRequest;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return inflater.inflate(com.cocos.service.R.layout.abc_screen_simple, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The source starts as the "auto" entry, and the target starts as the language of the UI
        // locale, so a fresh screen translates into the user's own language.
        Locale currentLocale = TimeUtils.getLocale(requireContext());
        languages = new LanguageRepository(new LocaleLanguages(currentLocale));
        sourceLanguage = languages.findSourceLanguage("auto");
        // Replaces the display name of the "auto" entry with a string resource before
        // sourceLanguageView shows it.
        sourceLanguage.setName(getString(2131755225));

        String uiCurrentLang = TimeUtils.languageTag(currentLocale);
        String currentLang = TimeUtils.toLanguageCode(uiCurrentLang);
        if ("zh".equals(currentLang) && currentLocale.getCountry().equals("TW")) {
            // Taiwan uses Traditional Chinese
            currentLang = "zh_HANT";
        }
        // For a zh-TW locale the lookup code becomes "zh_HANT". For any other locale it is the
        // plain code from TimeUtils.
        targetLanguage = languages.findTargetLanguage(currentLang);
        timber.log.Timber.d("source: %s, target: %s", sourceLanguage, targetLanguage);

        inputEditText = view.findViewById(2131296315);
        resultTextView = view.findViewById(2131296471);
        clearButton = view.findViewById(2131296361);
        copyButton = view.findViewById(2131296367);
        translateButton = view.findViewById(2131296366);

        Drawable drawable = ActionItemFactory.createIcon(requireContext(), R.drawable.notification_background, 2131755725);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the white color filter does not tint
            // other users of the same icon resource.
            drawable = drawable.mutate();
            drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
            translateButton.setImageDrawable(drawable);
        }

        sourceLanguageView = view.findViewById(2131296462);
        targetLanguageView = view.findViewById(2131296467);
        loadingIndicator = new ProgressIndicator((ProgressBar) view.findViewById(2131296380));

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }


            @Override
            public void afterTextChanged(Editable s) {
                // Swaps the clear button's icon and content description. A non-empty input gets
                // one pair; an empty input gets the other, which matches the click handler below,
                // where an empty field leaves the screen.
                if (s.length() > 0) {
                    clearButton.setImageDrawable(
                            ActionItemFactory.createIcon(requireContext(), com.cocos.service.R.drawable.action_bar_root, 2131755663)
                    );
                    clearButton.setContentDescription(getString(2131755214));
                } else {
                    clearButton.setImageDrawable(
                            ActionItemFactory.createIcon(requireContext(), com.cocos.service.R.drawable.action_mode_close_button, 2131755666)
                    );
                    clearButton.setContentDescription(getString(2131755287));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        inputEditText.setOnFocusChangeListener(this::onFocusChange);
        clearButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(@NonNull View v) {
                // With text present, the input is cleared and the layout goes back to input mode.
                // With an empty field, the button acts as back.
                if (inputEditText.length() > 0) {
                    inputEditText.setText("");
                    applyMode(1);
                } else {
                    requireActivity().onBackPressed();
                }
            }
        });

        view.findViewById(2131296364).setOnClickListener(this::onSwapClick);
        resultTextView.setOnClickListener(this::onResultClick);
        copyButton.setOnClickListener(this::onCopyClick);
        sourceLanguageView.setText(sourceLanguage.getName());
        sourceLanguageView.setOnClickListener(this::onSourceClick);
        targetLanguageView.setText(targetLanguage.getName());
        targetLanguageView.setOnClickListener(this::onTargetClick);
        translateButton.setOnClickListener(this::onTranslateClick);

        // Runs before the first applyMode and before the argument check, so a "text" argument
        // replaces any cached query. mode is still 0 here, so applyMode(MODE_INPUT) always lays
        // out.
        restoreCachedState();
        applyMode(MODE_INPUT);

        // A non-empty "text" argument is shown and translated immediately with the restored or
        // default language pair.
        String text = getArguments() == null ? null : getArguments().getString("text");
        if (null != text && !text.isEmpty()) {
          inputEditText.setText(text);
          startTranslation();
        }
    }

    @Override
    public void onDestroyView() {
        // Saves while the views still exist, because saveState reads inputEditText.
        saveState();
        if (null != pendingRequest) {
            pendingRequest.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Gaining focus always returns to input mode. Losing focus switches to result mode only when a
     * translation exists, so an empty screen stays in input mode.
     */
    private void onFocusChange(View v, boolean b) {
        if (b) {
            applyMode(MODE_INPUT);
        } else if (null != result) {
            applyMode(MODE_RESULT);
        }
    }

    /**
     * When the source is "auto", a finished translation's detected language stands in for it. The
     * swap happens only when that gives a concrete code different from the target. For example,
     * auto with a detected "en" and target "fr" becomes fr to en, and the input and result texts
     * trade places. With auto and no result, nothing changes.
     */
    private void onSwapClick(View v) {
        Language source = sourceLanguage;
        if ("auto".equals(source.getCode())) {
            if (null != result) {
                source = languages.findSourceLanguage(result.getSourceLanguage());
            }
        }
        if (!"auto".equals(source.getCode()) &&
                !source.getCode().equals(targetLanguage.getCode())) {
            sourceLanguage = targetLanguage;
            targetLanguage = source;
            sourceLanguageView.setText(sourceLanguage.getName());
            targetLanguageView.setText(targetLanguage.getName());

            String temp = inputEditText.getText().toString();
            inputEditText.setText(resultTextView.getText().toString());
            resultTextView.setText(temp);
        }
    }

    private void onResultClick(View v) {
        applyMode(MODE_RESULT);
    }

    private void onCopyClick(View v) {
        if (resultTextView.length() > 0) {
            DialogUtils.copyToClipboard(requireContext(), resultTextView.getText().toString(), 2131755767);
        }
    }

    private void onSourceClick(View v) {
        showSourceLanguagePicker();
    }

    private void onTargetClick(View v) {
        showTargetLanguagePicker();
    }

    private void onTranslateClick(View v) {
        startTranslation();
    }

    /**
     * Restores the language pair only when the bundle exists and both codes are non-empty;
     * otherwise the locale defaults from onViewCreated stay. The query is restored only with a
     * complete pair, and setting it fires the clear button's text watcher.
     */
    public final void restoreCachedState() {
        Bundle bundle = CacheManager.getInstance().getBundle(SaveKey);
        if (null == bundle) {
            return;
        }
        String sourceCode = bundle.getString("SOURCE", "");
        if (sourceCode.isEmpty()) {
            return;
        }
        String targetCode = bundle.getString("TARGET", "");
        if (targetCode.isEmpty()) {
            return;
        }

        sourceLanguage = languages.findSourceLanguage(sourceCode);
        sourceLanguageView.setText(sourceLanguage.getName());
        targetLanguage = languages.findTargetLanguage(targetCode);
        targetLanguageView.setText(targetLanguage.getName());

        String query = bundle.getString("QUERY", "");
        inputEditText.setText(query);
    }

    /**
     * Writes under the same key and field names that restoreCachedState reads. The expiry passed
     * is 60 * 3 (180).
     */
    public final void saveState() {
        CacheManager.editor()
                .forKey(SaveKey)
                .expireAfter(60 * 3)
                .put("QUERY", inputEditText.getText().toString())
                .put("SOURCE", sourceLanguage.getCode())
                .put("TARGET", targetLanguage.getCode())
                .apply();
    }

    /**
     * Builds the dialog items in list order. The preselected row is the index whose code equals
     * selection, or 0 when none matches. If codes repeat, the last match wins. For example,
     * selection "de" in [en, de, fr] preselects 1.
     */
    public final void showLanguagePicker(
            String hint, List<Language> languageList, String selection,
            AdapterView.OnItemClickListener listener) {
        String[] items = new String[languageList.size()];
        int initialSelection = 0;
        int index = 0;
        for (Language language : languageList) {
            if (selection.equals(language.getCode())) {
                initialSelection = index;
            }
            items[index++] = language.getName();
        }
        AlertDialogBuilder.with(requireContext())
                .setTitle(hint)
                .setSingleChoiceItems(items, initialSelection, listener)
                .show();
    }

    public final void showSourceLanguagePicker() {
        final List<Language> languageList = languages.getSourceLanguages();
        showLanguagePicker(getString(2131755761), languageList, sourceLanguage.getCode(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the items were built from, so it maps straight
                // back to a Language. Picking the current code changes nothing. A new pick does
                // not start a translation by itself.
                Language newLang = languageList.get(i);
                if (newLang.getCode().equals(sourceLanguage.getCode())) {
                    return;
                }
                sourceLanguage = newLang;
                sourceLanguageView.setText(sourceLanguage.getName());
            }
        });
    }

    public final void showTargetLanguagePicker() {
        final List<Language> languageList = languages.getTargetLanguages();
        showLanguagePicker(getString(2131755762),languageList, targetLanguage.getCode(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Language newLang = languageList.get(position);
                if (newLang.getCode().equals(targetLanguage.getCode())) {
                    return;
                }
                targetLanguage = newLang;
                targetLanguageView.setText(targetLanguage.getName());
            }
        });
    }

    /**
     * Runs on the io scheduler and reads sourceLanguage and targetLanguage when it runs, not when
     * the request was started.
     */
    private FolderResult requestTranslation(String query) {
        TranslationResult result = languages.translate(
                query,
                sourceLanguage.getCode(),
                targetLanguage.getCode()
        );
        return FolderResult.of(result);
    }

    @SuppressLint("AutoDispose")
    public final void startTranslation() {
        // Only the latest request may deliver a result, so an older one is cancelled before it can
        // overwrite newer output.
        if (null != pendingRequest) {
            pendingRequest.dispose();
        }

        final String input = inputEditText.getText().toString().trim();
        // Whitespace-only input counts as empty. It clears the result, finishes the indicator and
        // forces input mode by zeroing mode first.
        if (input.isEmpty()) {
            loadingIndicator.finish(100);
            result = null;
            mode = 0;
            applyMode(1);
            return;
        }

        // The starting value is 10 plus 0..34, so it lies between 10 and 44.
        loadingIndicator.start(10 + random.nextInt(35), true);
        pendingRequest = io.reactivex.rxjava3.core.Single.fromCallable(() -> requestTranslation(input))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTranslationResult, timber.log.Timber::e);
    }

    private void onTranslationResult(FolderResult folderResult) {
        loadingIndicator.finish(100);
        int newMode;
        if (folderResult.isSuccess()) {
            result = (TranslationResult) folderResult.getValue();
            resultTextView.setText(result.getText());
            KeyboardUtils.hideKeyboard(inputEditText);
            newMode = MODE_RESULT;
        } else {
            result = null;
            // Zeroing mode makes applyMode(MODE_INPUT) re-lay out even if the screen was already
            // in input mode, so the result row hides now that result is null.
            mode = 0;
            newMode = MODE_INPUT;
        }
        applyMode(newMode);
    }

    public final void applyMode(final int newMode) {
        // The early return makes repeated calls cheap. It is also why callers reset mode to 0 when
        // the layout must be recomputed for the same mode.
        if (mode == newMode) {
            return;
        }
        timber.log.Timber.d("enter mode: %d", newMode);
        mode = newMode;
        // Without a result, the input takes 7 lines and the result row and copy button are hidden.
        // With a result, the input shrinks to 5 lines and the result shows as a one-line preview
        // with its scroll reset.
        if (newMode == MODE_INPUT) {
            if (null == result) {
                inputEditText.setLines(7);
                resultTextView.setVisibility(View.GONE);
                copyButton.setVisibility(View.GONE);
            } else {
                inputEditText.setLines(5);
                resultTextView.setScrollX(0);
                resultTextView.setLines(1);
                resultTextView.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
            }
        } else if (newMode == MODE_RESULT) {
            // Result mode collapses the input to one line and gives the result 5 lines. It resets
            // both horizontal scrolls, moves focus to the result and hides the keyboard.
            inputEditText.setLines(1);
            inputEditText.setScrollX(0);
            resultTextView.setLines(5);
            resultTextView.setScrollX(0);
            resultTextView.setVisibility(View.VISIBLE);
            copyButton.setVisibility(View.VISIBLE);
            resultTextView.requestFocus();
            KeyboardUtils.hideKeyboard(inputEditText);
        }
    }

    private static final int MODE_INPUT = 1;
    private static final int MODE_RESULT = 2;

    private static final String SaveKey = "TRANSLATE_CACHE";
}
