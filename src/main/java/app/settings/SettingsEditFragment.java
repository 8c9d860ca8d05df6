/*
 * Edits one name/value record kept through the repository's DAO, either a new one or an existing
 * one chosen by the "id" argument. onCreate reads the id and onCreateView builds the name and
 * value fields. onViewCreated starts from a blank ChoiceItem and, for a positive id, loads the
 * stored record on an IO thread and binds it on the main thread. The save action, the Enter key,
 * the back callback and the unsaved-changes dialog all route to trySave, which validates both
 * fields and writes through saveSetting on an IO thread. On success it posts the record id as the
 * "ua_result" fragment result and leaves.
 */
package app.settings;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.R;

import androidx.activity.OnBackPressedCallback;

import com.tuyafeng.support.widget.TYFActionBar;

import io.reactivex.rxjava3.core.Single;

import lib.common.ui.builder.ViewBuilder;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.common.ui.util.DisplayUtils;
import support.util.DrawableUtils;

import h.a.w.m.BaseFragment3;
import app.browser.common.rx.AutoDisposeUtils;
import app.links.ActionBarHelper;
import app.links.DefaultChoices;
import app.links.KeyboardUtils;
import app.links.TextHashUtils;
import app.links.ViewUtils;
import app.browser.data.model.agent.ChoiceItem;
import app.data.repository.BookmarkRepository;
import app.core.data.agent.SettingsCacheManager;
import app.browser.di.AppServices;

public class SettingsEditFragment extends BaseFragment3 {
    /**
     * Back presses go to trySave with cancelable true. closeScreen must disable this before
     * calling onBackPressed, or that call would come straight back here.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBackPress(SettingsEditFragment.this, true);
        }
    };
    /**
     * Set from the "id" argument in onCreate. It stays 0 when there are no arguments or the key is
     * missing.
     */
    public int settingId = 0;
    public BookmarkRepository repository;
    public EditText nameInput;
    public EditText valueInput;
    public ChoiceItem settingItem;
    /**
     * Hash of the name and value as loaded by bindSetting; it stays null for a new item.
     */
    public String originalSnapshot;

    public static void handleBackPress(SettingsEditFragment fragment, boolean cancelable) {
        fragment.trySave(cancelable);
    }

    /**
     * Both the down and up events of Enter are consumed so no line break reaches the value field,
     * but only the up event saves, so one press saves once. Other keys return false and keep their
     * normal handling.
     */
    private boolean onEnterKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            trySave(false);
        }
        return true;
    }

    /**
     * Runs on the IO scheduler from the load chain; a null result makes RxJava's map signal an
     * error, which reaches onLoadError.
     */
    private ChoiceItem fetchSetting(Integer i) {
        return this.repository.dao().findById(i);
    }

    private void bindSetting(ChoiceItem i) {
        // Keeping the loaded item, with its positive id, makes saveSetting take the update path.
        this.settingItem = i;
        this.nameInput.setText(i.getName());
        this.valueInput.setText(i.getValue());
        this.originalSnapshot = TextHashUtils.hash(i.getName(), i.getValue());
    }

    /**
     * Runs on the IO scheduler through Single.fromCallable in trySave; its result reaches
     * onSaveResult on the main thread.
     */
    private Boolean saveSetting() {
        boolean isOk;
        // An id of zero or below marks an unsaved item; the blank ChoiceItem made in onViewCreated takes this
        // path.
        if (this.settingItem.getId() <= 0) {
            // add setting
            long now = System.currentTimeMillis();
            // A new record gets one timestamp for both its create and update times.
            this.settingItem.setUpdateTime(now);
            this.settingItem.setCreateTime(now);
            this.settingItem.setState(1);

            timber.log.Timber.d("add settings data: %s", this.settingItem.toData().toString());

            int id = this.repository.dao().insert(this.settingItem);
            // The returned id is written back so that the success result reports the new record's
            // id; only a positive id counts as success.
            this.settingItem.setId(id);
            isOk = id > 0;
        } else {
            // update
            // 1. invalidate cached entry
            SettingsCacheManager.getInstance().invalidate(this.settingItem.getId());

            // 2. update time
            this.settingItem.setUpdateTime(System.currentTimeMillis());

            timber.log.Timber.d("update settings data: %s", this.settingItem.toData().toString());

            // 3. update
            isOk = this.repository.dao().update(this.settingItem.getId(), this.settingItem);
        }
        return isOk;
    }

    private void onSaveResult(Boolean result) {
        if (!Boolean.TRUE.equals(result)) {
            // Keep the screen open so the user's edits are not lost.
            timber.log.Timber.d("save failed: %d", this.settingItem.getId());
            return;
        }
        timber.log.Timber.d("set result: %d", this.settingItem.getId());
        Bundle bundle = new Bundle();
        // After an insert, this is the id assigned in saveSetting.
        bundle.putInt("ua_result", this.settingItem.getId());
        getParentFragmentManager().setFragmentResult("ua_result", bundle);
        closeScreen();
    }

    private void onDiscardConfirm(View view, AlertDialogBuilder.CheckedResult checkedResult) {
        // The content is still modified, so trySave(false) validates and saves.
        trySave(false);
    }

    private void onDiscardCancel(View view) {
        // Leaves without saving, dropping the edits.
        closeScreen();
    }

    private void onLoadError(Throwable e) {
        timber.log.Timber.d(e);
        // A failed load closes the editor; staying would leave the blank id-0 item from
        // onViewCreated, which would save as a new record.
        closeScreen();
    }

    private void styleNameInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The IME action Next moves focus on to the value field.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setSingleLine();
        editText.setLines(1);
        editText.setMaxLines(1);
        editText.setTextColor(ColorUtils.getAttrColor(requireContext(), 2130968609));
        editText.setHintTextColor(ColorUtils.getAttrColor(requireContext(), 2130968610));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lib.ui.kit.util.DimenUtils.getTextSize(
                requireContext()));
        editText.setHint(2131755347);
        ViewUtils.styleSingleLine(editText);
    }

    private void styleValueInput(EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setLines(5);
        editText.setMaxLines(5);
        editText.setMinLines(5);
        editText.setTextColor(ColorUtils.getAttrColor(requireContext(), 2130968609));
        editText.setHintTextColor(ColorUtils.getAttrColor(requireContext(), 2130968610));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lib.ui.kit.util.DimenUtils.getTextSize(
                requireContext()));
        editText.setHint(2131755079);
        // With horizontal scrolling off, long values wrap within the five fixed lines instead of
        // scrolling sideways.
        editText.setHorizontallyScrolling(false);
        editText.setGravity(Gravity.TOP);
        ViewUtils.setCodeStyle(editText, false);
    }

    private void onSaveClick(View view) {
        trySave(false);
    }

    public static Bundle newArguments(int settingId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", settingId);
        return bundle;
    }

    @Override
    public void onPause() {
        KeyboardUtils.hide(valueInput);
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);

        this.repository = AppServices.repository();
        // Blank item with id 0, so a save without a loaded record inserts.
        this.settingItem = new ChoiceItem();

        valueInput.setOnKeyListener(this::onEnterKey);

        // load saved setting
        io.reactivex.rxjava3.core.Maybe.just(this.settingId)
                .filter(i -> i > 0)
                .map(this::fetchSetting)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.scope(getViewLifecycleOwner()))
                .subscribe(this::bindSetting, this::onLoadError);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout container2 = new ViewBuilder<>(new LinearLayout(requireContext()), new FrameLayout.LayoutParams(-1, -1))
                .paddingHorizontal(DisplayUtils.dpToPx(requireContext(), 12))
                .paddingBottom(DisplayUtils.dpToPx(requireContext(), 16))
                .apply((layout) -> layout.setOrientation(LinearLayout.VERTICAL))
                .build();

        this.nameInput = new ViewBuilder<>(new EditText(requireContext()), new LinearLayout.LayoutParams(-1, -2))
                .marginTop(DisplayUtils.dpToPx(requireContext(), 12))
                .paddingTop(DisplayUtils.dpToPx(requireContext(), 8))
                .background(DrawableUtils.getDrawable(requireContext(), R.drawable.accessibility_custom_action_25))
                .apply(this::styleNameInput)
                .build();

        this.valueInput = new ViewBuilder<>(new EditText(requireContext()), new LinearLayout.LayoutParams(-1, -2))
                .paddingTop(DisplayUtils.dpToPx(requireContext(), 8))
                .background(DrawableUtils.getDrawable(requireContext(), R.drawable.accessibility_custom_action_25))
                .apply(this::styleValueInput)
                .build();

        container2.addView(nameInput);
        container2.addView(valueInput);

        return container2;
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);

        // One title resource for an existing id and another for a new item; settingId is already
        // set because onCreate has run.
        ActionBarHelper.setTitleRes(actionBar,
                this.settingId > 0 ? 2131755031 : 2131755041);

        // SAVE
        actionBar.addAction(new TYFActionBar.ActionItem(1, 1,
                        null, getString(2131755053)),
                this::onSaveClick
        );
    }

    public final void closeScreen() {
        // Must come before onBackPressed, as explained at the callback field.
        backPressCallback.setEnabled(false);
        requireActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        this.settingId = getArguments().getInt("id", 0);
    }

    public final void trySave(boolean cancelable) {
        String name = nameInput.getText().toString().trim();
        // The name is trimmed and the value passed through DefaultChoices.clean before hashing, so
        // the snapshot is built from the values that would be saved.
        String value = DefaultChoices.clean(valueInput.getText().toString());

        // check content updated
        String snapshot = TextHashUtils.hash(name, value);
        // && binds before ||. A new item (no snapshot yet) closes only if the hash comes back
        // empty, and a loaded item closes when the hash matches the one from bindSetting.
        if (this.originalSnapshot == null && snapshot.isEmpty()
                || snapshot.equals(this.originalSnapshot)) {
            closeScreen();
            return;
        }

        // Changed content from the back button asks first; saving from the dialog re-enters with
        // cancelable false.
        if (cancelable) {
            // back button
            AlertDialogBuilder.with(requireContext())
                    .title(2131755228)
                    .message(2131755442)
                    .positiveButton(2131755053, this::onDiscardConfirm)
                    .negativeButton(android.R.string.cancel, this::onDiscardCancel)
                    .show();
            return;
        }

        // check name input
        if (name.isEmpty()) {
            // Each failed check shows a message and returns, keeping the screen open with nothing
            // saved.
            DialogUtils.showMessage(requireContext(), 2131755737);
            return;
        }

        // check value input
        if (value.isEmpty()) {
            DialogUtils.showMessage(requireContext(), 2131755806);
            return;
        }

        // save setting
        this.settingItem.setName(name);
        this.settingItem.setValue(value);

        // Errors thrown inside saveSetting are only logged, leaving the screen open.
        Single.fromCallable(this::saveSetting)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.scope(getViewLifecycleOwner()))
                .subscribe(this::onSaveResult, timber.log.Timber::d);
    }
}
