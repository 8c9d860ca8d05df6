/*
 * Edits a search engine record in the engine store. When the id is positive the record is loaded
 * off the main thread; otherwise editing starts from an empty record. The id comes from the "id"
 * argument in onCreate, and the fields are built in onCreateView. onViewCreated then either binds
 * the loaded record into the fields or leaves them blank. save checks the trimmed text and writes
 * through store on an io thread. Through onSaved it publishes the id and closes the page, but only
 * when the write returned a positive id.
 */
package app.settings;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuyafeng.support.widget.TYFActionBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import lib.common.ui.builder.ViewBuilder;
import lib.common.ui.util.DisplayUtils;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.ui.kit.util.DimenUtils;

import h.a.w.m.BaseFragment3;
import app.browser.common.rx.AutoDisposeUtils;
import app.browser.data.model.agent.ChoiceItem;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.data.repository.ChoiceDao;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.links.ViewUtils;

import timber.log.Timber;

/**
 * Adds or edits one custom search engine: a name and a URL template ("%@" stands for the query).
 * Engine id 0 adds a new one. Saving posts "engine_result" with the engine's id under the same key
 * and closes the page; EngineListFragment reloads that row.
 */
public class EngineEditFragment extends BaseFragment3 {
    public int engineId = 0;
    public ChoiceItem engine;
    public EditText nameInput;
    public EditText urlInput;

    public static Bundle newArguments(int engineId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", engineId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "id" keeps 0, which means a new engine is added.
            engineId = getArguments().getInt("id", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new ViewBuilder<>(new LinearLayout(requireContext()), new FrameLayout.LayoutParams(-1, -1))
                .paddingHorizontal(DisplayUtils.dpToPx(requireContext(), 12))
                .paddingBottom(DisplayUtils.dpToPx(requireContext(), 16))
                .apply(l -> l.setOrientation(LinearLayout.VERTICAL))
                .build();
        nameInput = new ViewBuilder<>(new EditText(requireContext()), new LinearLayout.LayoutParams(-1, -2))
                .marginTop(DisplayUtils.dpToPx(requireContext(), 12))
                .apply(e -> styleInput(e, 2131755347))
                .build();
        urlInput = new ViewBuilder<>(new EditText(requireContext()), new LinearLayout.LayoutParams(-1, -2))
                .apply(e -> styleInput(e, 2131755348))
                .build();
        // Set after styleInput so they replace its plain-text type and Next action: the URL field
        // gets a URI keyboard and a Done action.
        urlInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        layout.addView(nameInput);
        layout.addView(urlInput);
        return layout;
    }

    private void styleInput(EditText editText, int hint) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setSingleLine();
        editText.setTextColor(ColorUtils.getAttrColor(requireContext(), 2130968609));
        editText.setHintTextColor(ColorUtils.getAttrColor(requireContext(), 2130968610));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSize(requireContext()));
        editText.setHint(hint);
        ViewUtils.styleSingleLine(editText);
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        // A different title string for editing (id > 0) than for adding.
        ActionBarHelper.setTitleRes(actionBar, engineId > 0 ? 2131755031 : 2131755041);
        // SAVE
        actionBar.addAction(new TYFActionBar.ActionItem(1, 1, null, getString(2131755053)), v -> save());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts as a fresh search-engine record. bindEngine replaces it when an existing record
        // loads, so its id decides between update and insert in store.
        engine = new ChoiceItem();
        engine.setType(ChoiceItem.TYPE_SEARCH_ENGINE);
        // For id 0 the filter empties the Maybe and nothing is bound. A null from findEngine fails
        // the chain, because RxJava does not accept null from map, and like any load error it pops
        // the page. AutoDispose ends the subscription with the view's lifecycle.
        Maybe.just(engineId)
                .filter(id -> id > 0)
                .map(id -> dao().findEngine(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe(this::bindEngine, e -> {
                    Timber.d(e);
                    getParentFragmentManager().popBackStack();
                });
    }

    @Override
    public void onPause() {
        // Dismisses the soft keyboard when the page is left or covered.
        KeyboardUtils.hide(urlInput);
        super.onPause();
    }

    private void bindEngine(ChoiceItem item) {
        engine = item;
        nameInput.setText(item.getName());
        urlInput.setText(item.getValue());
    }

    private static ChoiceDao dao() {
        return AppServices.getInstance().getEngineStore();
    }

    /** Checks both fields, stores the engine off the main thread, then reports its id. */
    public final void save() {
        // Whitespace-only input counts as empty, and the trimmed text is what gets stored.
        String name = nameInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();
        if (name.isEmpty()) {
            DialogUtils.showMessage(requireContext(), 2131755737);
            return;
        }
        if (url.isEmpty()) {
            DialogUtils.showMessage(requireContext(), 2131755806);
            return;
        }
        engine.setName(name);
        engine.setValue(url);
        // store runs on an io thread and its Integer is handled on the main thread. Errors are
        // only logged, so the page stays open.
        Single.fromCallable(this::store)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.bind(getViewLifecycleOwner()))
                .subscribe(this::onSaved, Timber::d);
    }

    private Integer store() {
        // For an existing record, an update failure maps to 0, which onSaved treats as a failed
        // write.
        if (engine.getId() > 0) {
            if (!dao().update(engine.getId(), engine)) {
                return 0;
            }
            // The chosen custom engine keeps its template in the settings as well.
            SettingsStore settings = AppServices.getSettings();
            if (settings.getSelectedEngine() == engine.getId()) {
                settings.setCustomUrl(engine.getValue());
            }
            return engine.getId();
        }
        // New records get state 1 before the insert. The insert's result goes straight to onSaved,
        // which closes the page only for a positive id.
        engine.setState(1);
        return dao().insert(engine);
    }

    private void onSaved(Integer id) {
        // A failed write keeps the screen open with the user's edits.
        if (id <= 0) return;
        Bundle result = new Bundle();
        result.putInt("engine_result", id);
        // The result key and the bundle key are the same string, so a listener reads the id under
        // the key it registered for.
        getParentFragmentManager().setFragmentResult("engine_result", result);
        getParentFragmentManager().popBackStack();
    }
}
