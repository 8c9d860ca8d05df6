/*
 * Hosts the folder editor screen: a name field, a parent label with an arrow that fades a folder
 * list in and out, and a save action in the action bar. onCreate gets a FolderEditViewModel scoped
 * to this fragment. onViewCreated then wires the list, subscribes to the view model's LiveData and
 * only then starts loading from the arguments. User actions go to the view model, such as saving
 * or choosing a parent, and its LiveData flows back to refresh the label, the name field and the
 * list. After a save, that LiveData makes the screen return the folder id and close. Choosing the
 * creation row opens a nested editor, and the folder it creates becomes the selected parent.
 */
package app.bookmark;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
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

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.common.ui.builder.ViewBuilder;
import lib.support.ui.common.BundleBuilder;
import core.support.ui.event.ViewClickListener;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.StringUtils;
import lib.support.ui.util.ViewIds;
import lib.support.ui.widget.TextInput;

import h.a.w.m.BaseFragment3;
import app.links.ActionBarHelper;
import app.links.KeyboardUtils;
import app.links.ViewUtils;
import app.base.dimen.TextSizes;
import app.style.ViewStyles;
import app.data.bookmark.Folder;
import app.icons.ActionItemFactory;
import app.browser.di.AppServices;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates or renames a folder and picks its parent. Arguments: "id" (the folder to edit),
 * "parent_folder_id" (the preselected parent) and "creation_enabled" (adds a row that opens a
 * nested editor). The saved folder's "id" is sent back under className, or under the request key
 * that an opening editor passes to its nested editor.
 */
public class FolderEditFragment extends BaseFragment3 {
    /**
     * Doubles as the fragment-result key whenever the arguments carry no request_key.
     */
    public static final String className = FolderEditFragment.class.getName();

    public FolderEditViewModel viewModel;
    public MultiTypeAdapter folderAdapter;

    public RecyclerView folderList;
    public EditText nameInput;
    public TextView parentLabel;
    public ImageView expandArrow;

    public TYFActionBar actionBar;
    /**
     * Read from the arguments in loadArguments. showChildFolders appends the creation row only
     * when this is true.
     */
    public boolean creationEnabled;

    /**
     * Missing arguments leave both ids null and creation off. creationEnabled is assigned before
     * loadState starts the asynchronous load, so it is already set when showChildFolders first
     * runs.
     */
    public final void loadArguments() {
        String folderId = getArguments() == null ? null : getArguments().getString("id");
        String parentFolderId = getArguments() == null ? null : getArguments().getString("parent_folder_id");
        creationEnabled = getArguments() != null && getArguments().getBoolean("creation_enabled", false);
        viewModel.loadState(folderId, parentFolderId);
    }

    /**
     * Only an empty name is refused: the field shakes, the keyboard reopens and nothing is saved.
     * A name made of spaces passes and reaches the view model as typed.
     */
    public final void saveFolder() {
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            DimenUtils2.shake(nameInput);
            DialogUtils.showSoftInput(nameInput);
            return;
        }
        viewModel.saveName(name);
    }

    public final void toggleFolderList() {
        // The list's visibility is the toggle state. GONE means closed, so this call opens it, and
        // any other state makes it close.
        int target = folderList.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        // When opening, the arrow turns 180 degrees from its current angle. The list is made
        // visible before its alpha goes to 1, because a list that is still GONE would draw nothing
        // during the fade.
        if (target == View.VISIBLE) {
            expandArrow.animate()
                    .rotationBy(180.0f)
                    .setDuration(140)
                    .setInterpolator(interpolator)
                    .start();
            folderList.setVisibility(View.VISIBLE);
            folderList.animate()
                    .alpha(1.0f)
                    .setDuration(140)
                    .setInterpolator(interpolator)
                    .start();
            return;
        }

        // Closing sets the arrow's absolute angle back to 0, so one open followed by one close,
        // starting from 0, ends at 0.
        expandArrow.animate()
                .rotation(0.0f)
                .setDuration(140)
                .setInterpolator(interpolator)
                .start();
        // Hide the list once the fade-out has finished.
        ViewCompat.animate(folderList)
                .alpha(0.0f)
                .setDuration(140)
                .withEndAction(this::hideFolderList)
                .setInterpolator(interpolator)
                .start();
    }

    private void hideFolderList() {
        folderList.setVisibility(View.GONE);
    }

    /**
     * Android passes true when the fragment becomes hidden, so the keyboard is dismissed as the
     * editor leaves view.
     */
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        if (visible) {
            KeyboardUtils.hideSoftInput(getView());
        }
    }

    public void onPause() {
        KeyboardUtils.hideSoftInput(getView());
        super.onPause();
    }

    /**
     * setupList runs first because it creates folderAdapter, which showChildFolders reads when
     * child folders arrive. loadArguments comes last, so the load starts only once every observer
     * is attached.
     */
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        setupList();
        observeViewModel();
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // The views refer to one another through ids generated here. labelId and arrowId are
        // generated before the label and arrow are built, because the icon and the label must name
        // them first.
        RelativeLayout root = (RelativeLayout) new ViewBuilder<>(
                new RelativeLayout(requireContext()),
                new RelativeLayout.LayoutParams(-1, -1)
        )
                .paddingHorizontal(DimenUtils2.dpToPx(requireContext(), 16.0f))
                .paddingVertical(DimenUtils2.dpToPx(requireContext(), 12.0f))
                .build();

        int nameInputId = DimenUtils2.generateId();
        nameInput = (EditText) new ViewBuilder<>(
                new TextInput(requireContext()),
                new RelativeLayout.LayoutParams(-1, -2)
        )
                .id(nameInputId)
                .padding(DimenUtils2.dpToPx(requireContext(), 10.0f))
                .marginTop(DimenUtils2.dpToPx(requireContext(), 12.0f))
                .background(androidx.activity.R.drawable.accessibility_custom_action_25)
                .apply(this::styleEditText)
                .build();

        int labelId = DimenUtils2.generateId();
        ImageView iconView = (ImageView) new ViewBuilder<>(
                new ImageView(requireContext()),
                new RelativeLayout.LayoutParams(DimenUtils2.dpToPx(requireContext(), 20.0f), -2)
        )
                .id(DimenUtils2.generateId())
                .align(144, labelId)
                .marginEnd(DimenUtils2.dpToPx(requireContext(), 16.0f))
                .apply(image -> {
                    ViewUtils.tintIcon(image);
                    image.setImageResource(R.drawable.browser_actions_menu_item_text);
                })
                .build();

        int arrowId = DimenUtils2.generateId();
        parentLabel = (TextView) new ViewBuilder<>(
                new TextView(requireContext()),
                new RelativeLayout.LayoutParams(-1, -2)
        )
                .id(labelId)
                .padding(DimenUtils2.dpToPx(requireContext(), 10.0f))
                .marginTop(DimenUtils2.dpToPx(requireContext(), 12.0f))
                .background(androidx.activity.R.drawable.accessibility_custom_action_25)
                .align(2, iconView.getId())
                .align(4, arrowId)
                .align(32, nameInput.getId())
                .apply(this::styleTextView)
                .build();

        expandArrow = (ImageView) new ViewBuilder<>(
                new ImageView(requireContext()),
                new RelativeLayout.LayoutParams(DimenUtils2.dpToPx(requireContext(), 42.0f), -2)
        )
                .id(arrowId)
                .marginStart(DimenUtils2.dpToPx(requireContext(), 10.0f))
                .align(144, labelId)
                .background(androidx.activity.R.drawable.accessibility_custom_action_18)
                .alignParent(8)
                .apply(image -> {
                    ViewUtils.tintIcon(image);
                    image.setImageDrawable(ActionItemFactory.createIcon(image.getContext(), R.drawable.com_facebook_smart_instructions_or, 2131755713));
                })
                .build();

        folderList = (RecyclerView) new ViewBuilder<>(
                new RecyclerView(requireContext()),
                new RelativeLayout.LayoutParams(-1, -2)
        )
                .align(9, nameInputId)
                .align(32, labelId)
                .apply(list -> {
                    // The list starts GONE and fully transparent, which is the closed state
                    // toggleFolderList reads. The first toggle therefore opens it with a fade that
                    // starts from 0.
                    list.setVisibility(View.GONE);
                    list.setAlpha(0.0f);
                })
                .build();

        root.addView(nameInput);
        root.addView(iconView);
        root.addView(parentLabel);
        root.addView(expandArrow);
        root.addView(folderList);
        return root;
    }

    private void styleEditText(TextInput editText) {
        editText.setImeOptions(5);
        editText.setInputType(524289);
        editText.setHint(2131755347);
        editText.setGravity(16);
        ViewUtils.styleInput(editText);
        ViewStyles.applyTextColor(editText);
        ViewStyles.setTextSize(editText, TextSizes.getTextSize(requireContext()));
        ViewUtils.applyFont(editText);
    }

    private void styleTextView(TextView textView) {
        textView.setHint(2131755344);
        ViewStyles.applyTextColor(textView);
        ViewStyles.applyHintColor(textView);
        ViewStyles.setTextSize(textView, TextSizes.getTextSize(requireContext()));
        ViewUtils.applyFont(textView);
    }

    /**
     * Keeps the action bar so that bindEditingFolder can later change the title for a new folder.
     * The added action's listener leads to saveFolder.
     */
    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, 2131755745);
        actionBar.addAction(new TYFActionBar.Action(DimenUtils2.generateId(), 0, null, getString(2131755241)), new ViewClickListener() {
            @Override
            public void onClick(View view) {
                FolderEditFragment.onSaveClicked(FolderEditFragment.this);
            }
        });
        this.actionBar = actionBar;
    }

    /**
     * Static bridge used by the action bar's listener. It only forwards to saveFolder.
     */
    public static void onSaveClicked(FolderEditFragment fragment) {
        fragment.saveFolder();
    }

    private void onExpandClicked(View view) {
        toggleFolderList();
    }

    private void onArrowClicked(View view) {
        toggleFolderList();
    }

    /**
     * Picking a folder in the list makes it the parent, and the view model then reloads the list
     * for that parent.
     */
    private void onParentSelected(View view, int position, SelectableFolder item) {
        viewModel.setParentFolder(item.getFolder());
    }

    /**
     * The clickable FolderActionItem here is the creation row that showChildFolders appends, so a
     * click opens a nested editor.
     */
    private void onItemClicked(View view, int position, FolderActionItem item) {
        createFolder();
    }

    /**
     * Opens a nested editor for a new folder under the currently chosen parent, with creation
     * enabled there as well. For example, a top-level editor with no request_key listens on
     * className + ".create". The nested editor saves under that key, and if it nests again it
     * listens on className + ".create.create".
     */
    public final void createFolder() {
        // Reload the parent list with the new folder once the nested editor returns a result.
        // The nested editor answers under its own key, so this editor's caller keeps its listener.
        String createKey = requestKey() + ".create";
        // The listener is bound to this fragment's lifecycle, so a result that arrives while the
        // fragment is in the back stack is held until it is started again.
        getParentFragmentManager().setFragmentResultListener(createKey, this, this::onFolderCreated);
        Folder parentFolder = viewModel.getParentFolder().getValue();
        String parentFolderId = parentFolder == null ? null : parentFolder.getId();
        // A null folder id leaves "id" out of the nested editor's arguments.
        Bundle arguments = createArguments(null, parentFolderId, true);
        arguments.putString("request_key", createKey);
        ViewIds.startFragment(this, FolderEditFragment.class, arguments);
    }

    /**
     * The created folder is looked up by id and becomes the selected parent once it is found. The
     * listener is then removed, so each createFolder call handles at most one result.
     */
    private void onFolderCreated(String requestKey, Bundle result) {
        String folderId = result.getString("id");
        if (folderId != null) {
            viewModel.loadFolder(folderId);
        }
        getParentFragmentManager().clearFragmentResultListener(requestKey);
    }

    /** The key the saved folder's id goes back under: the one the opening editor passed, else className. */
    private String requestKey() {
        return getArguments() == null ? className : getArguments().getString("request_key", className);
    }

    /**
     * Only values that are set get stored. A null id, a null parent id or creation turned off
     * leaves that key absent, and loadArguments reads an absent key as null or false.
     */
    public static Bundle createArguments(String folderId, String parentFolderId, boolean creationEnabled) {
        Bundle arguments = new Bundle();
        if (folderId != null) {
            arguments.putString("id", folderId);
        }
        if (parentFolderId != null) {
            arguments.putString("parent_folder_id", parentFolderId);
        }
        if (creationEnabled) {
            arguments.putBoolean("creation_enabled", true);
        }
        return arguments;
    }

    /**
     * Each observer is tied to the view lifecycle, so it stops when the view is destroyed and a
     * recreated view subscribes again.
     */
    public final void observeViewModel() {
        viewModel.getParentFolder().observe(getViewLifecycleOwner(), this::updateParentName);
        viewModel.getEditingFolder().observe(getViewLifecycleOwner(), this::bindEditingFolder);
        viewModel.getChildFolders().observe(getViewLifecycleOwner(), this::showChildFolders);
        viewModel.getFolderEvent().observe(getViewLifecycleOwner(), this::openFolder);
    }

    /**
     * A parent whose id is empty is shown with a fixed string instead of its title.
     */
    private void updateParentName(Folder parentFolder) {
        parentLabel.setText(
                StringUtils.isEmpty(parentFolder.getId()) ? getString(2131755551) : parentFolder.getTitle()
        );
    }

    /**
     * For a folder that is not stored yet, the action bar title changes. The name field then shows
     * the folder's title, which is empty for a new folder.
     */
    private void bindEditingFolder(Folder folder) {
        if (viewModel.isNewFolder()) {
            actionBar.setTitle(getString(2131755452));
        }
        nameInput.setText(folder.getTitle());
    }

    /**
     * Builds a fresh list from the children, or from nothing if they are null, and appends the
     * creation row last when creation is enabled. The diff compares the adapter's current items
     * with the new list before setItems replaces them. dispatchUpdatesTo then applies only the
     * changes.
     */
    private void showChildFolders(List children) {
        List items = new ArrayList<>();
        if (children != null) {
            items.addAll(children);
        }
        if (creationEnabled) {
            items.add(new FolderActionItem(
                    ActionItemFactory.createIcon(requireContext(), R.drawable.browser_actions_menu_items, 2131755671),
                    getString(2131755452)
            ));
        }

        androidx.recyclerview.widget.DiffUtil.DiffResult result = androidx.recyclerview.widget.DiffUtil.calculateDiff(new FolderDiffCallback(folderAdapter.getItems(), items));
        folderAdapter.setItems(items);
        result.dispatchUpdatesTo(folderAdapter);
    }

    /**
     * Runs once per successful save: it hands the folder id back under the passed request key, or
     * className when none was passed, then leaves the screen.
     */
    private void openFolder(Folder folder) {
        Bundle result = BundleBuilder.create()
                .putString("id", folder.getId())
                .build();
        getParentFragmentManager().setFragmentResult(requestKey(), result);
        // The result is set before the screen is left, so the listener registered under that key
        // receives the id once its own screen is active again.
        requireActivity().onBackPressed();
    }

    /**
     * The label and the arrow both toggle the list. Rows are bound by type: a SelectableFolder row
     * goes to the highlighted tree binder, whose click sets the parent. A FolderActionItem row
     * goes to a primary action binder, whose click opens a nested editor.
     */
    public final void setupList() {
        parentLabel.setOnClickListener(this::onExpandClicked);
        expandArrow.setOnClickListener(this::onArrowClicked);
        folderList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        folderList.setLayoutManager(new LinearLayoutManager(requireContext()));
        folderList.setAlpha(0.0f);

        // The adapter starts empty, so the first child list is diffed against an empty list.
        folderAdapter = new MultiTypeAdapter(Collections.emptyList());
        FolderTreeAdapter treeDelegate = new FolderTreeAdapter();
        treeDelegate.setHighlighted(true);
        treeDelegate.setOnItemClickListener((view, position, item) -> onParentSelected(view, position, item));
        folderAdapter.register(SelectableFolder.class, treeDelegate);

        ItemBinder actionDelegate = new FolderActionItemDelegate(true);
        actionDelegate.setOnItemClickListener((ItemClickListener<FolderActionItem>) (view, position, item) -> onItemClicked(view, position, item));
        folderAdapter.register(FolderActionItem.class, actionDelegate);

        folderList.setAdapter(folderAdapter);
    }

    /**
     * The provider is scoped to this fragment, so each editor, nested ones included, gets its own
     * view model. viewModel is created here, before onViewCreated reads it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, AppServices.viewModelFactory()).get(FolderEditViewModel.class);
    }
}
