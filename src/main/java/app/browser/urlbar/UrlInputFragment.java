/*
 * Shows an address-bar overlay: an editable URL field, a suggestion list and a row of buttons,
 * with the whole view tree built in code. onCreate injects the settings store and suggestion
 * repository and hands them the stored history and the current search engine. onViewCreated then
 * binds the adapter, the initial text and the listeners, and starts a text-change stream. That
 * stream debounces typing, queries the repository and merges each batch into the shared
 * queryResults list. Submitting closes the overlay and may post an "input" fragment result.
 * Unsaved text is cached against the link it was opened for, and the expand button hands editing
 * to UrlEditorFragment, which reports back through a "resultUrl" listener.
 */
package app.browser.urlbar;

import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cocos.service.R;

import lib.support.core.text.UrlCodec;
import lib.common.ui.cache.CacheManager;
import lib.support.ui.dialog.AlertDialogBuilder;
import lib.common.ui.list.ListViewHolder;
import common.list.RecyclerAdapter;
import common.list.LayoutInflaters;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;
import d.h.g.k.UiUtils;
import lib.support.ui.util.StringUtils;
import lib.support.ui.util.ViewIds;
import lib.common.ui.builder.ViewBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.icons.ActionItemFactory;
import app.browser.common.fragment.BaseFragment;
import app.browser.common.fragment.FragmentAttachListener;
import app.browser.common.rx.AutoDisposeUtils;
import app.browser.common.rx.EditTextObservable;
import app.links.SearchEngines;
import app.links.ViewUtils;
import app.links.KeyboardUtils;
import app.data.model.HistoryItem;
import app.main.data.web.WebUrlUtils;
import app.browser.data.prefs.SettingsStore;
import app.browser.data.model.agent.ChoiceItem;
import app.browser.data.suggest.Suggestion;
import app.browser.data.suggest.SuggestionRepository;
import app.browser.di.AppServices;

import logging.core.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Address-bar overlay: a URL field with a suggestion list and a bar of
 * buttons (search engine, go, expand editor, clear). The entered text is
 * delivered as the {@code input} fragment result.
 */
public class UrlInputFragment
        extends BaseFragment
        implements FragmentAttachListener {

    /**
     * Key of the cache entry holding unsaved input. The two keys below name both the argument
     * entries written by Factory and the fields of that cache entry (CACHE_LINK stores
     * originalUrl, CACHE_TITLE stores the typed text).
     */
    private static final String URL_INPUT_CACHE = "URL_INPUT_CACHE";
    private static final String CACHE_TITLE = "title";
    private static final String CACHE_LINK = "url";

    /**
     * The text first placed in the field, as computed by resolveUrl. submitUrl compares against it
     * to decide whether to post a result, and loadCachedInput compares against it to match cached
     * input to this link.
     */
    public String originalUrl;
    /**
     * fetchSuggestions raises queryVersion once per query. lastQueryVersion is the version
     * showSuggestions last accepted, so a mismatch marks the first batch of a new query.
     */
    public int queryVersion = 0, lastQueryVersion = 0;
    /**
     * The same list instance backs optionsAdapter. Every change to it must be followed by
     * notifyDataSetChanged.
     */
    public final List<Suggestion> queryResults = new ArrayList<>();
    /**
     * When true, submitUrl posts a result even if the text equals originalUrl. resolveUrl sets it
     * when a title is supplied, and onMenuItemSelected sets it after an engine change.
     */
    public boolean hasUserInput = false;
    /**
     * Set when a new query's first batch is empty, so that the next non-empty batch replaces the
     * old results instead of being appended to them.
     */
    public boolean clearNextWave = false;
    /**
     * Selects the layout: the picker's parent alignment, the list's position and margin, the
     * list's reversed order and the rotation of the fill-in icon.
     */
    public boolean barAtTop = true;

    public RecyclerAdapter<Suggestion> optionsAdapter;
    public RecyclerView queryList;
    public RelativeLayout rootLayout;
    public EditText urlEditText;
    public SettingsStore tabManager;
    public SuggestionRepository suggestionRepo;

    // buttons
    public ImageView clearBtn, goBtn, pickerBtn, browseBtn;

    // background of the button bar
    public View divider;

    /**
     * History handed over by setHistory before injection. onCreate passes it to the repository,
     * and it may still be null at that point.
     */
    public List<HistoryItem> historyItems = null;

    /**
     * Builds the fragment arguments: the address under "title", the link under "url", plus "top"
     * and "bg". A "bg" of 0 leaves the theme colours in place.
     */
    public static Bundle Factory(
            String addr, String link, boolean onTop, int bgColor) {
        Bundle b = new Bundle();
        b.putString(CACHE_TITLE, addr);
        b.putString(CACHE_LINK, link);
        b.putBoolean("top", onTop);
        b.putInt("bg", bgColor);
        return b;
    }

    /**
     * setupViewBindings runs before bindSuggestions, so the adapter, the initial text and
     * originalUrl all exist before any results can arrive.
     */
    @Override
    public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v, b);
        setupViewBindings(v);
        bindSuggestions();
    }

    /**
     * The keyboard is hidden before super.onPause() runs.
     */
    @Override
    public void onPause() {
        // The keyboard is hidden from urlEditText while the fragment is still in its resumed
        // state.
        KeyboardUtils.hide(urlEditText);
        super.onPause();
    }

    /**
     * Every view gets a fresh id from UiUtils.newViewId so that later RelativeLayout rules can
     * point at it. For this reason each alignTo may only reference a view created above it.
     */
    @Override
    public View onCreateView(
            final LayoutInflater inflater, ViewGroup container, Bundle b) {

        // With no bundle from getArguments(), the bar stays at the top. Otherwise "top" decides, keeping the
        // current value when the key is missing.
        barAtTop = getArguments() == null
                || getArguments().getBoolean("top", barAtTop);

        // btnSz is the width and height of every button and the height of the scroller, the field
        // and the divider. btnPd is the padding inside each button.
        final int btnSz = DimenUtils.getDimension(
                requireContext(), R.dimen.btn_checkbox_checked_mtrl);
        final int btnPd = DimenUtils.getDimension(
                requireContext(), R.dimen.abc_vector_test);

        // container
        rootLayout = new ViewBuilder<>(
                new RelativeLayout(requireContext()),
                new ViewGroup.LayoutParams(-1, -1))
                .background(ContextCompat.getDrawable(
                        requireContext(), androidx.activity.R.drawable.accessibility_action_clickable_span))
                .contentDescription(getString(android.R.string.cancel))
                .build();

        // search engine button
        pickerBtn = new ViewBuilder<>(
                new ImageView(requireContext()),
                new RelativeLayout.LayoutParams(btnSz, btnSz))
                .id(UiUtils.newViewId())
                .padding(btnPd)
                .backgroundResource(androidx.activity.R.drawable.accessibility_custom_action_20)
                .alignParent(!barAtTop ? 128 : 1)
                .apply((view) -> styleMenuButton(view)).build();

        // go button
        goBtn = new ViewBuilder<>(
                new ImageView(requireContext()),
                new RelativeLayout.LayoutParams(btnSz, btnSz))
                .id(UiUtils.newViewId())
                .padding(btnPd)
                .backgroundResource(androidx.activity.R.drawable.accessibility_custom_action_20)
                .alignTo(16, pickerBtn.getId())
                .alignParent(8)
                .apply((view) -> styleGoButton(view)).build();

        // expand editor button
        browseBtn = new ViewBuilder<>(
                new ImageView(requireContext()),
                new RelativeLayout.LayoutParams(btnSz, btnSz))
                .id(UiUtils.newViewId())
                .padding(btnPd)
                .backgroundResource(androidx.activity.R.drawable.accessibility_custom_action_20)
                .alignTo(16, pickerBtn.getId())
                .alignTo(4, goBtn.getId())
                .apply((view) -> styleExpandButton(view)).build();

        // clear button
        clearBtn = new ViewBuilder<>(
                new ImageView(requireContext()),
                new RelativeLayout.LayoutParams(btnSz, btnSz))
                .id(UiUtils.newViewId())
                .padding(btnPd)
                .backgroundResource(androidx.activity.R.drawable.accessibility_custom_action_20)
                .alignTo(16, pickerBtn.getId())
                .alignTo(4, browseBtn.getId())
                .apply((view) -> styleClearButton(view)).build();

        // container for URL edit
        HorizontalScrollView scroller = new ViewBuilder<>(
                new HorizontalScrollView(requireContext()),
                new RelativeLayout.LayoutParams(-1, btnSz))
                .alignTo(4, clearBtn.getId())
                .alignTo(18, pickerBtn.getId())
                .clickable(false)
                .apply((view) -> configureScroller(view)).build();

        // URL edit
        urlEditText = new ViewBuilder<>(
                new EditText(requireContext()),
                new RelativeLayout.LayoutParams(-2, btnSz))
                .backgroundColor(0)
                .apply((view) -> configureUrlField(view))
                .build();

        // suggestion list
        queryList = new ViewBuilder<>(
                new RecyclerView(requireContext()),
                new RelativeLayout.LayoutParams(-1, -2))
                .backgroundColor(ColorUtils.resolveColor(
                requireContext(), 2130968604)).alignTo(
                        barAtTop ? 32 : 64, pickerBtn.getId())
                .margins(0, 0, 0, barAtTop ? 36 : 0, 1)
                .apply(
                        (view) -> configureSuggestionList(view)
                ).build();

        // button bar background
        divider = new ViewBuilder<>(
                new View(requireContext()),
                new RelativeLayout.LayoutParams(-1, btnSz))
                .alignTo(16, pickerBtn.getId())
                .backgroundColor(ColorUtils.resolveColor(
                        requireContext(), 2130968604))
                .build();

        // Children drawn later appear on top, so the divider goes first and sits behind the
        // buttons and the field placed over it.
        rootLayout.addView(divider);
        rootLayout.addView(queryList);
        rootLayout.addView(pickerBtn);

        // The field lives inside the horizontal scroller, whose fillViewport setting stretches it
        // to at least the scroller's width.
        scroller.addView(urlEditText);
        rootLayout.addView(scroller);
        rootLayout.addView(clearBtn);
        rootLayout.addView(browseBtn);
        rootLayout.addView(goBtn);

        return rootLayout;
    }

    /**
     * While a UrlEditorFragment is attached, this fragment's views are kept from taking focus, so
     * the field underneath cannot grab it. When the editor reaches ON_DESTROY, normal focus order
     * is restored. Attachments of any other fragment type are ignored.
     */
    @Override
    public void onFragmentAttached(FragmentManager man, Fragment frag) {
        UrlEditorFragment f;
        if (!(frag instanceof UrlEditorFragment))
            return;
        f = (UrlEditorFragment) frag;

        rootLayout.setDescendantFocusability(
                ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        rootLayout.clearFocus();

        f.getLifecycle()
                .addObserver((LifecycleEventObserver) (source, event) ->
                        {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                RelativeLayout layout = rootLayout;
                                if (layout != null)
                                    layout.setDescendantFocusability(
                                            ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            }
                        }
                );
    }

    /**
     * inject(this) fills tabManager and suggestionRepo, and the two calls after it depend on both.
     * History that setHistory stored before injection is applied here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppServices.component(requireContext()).inject(this);
        suggestionRepo.setHistory(historyItems);
        refreshPages();
    }

    /**
     * A missing argument bundle is replaced by an empty one, so every lookup below falls back to
     * its default.
     */
    public final void setupViewBindings(View v) {
        final Bundle args;
        if (getArguments() == null)
            args = new Bundle();
        else
            args = getArguments();

        // Reads "top" again. With no arguments, the value set in onCreateView is kept.
        barAtTop = args.getBoolean("top", barAtTop);

        // The adapter wraps queryResults itself, not a copy, so showSuggestions and onClearClicked
        // change its data directly.
        optionsAdapter = new RecyclerAdapter<Suggestion>(
                LayoutInflaters.forLayout(R.layout.browser_actions_context_menu_page),
                queryResults) {
            // Runs once for each row view created. It sets the fill-in icon and the text styles
            // that stay the same whatever suggestion the row later shows.
            @Override
            public void onCreateItemView(View item) {
                super.onCreateItemView(item);
                ((ImageView) item
                        .findViewById(R.id.browser_actions_context_menu_item_image_view))
                        .setImageDrawable(ActionItemFactory.createIcon(
                                item.getContext(), R.drawable.browser_actions_header_text, 2131755669));
                ViewUtils.styleText(
                        (TextView) item.findViewById(R.id.browser_actions_context_menu_item_text));
                ViewUtils.styleText(
                        (TextView) item.findViewById(R.id.browser_actions_context_menu_page));
            }

            // Title and subtitle are cut to 256 characters, and each line is hidden when its text
            // is empty. A suggestion without a subtitle therefore shows a single line.
            @Override
            public void bindView(
                    ListViewHolder h,
                    final Suggestion data, int position) {
                h.setText(
                        R.id.browser_actions_context_menu_item_text,
                        StringUtils.truncate(
                                data.getTitle(),
                                256));
                h.setText(
                        R.id.browser_actions_context_menu_page,
                        StringUtils.truncate(
                                data.getSubtitle(),
                                256));

                h.setVisible(
                        R.id.browser_actions_context_menu_item_text,
                        !TextUtils.isEmpty(data.getTitle()));
                h.setVisible(
                        R.id.browser_actions_context_menu_page,
                        !TextUtils.isEmpty(data.getSubtitle()));

                // Types 1, 2, 4 and 8 each get their own icon and tint, and any other type uses
                // the default pair. Type 4 is also the one onSuggestionClicked turns into a tab
                // switch.
                int ic, icTint;
                switch (data.getType()) {
                    case 1:
                        ic = com.applistnote.apptp.d5195.R.drawable.all;
                        icTint = 2131755668;
                        break;
                    case 2:
                        ic = R.drawable.action_bar;
                        icTint = 2131755662;
                        break;
                    case 4:
                        ic = com.applistnote.apptp.d5195.R.drawable.middle;
                        icTint = 2131755722;
                        break;
                    case 8:
                        ic = R.drawable.cancel_action;
                        icTint = 2131755674;
                        break;
                    default:
                        ic = androidx.core.R.drawable.icon_group;
                        icTint = 2131755720;
                }

                h.setImage(
                        R.id.browser_actions_context_menu_item_icon,
                        ActionItemFactory.createIcon(
                                UrlInputFragment.this.requireContext(), ic, icTint));
                // With the bar at the bottom, the fill-in image is rotated by -90 degrees,
                // alongside the reversed list order set in configureSuggestionList.
                if (!barAtTop)
                    h.findView(
                            R.id.browser_actions_context_menu_item_image_view)
                            .setRotation(-90.0f);
                // Tapping the image only copies the suggestion's URL into the field through
                // fillUrlField. Tapping the rest of the row submits it through
                // onSuggestionClicked.
                h.findView(R.id.browser_actions_context_menu_item_image_view)
                        .setOnClickListener(
                                (view) ->
                                        fillUrlField(data));
            }
        };
        queryList.setAdapter(optionsAdapter);
        optionsAdapter.setOnItemClickListener(
                (view, position) -> onSuggestionClicked(view, position));

        String title = args.getString(CACHE_TITLE, "");
        String url = args.getString(CACHE_LINK, "");

        // A non-empty title wins over the link and also sets hasUserInput. originalUrl must be set
        // before loadCachedInput, which compares against it.
        url = resolveUrl(url, title);
        originalUrl = url;
        // Cached input replaces the resolved text only when loadCachedInput returns a non-empty
        // string for the same link.
        String cache = loadCachedInput();
        if (cache == null || cache.isEmpty())
            cache = url;
        urlEditText.setText(cache);

        urlEditText.setOnKeyListener(
                (view, code, event) -> onUrlKey(view, code, event));
        // Sets the starting visibility of the clear button. Later edits go through
        // updateClearButton in the text stream.
        clearBtn.setVisibility(
                urlEditText.length() == 0
                        ? View.GONE : View.VISIBLE);
        clearBtn.setOnClickListener(
                (view) -> onClearClicked(view));
        pickerBtn.setOnClickListener(
                view -> showMenu(view));
        goBtn.setOnClickListener(
                view -> onGoClicked(view));
        browseBtn.setOnClickListener(
                view -> onExpandClicked(view));
        // A tap on the overlay outside the buttons and the field goes to onContainerClicked, which
        // caches the text and closes.
        v.setOnClickListener(
                view -> onContainerClicked(view));

        // A non-zero "bg" colours the divider. UiUtils.isLight then picks contrasting colours: one
        // for the text and hint, another as the tint of all four buttons.
        int bg = args.getInt("bg", 0);
        if (bg != 0) {
            divider.setBackgroundColor(bg);

            boolean light = UiUtils.isLight(bg);
            int fg = DimenUtils.getColor(requireContext(), light
                    ? R.color.abc_config_prefDialogWidth : android.R.color.white);
            UiUtils.tint(
                    DimenUtils.getColor(requireContext(), light
                            ? R.color.abc_alert_dialog_button_dimen : android.R.color.white),
                    pickerBtn, clearBtn, browseBtn, goBtn);
            urlEditText.setTextColor(fg);
            urlEditText.setHintTextColor(fg);
        }
        // Posting defers showing the keyboard until the field has been attached and laid out.
        urlEditText.post(
                () -> showKeyboard());
    }

    /**
     * Pushes the engine information from the settings store into the repository. It is called in
     * onCreate and after every engine change in onMenuItemSelected.
     */
    public final void refreshPages() {
        suggestionRepo.setSearchEngine(tabManager.getSearchEngineInfo());
    }

    private void showKeyboard() {
        KeyboardUtils.show(urlEditText);
    }

    /**
     * Clears the list and then the field. Setting the text to "" also passes through the text
     * stream, which hides the button again through updateClearButton.
     */
    private void onClearClicked(View v) {
        clearBtn.setVisibility(View.GONE);
        queryResults.clear();
        optionsAdapter.notifyDataSetChanged();
        urlEditText.setText("");
    }

    private void styleGoButton(ImageView btn) {
        ViewUtils.styleIcon(btn);
        btn.setImageDrawable(
                ActionItemFactory.createIcon(
                        btn.getContext(), R.drawable.btn_cancel, 2131755673));
        btn.setContentDescription(getString(2131755573));
    }

    private void styleExpandButton(ImageView btn) {
        ViewUtils.styleIcon(btn);
        btn.setImageDrawable(
                ActionItemFactory.createIcon(
                        btn.getContext(), androidx.media.R.drawable.action_text, 2131755667));
        btn.setContentDescription(getString(2131755216));
    }

    private void onExpandClicked(View v) {
        openUrlEditor();
    }

    /**
     * Passing null to cacheInput removes any cached draft before submitting, so the draft is not
     * offered again.
     */
    private void onGoClicked(View v) {
        cacheInput(null);
        submitUrl(urlEditText.getText().toString());
    }

    private void styleClearButton(ImageView btn) {
        ViewUtils.styleIcon(btn);
        btn.setImageDrawable(
                ActionItemFactory.createIcon(
                        btn.getContext(), R.drawable.action_bar_root, 2131755663));
        btn.setContentDescription(getString(2131755214));
    }

    private void styleMenuButton(ImageView btn) {
        ViewUtils.styleIcon(btn);
        btn.setImageDrawable(
                ActionItemFactory.createIcon(
                        btn.getContext(), androidx.core.R.drawable.icon_group, 2131755720));
        btn.setContentDescription(getString(2131755565));
    }

    /**
     * The fading edge and the hidden scrollbar make a long URL fade out at the edge instead of
     * showing a scrollbar.
     */
    private void configureScroller(HorizontalScrollView scroller) {
        scroller.setFillViewport(true);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setHorizontalFadingEdgeEnabled(true);
        scroller.setFadingEdgeLength(UiUtils.dpToPx(
                requireContext(), 12.0f));
        ViewUtils.styleScroller(scroller);
    }

    /**
     * IME_ACTION_GO and the no-suggestions flag shape the soft keyboard, and select-all-on-focus
     * lets typing replace the whole URL. setFilters replaces the whole filter array with a single
     * LengthFilter of Integer.MAX_VALUE.
     */
    private void configureUrlField(EditText editText) {
        editText.setHint(2131755573);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.setInputType(
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        | InputType.TYPE_CLASS_TEXT);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setSelectAllOnFocus(true);
        editText.setTextColor(ColorUtils.resolveColor(
                requireContext(), 2130968609));
        editText.setHintTextColor(ColorUtils.resolveColor(
                requireContext(), 2130968609));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            editText.setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO);
        int textSize = DimenUtils.getDimension(
                requireContext(), R.dimen.abc_textfield_search_activated_mtrl_alpha);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setSingleLine(true);
        editText.setFilters(
                new InputFilter[]{
                        new InputFilter.LengthFilter(Integer.MAX_VALUE)
                });
        ViewUtils.styleText(editText);
    }

    /**
     * When the bar is at the bottom, the layout manager reverses and stacks from the end, so item
     * 0, the first result, sits next to the bar. scrollToPosition(0) in showSuggestions keeps that
     * item in view.
     */
    private void configureSuggestionList(RecyclerView listView) {
        ViewUtils.styleList(listView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            listView.setScrollBarSize(
                    DimenUtils.getDimension(requireContext(), R.dimen.abc_ic_menu_share_mtrl_alpha));
        listView.setVerticalScrollBarEnabled(true);
        UiUtils.setScrollbarDrawable(
                listView, DimenUtils.getDrawable(
                        listView.getContext(), R.drawable.abc_dialog_padding_top_material));
        listView.setFadingEdgeLength(UiUtils.dpToPx(
                requireContext(), 32.0f));
        listView.setVerticalFadingEdgeEnabled(true);

        LinearLayoutManager lm = new LinearLayoutManager(listView.getContext());
        lm.setStackFromEnd(!barAtTop);
        lm.setReverseLayout(!barAtTop);

        listView.setLayoutManager(lm);
        listView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Only the ACTION_UP of Enter submits, and that event is consumed. The matching ACTION_DOWN
     * returns false and passes on.
     */
    private boolean onUrlKey(View v, int code, KeyEvent ev) {
        if (code == KeyEvent.KEYCODE_ENTER
                && ev.getAction() == KeyEvent.ACTION_UP) {
            cacheInput(null);
            submitUrl(urlEditText.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * A type-4 suggestion submits "VIA-SWITCH-TAB:" followed by its tab id. Every other type
     * submits its URL.
     */
    private void onSuggestionClicked(View v, int position) {
        Suggestion item = queryResults.get(position);
        String targetUrl = item.getType() == 4
                ? "VIA-SWITCH-TAB:" + item.getTabId()
                : item.getUrl();
        submitUrl(targetUrl);
    }

    /**
     * Example: results for "a" are showing when the user types "ab", which raises queryVersion to
     * 2. If the first batch for version 2 is empty, lastQueryVersion becomes 2, clearNextWave is
     * set, and the old list stays. The next non-empty batch then clears the list before its items
     * are added. If the first batch is non-empty, the list is cleared at once. Later batches of
     * the same version are appended.
     */
    private void showSuggestions(List<Suggestion> items) {
        if (queryVersion != lastQueryVersion) {
            this.lastQueryVersion = queryVersion;
            if (items.isEmpty()) {
                // first batch of a new query is empty: keep the old list until more results arrive
                clearNextWave = true;
                return;
            } else {
                queryResults.clear();
                clearNextWave = false;
            }
        }

        // While the flag is set, the next batch replaces the list instead of being appended to it.
        if (clearNextWave) {
            // the list still holds results of the previous query
            queryResults.clear();
            clearNextWave = false;
        }
        queryResults.addAll(items);

        optionsAdapter.notifyDataSetChanged();
        // Jumping back to position 0 keeps the first result in view after every update.
        queryList.scrollToPosition(0);
    }

    /**
     * updateClearButton reacts to every keystroke, but a query only runs once the text has stayed
     * unchanged for 200 ms, so typing "abc" quickly causes one query. switchMap drops a query
     * still running when newer text arrives. Results are delivered on the main thread, the
     * subscription ends with the view lifecycle, and errors go to Logger2.d.
     */
    public final void bindSuggestions() {
        EditTextObservable.textChanges(urlEditText)
                .doOnNext((v) -> updateClearButton(v))
                .debounce(200L, TimeUnit.MILLISECONDS)
                .switchMap((v) -> fetchSuggestions(v))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(
                        (result) -> showSuggestions(result),
                        Logger2::d);
    }

    /**
     * Example: the field opened with "x.com" and still holds it, so null is passed and any cached
     * draft is removed. Text that differs and is not empty is cached for this link before the
     * overlay closes.
     */
    private void onContainerClicked(View v) {
        String inputUrl = urlEditText.getText().toString();
        if (inputUrl.isEmpty())
            inputUrl = null;
        else if (inputUrl.equals(originalUrl))
            inputUrl = null;

        cacheInput(inputUrl);
        popBackStack();
    }

    public final void popBackStack() {
        getParentFragmentManager().popBackStack();
    }

    /**
     * Suggestions without a URL are ignored. The caret is placed after the inserted link.
     */
    private void fillUrlField(Suggestion data) {
        String link = data.getUrl();
        if (link == null || link.isEmpty())
            return;

        urlEditText.setText(link);
        urlEditText.setSelection(link.length());
    }

    /**
     * Handles the editor's result. With "resultGo" set, the URL is submitted at once; otherwise
     * the returned selection is restored after a post. When "resultUrl" is absent, the field is
     * left unchanged. In both cases the listener is removed, so it handles one result only.
     */
    private void onResultReceived(String reqKey, Bundle resultData) {
        String newURL = resultData.getString("resultUrl", null);

        boolean submit = resultData.getBoolean("resultGo", false);
        int[] selection = resultData.getIntArray("resultSelection");
        if (newURL != null) {
            urlEditText.setText(newURL);
            if (submit) {
                cacheInput(null);
                submitUrl(newURL);
            } else
                urlEditText.post(
                        () -> restoreSelection(selection));
        }
        getParentFragmentManager().clearFragmentResultListener("resultUrl");
    }

    /**
     * Picking the engine that is already current does nothing. A custom engine has its URL stored
     * before its id is made current. hasUserInput is then set, so submitting the unchanged text
     * still posts a result.
     */
    private void onMenuItemSelected(
            List<ChoiceItem> items,
            int oldEngine, AdapterView<?> adapter,
            View item, int position, long id) {
        ChoiceItem choice = items.get(position);
        // already selected
        if (choice.getId() == oldEngine)
            return;

        if (SearchEngines.isCustomEngine(choice.getId()))
            tabManager.setCustomSearchUrl(choice.getValue());
        tabManager.setSearchEngine(choice.getId());
        refreshPages();

        hasUserInput = true;
    }

    /**
     * The dialog preselects the index whose id matches the current engine, or -1 when none
     * matches. oldEngine is captured here for onMenuItemSelected.
     */
    public final void showMenu(View v) {
        KeyboardUtils.hide(urlEditText);

        List<ChoiceItem> items = SearchEngines.getAllEngines(requireContext());
        int len = items.size();
        String[] item_names = new String[len];

        int oldEngine = tabManager.getSearchEngine(), selected = -1;
        for (int i = 0; i < len; i++) {
            item_names[i] = items.get(i).getName();
            if (items.get(i).getId() == oldEngine)
                selected = i;
        }

        AlertDialogBuilder.with(requireContext())
                .title(2131755565)
                .singleChoiceItems(item_names, selected,
                        (adapter, item, position, id) ->
                                onMenuItemSelected(
                                        items, oldEngine,
                                        adapter, item, position, id))
                .showAt(v);
    }

    /**
     * Returns the cached draft only when its stored link matches originalUrl. If both are empty,
     * the draft is returned. If the stored link is "a" and originalUrl is "a", the draft is
     * returned, but if originalUrl is "b", null is returned.
     */
    public final String loadCachedInput() {
        String title;
        Bundle map = CacheManager.get().read(URL_INPUT_CACHE);
        if (map == null)
            return null;

        title = map.getString(CACHE_LINK);
        String content = map.getString(CACHE_TITLE);

        if (!TextUtils.isEmpty(title)
                || !TextUtils.isEmpty(originalUrl)) {
            // different link
            if (originalUrl == null
                    || !originalUrl.equals(title))
                return null;
        }

        // unsaved input for the same link
        return content;
    }

    /**
     * null or empty content removes the entry. Otherwise the content is stored together with
     * originalUrl under an expiry of 180, in the units CacheManager uses.
     */
    public final void cacheInput(String content) {
        if (content == null || content.isEmpty()) {
            CacheManager.get().remove(URL_INPUT_CACHE);
        } else {
            CacheManager.edit()
                    .key(URL_INPUT_CACHE)
                    .expireAfter(180)
                    .put(CACHE_LINK, originalUrl)
                    .put(CACHE_TITLE, content)
                    .commit();
        }
    }

    /**
     * The overlay pops itself first and then sets the result on the parent manager. Example: with
     * originalUrl "example.com" and hasUserInput false, submitting "example.com" only closes the
     * overlay, with no "input" result.
     */
    public final void submitUrl(String result) {
        KeyboardUtils.hide(urlEditText);
        popBackStack();

        if (hasUserInput || !originalUrl.equals(result)) {
            Bundle rr = new Bundle();
            rr.putString("input", result);
            getParentFragmentManager().setFragmentResult("input", rr);
        }
    }

    /**
     * The listener is registered with this fragment as its lifecycle owner before the editor is
     * added. The editor receives the current text and selection, and since it goes on the back
     * stack, Back removes it.
     */
    public final void openUrlEditor() {
        getParentFragmentManager().setFragmentResultListener(
                "resultUrl", this,
                (key, data) ->
                {
                    this.onResultReceived(key, data);
                });
        getParentFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .setCustomAnimations(
                        R.animator.fragment_close_enter,
                        2130837516,
                        2130837516,
                        R.animator.fragment_close_exit)
                .add(
                        ViewIds.CONTENT,
                        UrlEditorFragment.class,
                        UrlEditorFragment.newArguments(
                                urlEditText.getText().toString(),
                                new int[]{
                                        urlEditText.getSelectionStart(),
                                        urlEditText.getSelectionEnd(),
                                }), null)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The keyboard is shown first. A missing array, one whose length is not 2, or a start of -1
     * puts the caret at the end of the text. Otherwise the two values are applied as selection
     * start and end.
     */
    private void restoreSelection(int[] selection) {
        int len;

        KeyboardUtils.show(urlEditText);
        if (selection == null || selection.length != 2
                || selection[0] == -1) {
            len = urlEditText.getText().length();
            urlEditText.setSelection(len);
            return;
        }

        urlEditText.setSelection(selection[0], selection[1]);
    }

    // get all suggestions matching given query
    private Observable<List<Suggestion>> fetchSuggestions(CharSequence query) {
        // Because this runs inside switchMap, each debounced text counts as a new version for
        // showSuggestions.
        ++queryVersion;
        return suggestionRepo.query(
                        query.toString(),
                        tabManager.getSuggestionMode())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Before injection, the history is only stored and is applied later in onCreate.
     */
    public void setHistory(List<HistoryItem> history) {
        // Can be called before or after onCreate. Before injection, the history is only stored
        // here.
        historyItems = history;
        if (suggestionRepo != null)
            suggestionRepo.setHistory(history);
    }

    /**
     * Does nothing until onCreateView has created the button.
     */
    private void updateClearButton(CharSequence query) {
        if (clearBtn != null)
            clearBtn.setVisibility(
                    query.length() == 0
                            ? View.GONE : View.VISIBLE);
    }

    /**
     * Example: a title of "cats" gives "cats" and sets hasUserInput. An empty or special link
     * gives "". Any other link yields what SearchEngines.extractQuery returns for the configured
     * search URL, or the link decoded by UrlCodec when that result is empty.
     */
    public final String resolveUrl(String url, String title) {
        String result;
        if (!TextUtils.isEmpty(title)) {
            // a given title counts as user input
            hasUserInput = true;
            result = title;
        } else if (TextUtils.isEmpty(url) || WebUrlUtils.isSpecialUrl(requireContext(), url))
            result = "";
        else {
            result = SearchEngines.extractQuery(url, AppServices.settings().getSearchUrl());
            // fall back to the decoded URL
            if (TextUtils.isEmpty(result))
                result = UrlCodec.decode(url);
        }
        return result;
    }
}
