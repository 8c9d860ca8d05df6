/*
 * Builds a bookmark edit screen in code and binds it to BookmarkEditViewModel: title and URL
 * inputs, a folder field with a folder list that expands in place, and a favorite checkbox.
 * onCreateView creates all the views. onViewCreated then wires the folder list, subscribes to the
 * view model's LiveData and only then starts the load from the arguments, so every observer finds
 * its views ready. A folder can be chosen from the tree list or from FolderEditFragment, which
 * reports back through a fragment result listener that is used once. Saving checks the inputs and
 * hands off to the view model; on the save event the screen reports the bookmark id to its parent
 * under TAG and goes back.
 */
package app.bookmark;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.cocos.service.R;
import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.core.text.UrlCodec;
import core.support.ui.event.ViewClickListener;
import lib.support.ui.common.BundleBuilder;
import lib.support.ui.widget.TextInput;
import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.support.ui.util.ColorUtils;
import lib.support.ui.util.DialogUtils;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.StringUtils;
import lib.support.ui.util.ViewIds;
import lib.common.ui.builder.ViewBuilder;

import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemBinder;
import app.icons.ActionItemFactory;
import h.a.w.m.BaseFragment3;
import app.main.common.style.ThemeValues;
import app.style.ViewStyles;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.links.ViewUtils;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.Folder;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarkEditFragment extends BaseFragment3 {

    /**
     * Used as the fragment result key in onBookmarkSaved, so a parent waiting for the saved
     * bookmark id must listen under this name.
     */
    public static final String TAG = BookmarkEditFragment.class.getName();

    /**
     * Obtained in onCreate with this fragment as owner, so repeated lookups on the same fragment
     * return the same instance.
     */
    public BookmarkEditViewModel viewModel;

    /**
     * These view fields are assigned in onCreateView and read by the later setup, toggle and save
     * methods, so none of those may run before it.
     */
    public EditText titleEdit;
    public EditText urlEdit;
    public RecyclerView folderList;
    public MultiTypeAdapter folderAdapter;
    public TextView folderView;
    public CheckBox favoriteBox;
    public TYFActionBar actionBar;
    public ImageView folderArrow;
    /**
     * Read from the arguments in loadArguments; when false the checkbox is hidden, the toggle
     * animation leaves it alone, and its checked state is ignored on save.
     */
    public boolean favoriteEnabled;

    /**
     * Keys written here must match those read in loadArguments, and createBookmark is stored as
     * the favorite flag. The title and url keys read there are not set by this builder, so they
     * stay null unless a caller adds them.
     */
    public static Bundle newArguments(String id, boolean createBookmark) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("favorite_enabled", createBookmark);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, AppServices.viewModelFactory()).get(BookmarkEditViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: listeners and adapters are set first, observers second, and the load
        // last, so values published by the load reach a ready list and bound views.
        setupFolderList();
        observeViewModel();
        loadArguments();
    }

    public final void loadArguments() {
        // Missing arguments are tolerated: with no Bundle, id, title and url are null and the
        // favorite flag is false, which the view model resolves into a new bookmark.
        String id = getArguments() == null ? null : getArguments().getString("id");
        String title = getArguments() == null ? null : getArguments().getString("title");
        String url = getArguments() == null ? null : getArguments().getString("url");
        favoriteEnabled = getArguments() != null && getArguments().getBoolean("favorite_enabled");

        viewModel.loadBookmark(id, title, url);

        // The box is hidden at once on screens without the favorite option, and toggleFolderList
        // checks the same flag before showing it again.
        if (!favoriteEnabled) {
            hideFavorite();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        int screenPadding = DimenUtils2.dp2px(requireContext(), 16);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        RelativeLayout view = new ViewBuilder<>(new RelativeLayout(requireContext()), params)
                .paddingHorizontal(screenPadding)
                .paddingVertical(DimenUtils2.dp2px(requireContext(), 12))
                .build();

        // Ids are generated before the views are built because layout rules refer to them: urlEdit
        // and folderList are placed against titleId, and folderView refers to arrowId before the
        // arrow view exists.
        int titleId = DimenUtils2.generateViewId();
        titleEdit = new ViewBuilder<>(new TextInput(requireContext()), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                .id(titleId)
                .padding(DimenUtils2.dp2px(requireContext(), 10))
                .marginTop(DimenUtils2.dp2px(requireContext(), 12))
                .background(androidx.activity.R.drawable.accessibility_custom_action_25)
                .apply(v -> styleTitleInput(v))
                .build();

        urlEdit = new ViewBuilder<>(new TextInput(requireContext()), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                .id(DimenUtils2.generateViewId())
                .padding(DimenUtils2.dp2px(requireContext(), 10))
                .marginTop(DimenUtils2.dp2px(requireContext(), 12))
                .background(androidx.activity.R.drawable.accessibility_custom_action_25)
                .rule(41, titleId)
                .apply(v -> styleUrlInput(v))
                .build();

        int folderViewId = DimenUtils2.generateViewId();
        int buttonSize = DimenUtils.getDimension(requireContext(), R.dimen.abc_btn_check_to_on_mtrl_015);
        int moreButtonMargin = DimenUtils2.dp2px(requireContext(), 16);
        // Button next to the folder field, sized from a dimension resource and given its icon by
        // ActionItemFactory; no click listener is attached to it here.
        ImageView add = new ViewBuilder<>(new ImageView(requireContext()), new RelativeLayout.LayoutParams(buttonSize, WRAP_CONTENT))
                .rule(144, folderViewId)
                .marginEnd(moreButtonMargin)
                .id(DimenUtils2.generateViewId())
                .apply(v -> {
                    ViewUtils.applyIconTint(v);

                    Drawable drawable = ActionItemFactory.create(v.getContext(), R.drawable.browser_actions_menu_item_text, 2131755670);
                    v.setImageDrawable(drawable);
                })
                .build();

        int arrowId = DimenUtils2.generateViewId();
        // The folder field shows the current folder name through showFolder and opens or closes
        // the folder list when tapped; its rules tie it by id to the add button, the arrow and the
        // URL input.
        folderView = new ViewBuilder<>(new TextView(requireContext()), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                .id(folderViewId)
                .padding(DimenUtils2.dp2px(requireContext(), 10))
                .marginTop(DimenUtils2.dp2px(requireContext(), 12))
                .background(androidx.activity.R.drawable.accessibility_custom_action_25)
                .rule(2, add.getId())
                .rule(4, arrowId)
                .rule(32, urlEdit.getId())
                .apply(this::styleFolderView)
                .build();

        // The checkbox has no id, so no other view is placed against it; its visibility is driven
        // by favoriteEnabled and toggleFolderList.
        favoriteBox = new ViewBuilder<>(new CheckBox(requireContext()), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                .marginTop(DimenUtils2.dp2px(requireContext(), 12))
                .marginStart(DimenUtils2.dp2px(requireContext(), 8))
                .rule(32, folderViewId)
                .rule(9, urlEdit.getId())
                .apply(this::styleFavoriteBox)
                .build();

        int togglerSize = DimenUtils.getDimension(requireContext(), R.dimen.abc_btn_check_material_anim);
        int togglerMargin = DimenUtils.getDimension(requireContext(), R.dimen.abc_btn_borderless_material);
        // The arrow starts GONE; toggleFolderList turns it by 180 degrees when the list opens and
        // back to 0 when it closes.
        folderArrow = new ViewBuilder<>(new ImageView(requireContext()), new RelativeLayout.LayoutParams(togglerSize, togglerSize))
                .id(arrowId)
                .marginStart(togglerMargin)
                .rule(144, folderViewId).alignParent(8)
                .background(androidx.activity.R.drawable.accessibility_custom_action_18)
                .visibility(View.GONE)
                .apply(v -> {
                    ViewUtils.applyIconTint(v);

                    Drawable drawable = ActionItemFactory.create(v.getContext(), R.drawable.com_facebook_smart_instructions_or, 2131755713);
                    v.setImageDrawable(drawable);
                })
                .build();

        // The folder list starts hidden and is revealed by tapping the folder field
        folderList = new ViewBuilder<>(new RecyclerView(requireContext()), new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                .rule(9, titleId)
                .rule(32, folderViewId)
                .apply(v -> {
                    // Alpha starts at 0 as well as GONE, so the first open in toggleFolderList
                    // fades the list in from fully transparent.
                    v.setVisibility(View.GONE);
                    v.setAlpha(0f);
                })
                .build();

        // Children are added in this order, and later children draw above earlier ones where they
        // overlap, so the folder list sits on top.
        view.addView(titleEdit);
        view.addView(urlEdit);
        view.addView(add);
        view.addView(folderView);
        view.addView(favoriteBox);
        view.addView(folderArrow);
        view.addView(folderList);

        return view;
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        // The save action calls saveFromMenu, which runs the same checks as any other save; the
        // bar is kept in a field so that showBookmark can retitle it for new bookmarks.
        ActionBarHelper.setTitle(actionBar, 2131755743);
        actionBar.addAction(new TYFActionBar.ActionItem(DimenUtils2.generateViewId(), 0, null, getString(2131755241)), new ViewClickListener() {
            @Override
            public void onClick(View v) {
                saveFromMenu(BookmarkEditFragment.this);
            }
        });

        this.actionBar = actionBar;
    }

    /**
     * The folder field can't be typed into, but the hint and shared input style make it look like
     * the text inputs, with a clickable style added.
     */
    private void styleFolderView(TextView view) {
        view.setHint(2131755344);
        ViewStyles.applyInputStyle(view);
        ViewStyles.applyClickableStyle(view);
        ViewStyles.applyTextSize(view, ThemeValues.inputTextSize(requireContext()));
    }

    private void styleTitleInput(TextInput editText) {
        // The Next action moves focus from the title to the following field, while the URL input
        // ends with Done; suggestions are turned off for the title.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setHint(2131755347);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyCursorStyle(editText);
        ViewStyles.applyInputStyle(editText);
        ViewStyles.applyTextSize(editText, ThemeValues.inputTextSize(requireContext()));
        ViewUtils.requestFocusOnShow(editText);
    }

    private void styleUrlInput(TextInput editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        editText.setHint(2131755348);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        ViewUtils.applyCursorStyle(editText);
        ViewStyles.applyInputStyle(editText);
        ViewStyles.applyTextSize(editText, ThemeValues.inputTextSize(requireContext()));
        // setFilters replaces any filters already set with a single LengthFilter of
        // Integer.MAX_VALUE, so in practice the URL length has no limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
    }

    private void styleFavoriteBox(CheckBox box) {
        box.setButtonDrawable(androidx.activity.R.drawable.accessibility_custom_action_21);
        box.setText(2131755009);
        box.setTextColor(ColorUtils.getAttrColor(box.getContext(), 2130968610));
        box.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeValues.labelTextSize(box.getContext()));
    }

    /**
     * Called directly by loadArguments and as the end action of the fade-out, so in the toggle the
     * box leaves the layout only after it has faded.
     */
    private void hideFavorite() {
        favoriteBox.setVisibility(View.GONE);
    }

    private void hideFolderList() {
        folderList.setVisibility(View.GONE);
    }

    /**
     * A click on the action row at the end of the folder list opens the full folder picker instead
     * of selecting a folder.
     */
    private void onFolderItemClick(View v, int position, FolderActionItem viewModel) {
        openFolderPicker();
    }

    private void onFolderToggleClick(View v) {
        toggleFolderList();
    }

    private void onFolderArrowClick(View v) {
        toggleFolderList();
    }

    /**
     * The parameter hides the field, hence this.viewModel; setFolder publishes the folder and
     * rebuilds the tree, so the checked row follows the choice.
     */
    private void onMenuItemClick(View v, int position, SelectableFolder viewModel) {
        this.viewModel.setFolder(viewModel.getFolder());
    }

    /**
     * Static entry point for the action bar listener; it runs saveBookmark on the given fragment.
     */
    public static void saveFromMenu(BookmarkEditFragment fragment) {
        fragment.saveBookmark();
    }

    private void onBookmarkSaved(Bookmark bookmark) {
        // The toast for a new bookmark depends on this callback running before onSaved clears the
        // new-bookmark flag, which it does only after sending the event.
        if (viewModel.isNewBookmark()) {
            DialogUtils.toast(requireContext(), 2131755414);
        }

        Bundle result = BundleBuilder.create()
                .putString("id", bookmark.getId())
                .build();
        // The saved id goes to the parent under TAG before the back press closes this screen.
        getParentFragmentManager().setFragmentResult(TAG, result);
        requireActivity().onBackPressed();
    }

    public final void saveBookmark() {
        // Only the URL is trimmed, so a title made of spaces passes the empty check. The title is
        // checked first, so when both are empty only the title shakes and gets the keyboard.
        String title = titleEdit.getText().toString();
        String url = urlEdit.getText().toString().trim();

        EditText focusView;

        if (TextUtils.isEmpty(title)) {
            DimenUtils2.shake(titleEdit);
            focusView = titleEdit;
        } else if (TextUtils.isEmpty(url)) {
            DimenUtils2.shake(urlEdit);
            focusView = urlEdit;
        } else {
            // Example: URL text " example.com " is trimmed to "example.com" and passed with the
            // configured search URL to UrlCodec.toUrl, whose result is what gets saved. The
            // favorite flag reaches the view model only when the box is both enabled and checked.
            String fullUrl = UrlCodec.toUrl(url, AppServices.settings().searchUrl());
            viewModel.saveBookmarkAsync(
                    fullUrl,
                    title,
                    favoriteEnabled && favoriteBox.isChecked());
            return;
        }

        // Reached only when a check fails; a valid save returns before this line.
        DialogUtils.showKeyboard(focusView);
    }

    public final void toggleFolderList() {
        // The current visibility sets the direction: GONE means open. The list becomes GONE only
        // at the end of the close fade, so a tap during that fade runs the close branch again.
        boolean showList = folderList.getVisibility() == View.GONE;
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        // The favorite option gives way to the folder list while the list is open
        if (showList) {
            folderArrow.animate()
                    .rotationBy(180)
                    .setDuration(140)
                    .setInterpolator(interpolator)
                    .start();

            // The list is made visible before the fade so the alpha animation can be seen; closing
            // leaves alpha at 0, so each open fades in from transparent.
            folderList.setVisibility(View.VISIBLE);
            folderList.animate()
                    .alpha(1f)
                    .setDuration(140)
                    .setInterpolator(interpolator)
                    .start();

            if (favoriteEnabled) {
                ViewCompat.animate(favoriteBox)
                        .alpha(0f)
                        .setDuration(140)
                        .withEndAction(this::hideFavorite)
                        .setInterpolator(interpolator)
                        .start();
            }
        } else {
            // rotation(0) rather than a relative turn brings the arrow back to rest even if an
            // earlier open animation was cut short.
            folderArrow.animate()
                    .rotation(0)
                    .setDuration(140)
                    .setInterpolator(interpolator)
                    .start();

            // The list stays in the layout until the fade ends, when hideFolderList sets it to
            // GONE.
            ViewCompat.animate(folderList)
                    .alpha(0f)
                    .setDuration(140)
                    .withEndAction(this::hideFolderList)
                    .setInterpolator(interpolator)
                    .start();

            if (favoriteEnabled) {
                // The box is made visible before it fades in from the alpha of 0 left by the open
                // branch.
                favoriteBox.setVisibility(View.VISIBLE);
                favoriteBox.animate()
                        .alpha(1f)
                        .setDuration(140)
                        .setInterpolator(interpolator)
                        .start();
            }
        }
    }

    public final void observeViewModel() {
        // All four observers are bound to the view lifecycle, so they stop with the view and are
        // added again on each onViewCreated.
        viewModel.getFolderLiveData().observe(getViewLifecycleOwner(), this::showFolder);
        viewModel.getBookmarkLiveData().observe(getViewLifecycleOwner(), this::showBookmark);
        viewModel.getFoldersLiveData().observe(getViewLifecycleOwner(), this::showFolderMenu);
        viewModel.getSaveEventLiveData().observe(getViewLifecycleOwner(), this::onBookmarkSaved);
    }

    public final void setupFolderList() {
        folderView.setOnClickListener(this::onFolderToggleClick);
        folderArrow.setOnClickListener(this::onFolderArrowClick);
        folderList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        folderList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter starts with an empty list, so the first diff in showFolderMenu inserts every
        // row.
        folderAdapter = new MultiTypeAdapter(Collections.emptyList());

        // Two row types share one adapter: folder rows from the tree are checkable and select
        // their folder on click, and FolderActionItem rows open the folder picker.
        FolderTreeAdapter treeAdapter = new FolderTreeAdapter();
        treeAdapter.setCheckable(true);
        treeAdapter.setItemClickListener(this::onMenuItemClick);
        folderAdapter.register(SelectableFolder.class, treeAdapter);

        ItemBinder shortcutAdapter = new FolderActionItemDelegate(true);
        shortcutAdapter.setItemClickListener((ItemClickListener<FolderActionItem>) this::onFolderItemClick);
        folderAdapter.register(FolderActionItem.class, shortcutAdapter);

        folderList.setAdapter(folderAdapter);
    }

    private void showFolder(Folder folder) {
        // A folder with an empty id is shown as a fixed string resource instead of its title.
        folderView.setText(StringUtils.isEmpty(folder.getId()) ? getString(2131755551) : folder.getTitle());
    }

    private void showBookmark(Bookmark bookmark) {
        if (viewModel.isNewBookmark()) {
            // Only new bookmarks get a different title here; this relies on actionBar having been
            // stored in onSetupActionBar.
            actionBar.setTitle(getString(R.string.file_paths));
        }
        titleEdit.setText(bookmark.getTitle());
        urlEdit.setText(bookmark.getUrl());
    }

    private void showFolderMenu(List<SelectableFolder> viewModels) {
        // The list is copied so that adding the action row leaves the view model's list unchanged;
        // the action row always comes last.
        List<Object> items = new ArrayList<>(viewModels);

        FolderActionItem item = new FolderActionItem(
                ActionItemFactory.create(requireContext(), R.drawable.browser_actions_menu_items, 2131755671),
                getString(2131755452));
        items.add(item);

        // The diff is computed against the adapter's current items; the items are swapped before
        // the updates are sent, so later binds read from the new list.
        androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(new DiffInput(folderAdapter.getItems(), items));
        folderAdapter.setItems(items);
        diff.dispatchUpdatesTo(folderAdapter);
    }

    public final void openFolderPicker() {
        // The listener is bound to this fragment's lifecycle and cleared in onFolderSelected, so
        // it handles a single result. getCurrentFolder throws until the view model has published a
        // folder.
        getParentFragmentManager().setFragmentResultListener(FolderEditFragment.className, this, this::onFolderSelected);
        Bundle args = FolderEditFragment.createArguments(null, viewModel.getCurrentFolder().getId(), true);
        ViewIds.open(this, FolderEditFragment.class, args);
    }

    private void onFolderSelected(String requestKey, Bundle result) {
        String folderId = result.getString("id");
        // A result without an id keeps the current folder; the listener is cleared in both cases.
        if (folderId != null) {
            viewModel.loadFolder(folderId);
        }
        getParentFragmentManager().clearFragmentResultListener(FolderEditFragment.className);
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // When the flag passed in is true, the keyboard is hidden for this fragment's view.
        if (isVisibleToUser) {
            KeyboardUtils.hideKeyboard(getView());
        }
    }

    @Override
    public void onPause() {
        // Any open keyboard is hidden whenever the screen pauses.
        KeyboardUtils.hideKeyboard(getView());
        super.onPause();
    }

}
