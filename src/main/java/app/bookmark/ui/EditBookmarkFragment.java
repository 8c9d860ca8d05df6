/*
 * Edit page of the bookmark dialog. It fills the title, url and folder fields from the shared
 * BookmarkViewModel, and passes save, cancel, delete and folder-picker taps to it. After its first
 * layout it reports its own height so the pager can size itself to this page. Saving checks that
 * both fields are filled, normalizes the url, and hands the result to submitBookmark.
 */
package app.bookmark.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.cocos.service.R;

import lib.support.core.text.UrlCodec;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.StringUtils;
import lib.support.ui.util.DimenUtils2;

import app.browser.common.fragment.BaseFragment;
import app.browser.data.bookmark.Bookmark;
import app.data.bookmark.Folder;
import app.browser.di.AppServices;

/**
 * Edit page of the bookmark pager. viewModel is assigned only in onCreate and must be set before
 * onViewCreated subscribes to it.
 */
public class EditBookmarkFragment extends BaseFragment {

    public BookmarkViewModel viewModel;

    public EditText titleEdit;
    public EditText urlEdit;
    public TextView folderText;
    public CheckBox addToHomeCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Inflated without attaching to the container.
        return inflater.inflate(R.layout.abc_activity_chooser_view, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle state) {
        super.onViewCreated(view, state);
        // Posting delays the read until after layout; before that the height is 0, which
        // setPagerHeight ignores.
        view.post(() -> updateHeight(view));

        titleEdit = view.findViewById(R.id.title_edit);

        urlEdit = view.findViewById(R.id.url_edit);
        // setFilters replaces any filters set in the layout, so the only length limit left is
        // Integer.MAX_VALUE.
        urlEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE)});

        folderText = view.findViewById(R.id.folder_text);

        addToHomeCheck = view.findViewById(R.id.home_check);

        // Tapping the folder switches the pager to the folder page.
        folderText.setOnClickListener(this::onPageSelect);
        view.findViewById(R.id.save_button).setOnClickListener(this::onSaveClick);
        view.findViewById(R.id.close_button).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.delete_button).setOnClickListener(this::onDeleteClick);

        // If the ViewModel has already loaded, these observers fire at once with the current
        // values.
        viewModel.getBookmark().observe(getViewLifecycleOwner(), this::bindBookmark);
        viewModel.getFolder().observe(getViewLifecycleOwner(), this::bindFolder);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // The parent is the pager fragment, so this returns the same ViewModel that loaded the
        // bookmark.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) requireParentFragment(), AppServices.getViewModelFactory()).get(BookmarkViewModel.class);
    }

    private void updateHeight(View view) {
        viewModel.setHeight(view.getHeight());
    }

    private void onPageSelect(View view) {
        viewModel.setPageIndex(1);
    }

    private void onSaveClick(View view) {
        saveEdits();
    }

    private void onCancelClick(View view) {
        viewModel.requestClose();
    }

    private void onDeleteClick(View view) {
        viewModel.removeBookmark();
    }

    private void bindBookmark(Bookmark bookmark) {
        // When getView() is null only the header and delete button are skipped. The text fields are
        // still filled.
        View view = getView();
        if (view != null) {
            // An empty id means the bookmark is not stored yet, so delete is hidden and the header
            // text differs.
            boolean isNew = StringUtils.isEmpty(bookmark.getId());
            view.findViewById(R.id.delete_button)
                    .setVisibility(isNew ? View.GONE : View.VISIBLE);

            TextView headerText = view.findViewById(2131296468);
            headerText.setText(isNew ? R.string.file_paths : 2131755743);
        }

        // This runs on each emission of bookmarkItem, and each run overwrites whatever the user
        // typed.
        titleEdit.setText(bookmark.getTitle());
        urlEdit.setText(bookmark.getUrl());
    }

    private void bindFolder(Folder folder) {
        // An empty folder id shows a fixed string instead of the folder's title.
        folderText.setText(StringUtils.isEmpty(folder.getId())
                ? getString(2131755551) : folder.getTitle());
    }

    public final void saveEdits() {
        // Both fields are trimmed. The title is checked first, so when both are empty only the
        // title is highlighted and focused.
        String title = titleEdit.getText().toString().trim();
        String url = urlEdit.getText().toString().trim();

        if (title.isEmpty()) {
            DimenUtils2.highlight(titleEdit);

            DialogUtils.focusInput(titleEdit);
            return;
        } else if (url.isEmpty()) {
            DimenUtils2.highlight(urlEdit);

            DialogUtils.focusInput(urlEdit);
            return;
        }

        // UrlCodec.normalize receives the configured search url as its second argument.
        url = UrlCodec.normalize(url, AppServices.getSettings().getSearchUrl());

        boolean addHome = addToHomeCheck.isChecked();
        // submitBookmark debounces, so two quick taps on save submit once.
        viewModel.submitBookmark(url, title, addHome);
    }
}
