/*
 * Folder page of the bookmark dialog. It lists the folder tree from the shared BookmarkViewModel,
 * and picking a folder makes it current and returns to the edit page. A collapsible panel takes a
 * name for a new folder, which is created under the current folder. Each new list is diffed
 * against the shown one, item margins shrink as the list grows, and the list scrolls to the
 * selected entry. The panel opens and closes with short animations of the button's rotation, the
 * panel's alpha and the list's vertical offset.
 */
package app.bookmark.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;

import com.cocos.service.R;

import lib.ui.kit.adapter.MultiTypeAdapter;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.DimenUtils2;

import app.bookmark.DiffInput;
import app.bookmark.FolderTreeAdapter;
import app.bookmark.SelectableFolder;
import app.browser.common.anim.Interpolators;
import app.browser.common.fragment.BaseFragment;
import app.links.KeyboardUtils;
import app.links.ViewUtils;
import app.browser.di.AppServices;

import java.util.Collections;
import java.util.List;

public class FolderSearchFragment extends BaseFragment {

    public BookmarkViewModel viewModel;

    public RecyclerView list;
    public MultiTypeAdapter adapter;

    public View searchPanel;
    public View searchButton;
    public EditText searchEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.abc_alert_dialog_title_material, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // This button always returns to the edit page, closing the name panel first if it is open.
        view.findViewById(R.id.open_button).setOnClickListener(this::onToggleClick);

        searchButton = view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(this::onSearchClick);

        searchEdit = view.findViewById(R.id.search_edit);
        searchEdit.setOnKeyListener(this::onSearchKey);

        searchPanel = view.findViewById(R.id.search_panel);

        View submitButton = view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this::onSubmitClick);

        list = view.findViewById(android.R.id.list);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        ViewUtils.setUp(list);
        ViewUtils.decorate(list);

        // The adapter starts empty, so the first diff compares against an empty list.
        adapter = new MultiTypeAdapter(Collections.emptyList());
        FolderTreeAdapter delegate = new FolderTreeAdapter();
        delegate.setOnItemClickListener(this::onItemClick);
        adapter.register(SelectableFolder.class, delegate);
        list.setAdapter(adapter);

        // The delegate is captured so onListChanged can set its margin.
        viewModel.getFolders().observe(getViewLifecycleOwner(), folders -> onListChanged(delegate, folders));
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        viewModel = new ViewModelProvider((ViewModelStoreOwner) requireParentFragment(), AppServices.getViewModelFactory()).get(BookmarkViewModel.class);
    }

    private void onToggleClick(View view) {
        if (searchPanel.getVisibility() == View.VISIBLE) {
            hideSearch();
        }

        viewModel.setPageIndex(0);
    }

    private void onSearchClick(View view) {
        toggleSearch();
    }

    private boolean onSearchKey(View view, int code, KeyEvent event) {
        // Enter is consumed on both down and up, so only a single submit happens per press, on the
        // up event.
        if (code == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                submitSearch();
            }

            return true;
        }

        return false;
    }

    private void onSubmitClick(View view) {
        submitSearch();
    }

    private void onItemClick(View view, int index, SelectableFolder folder) {
        // selectFolder marks this folder, makes it current and returns the pager to page 0.
        viewModel.selectFolder(folder.getFolder().getId());
    }

    private void onListChanged(FolderTreeAdapter delegate, List<SelectableFolder> folders) {
        int size = folders.size();

        // The first selected index, or -1 if none is selected.
        int active = -1;
        for (int i = 0; i < size; i++) {
            if (folders.get(i).isSelected()) {
                active = i;
                break;
            }
        }

        // The diff has to be computed before setItems, while getItems() still returns the list on
        // screen.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffInput(adapter.getItems(), folders));
        adapter.setItems(folders);

        // Items get a smaller margin as the list grows
        final int margin = 14 - (size > 6 ? Math.min((size - 6) / 2, 8) : 0);
        delegate.setMargin(margin);

        // Dispatched after the new items and margin are set, so the rebinding it triggers uses
        // them.
        result.dispatchUpdatesTo(adapter);

        if (active >= 0) {
            final int indexCopy = active;
            // Posted so the scroll runs after the diff's layout pass.
            list.post(() -> list.scrollToPosition(indexCopy));
        }
    }

    public final void submitSearch() {
        // The keyboard is hidden even when the query turns out to be empty.
        KeyboardUtils.hide(searchButton);
        final String query = searchEdit.getText().toString();

        // Only an empty string is rejected here, since the query is not trimmed.
        if (query.isEmpty()) {
            DimenUtils2.highlight(searchEdit);

            DialogUtils.focusInput(searchEdit);
            return;
        }

        // addFolder runs asynchronously, and the field is cleared and the panel closed without
        // waiting for its result.
        viewModel.addFolder(query);
        searchEdit.setText("");
        hideSearch();
    }

    public final void hideSearch() {
        // Rotates the button back from showSearch's 45 degrees.
        ViewCompat.animate(searchButton)
                .rotation(0f)
                .setDuration(80L)
                .start();

        ViewCompat.animate(searchPanel)
                .alpha(0f)
                .setDuration(150L)
                .setInterpolator(Interpolators.getDefault())
                .withEndAction(this::hidePanel)
                .start();

        // The list slides up by the search-field dimension while the panel fades out. resetScroll
        // then sets its translation back to 0 as the panel is set to GONE.
        ViewCompat.animate(list)
                .translationY(-DimenUtils.getDimension(requireContext(), R.dimen.abc_textfield_search_material))
                .setInterpolator(Interpolators.getDefault())
                .setDuration(150L)
                .withEndAction(this::resetScroll)
                .start();
    }

    private void hidePanel() {
        searchPanel.setVisibility(View.GONE);
    }

    private void resetScroll() {
        list.setTranslationY(0f);
    }

    /**
     * Reverses hideSearch: the panel is made visible but transparent and the list starts shifted
     * up, then both animate into place.
     */
    public final void showSearch() {
        searchPanel.setAlpha(0f);
        searchPanel.setVisibility(View.VISIBLE);
        list.setTranslationY(-DimenUtils.getDimension(requireContext(), R.dimen.abc_textfield_search_material));

        ViewCompat.animate(searchButton)
                .rotation(45f)
                .setDuration(80L)
                .start();

        ViewCompat.animate(searchPanel)
                .alpha(1f)
                .setDuration(150L)
                .setInterpolator(Interpolators.getDefault())
                .start();

        ViewCompat.animate(list)
                .translationY(0f)
                .setInterpolator(Interpolators.getDefault())
                .setDuration(150L)
                .start();
    }

    public final void toggleSearch() {
        // true here means the panel is currently GONE, so it gets shown.
        boolean visible = searchPanel.getVisibility() == View.GONE;
        if (visible) {
            showSearch();
        } else {
            hideSearch();
        }
    }

}
