/*
 * Dialog that creates or edits a HistoryItem. It starts from a blank item and replaces it with a
 * stored one, found by the "id" argument or else by the "url" argument. Save checks the title and
 * content fields, encodes the content, and on the io scheduler writes the item and applies any
 * staged image change. On success it publishes the result id as the "fav_result" fragment result
 * and closes. Image picks are copied to a fixed cache file and staged in pendingImagePath, then
 * renamed or deleted under the item's content key only after a successful write.
 */
package app.gallery;

import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.ActivityNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.browser.data.prefs.AppConfig;
import app.data.model.HistoryItem;
import app.data.repository.BookmarkRepository;
import app.links.PathUtils;
import app.links.ThumbnailFiles;
import app.browser.di.AppServices;
import app.browser.design.info.FavoriteDesignInfo;
import androidx.fragment.app.DialogFragment;
import app.browser.common.rx.AutoDisposeUtils;

import androidx.core.util.Pair;

import com.cocos.service.R;

import lib.support.core.text.UrlCodec;
import lib.ui.result.FolderResult;
import lib.ui.result.PickImageContract;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.DimenUtils2;


import java.io.File;

public class ItemPickFragment extends DialogFragment {

    public EditText titleInput;
    public EditText contentInput;
    public ImageView clearButton;
    public ImageView thumbnailView;

    public BookmarkRepository repository;
    public HistoryItem item;

    public FavoriteDesignInfo settings;

    public long lastClickTime;
    public String cacheDir;
    /**
     * Null means no image change, empty means delete the thumbnail on save, and any other value is
     * the path of a picked image to rename to the content key on save.
     */
    public String pendingImagePath = null;
    /**
     * Result of the last successful save, sent back to the caller.
     */
    public int resultId;

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires; a picked Uri goes to cacheUri.
     */
    public final androidx.activity.result.ActivityResultLauncher<Void> pickImageLauncher = registerForActivityResult(
            new PickImageContract(),
            this::cacheUri);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = AppServices.getInstance().getFavoriteDesign();
        cacheDir = ThumbnailFiles.cacheDirectory(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.abc_activity_chooser_view_list_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Save button
        View saveButton = view.findViewById(R.id.done_button);
        saveButton.setOnClickListener(this::onSaveButtonClicked);

        // Cancel button
        View cancelButton = view.findViewById(2131296439);
        cancelButton.setOnClickListener(this::onCancelClicked);

        // Input fields
        titleInput = view.findViewById(R.id.input_title);
        contentInput = view.findViewById(R.id.multi_content);

        // Thumbnail and clear button
        clearButton = view.findViewById(R.id.btn_clear_image);
        clearButton.setOnClickListener(this::onClearImageClicked);
        thumbnailView = view.findViewById(R.id.image_url_thumbnail);
        thumbnailView.setOnLongClickListener(this::onClearImageLongClicked);
        thumbnailView.setOnClickListener(this::onThumbnailClicked);

        // Hide thumbnails if setting is enabled
        if (settings.isThumbnailsHidden()) {
            clearButton.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.GONE);
        }

        // The repository is set here, before loadItemFromArguments and later saves use it.
        repository = AppServices.bookmarks();
        // A blank item lets save create a new record when no stored item is found; a found item
        // replaces it.
        item = new HistoryItem();
        loadItemFromArguments();
    }

    private void onSaveButtonClicked(View view) {
        save();
    }

    private void onCancelClicked(View view) {
        dismissPage();
    }

    private void onClearImageClicked(View view) {
        clearImage();
    }

    private boolean onClearImageLongClicked(View view) {
        clearImage();
        return true;
    }

    private void onThumbnailClicked(View view) {
        // The clear button shows only over a real image, so the picker opens only while the
        // placeholder is displayed.
        if (clearButton.getVisibility() == View.GONE) {
            launchImagePicker();
        }
    }

    // region Item Saving
    public final void save() {
        long currentClickTime = SystemClock.elapsedRealtime();
        // Drops clicks within 300 ms of the last accepted one: with lastClickTime 5000, a click at
        // 5200 is ignored and one at 5300 goes ahead.
        if (currentClickTime - lastClickTime < 300) {
            return; // Ignore rapid clicks
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The title is taken untrimmed, so spaces alone pass.
        String titleText = titleInput.getText().toString();
        if (TextUtils.isEmpty(titleText)) {
            DimenUtils2.shake(titleInput);
            DialogUtils.showKeyboard(titleInput);
            return;
        }

        // The content is trimmed, so whitespace alone is treated as empty and rejected.
        String rawData = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(rawData)) {
            DimenUtils2.shake(contentInput);
            DialogUtils.showKeyboard(contentInput);
            return;
        }

        // Encode content for storage
        String encoded = UrlCodec.encode(rawData, AppServices.getInstance().getKey());
        // The item is updated before the write, so these values stay on it even when the save
        // fails.
        item.setTitle(titleText);
        item.setContent(encoded);

        // Save item in background
        Single.just(item)
                // Save thumbnail
                .map(this::persistItemImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::onItemSaved, Timber::d);
    }

    /**
     * The item is written first, so the image is only moved or deleted after it is stored. A
     * result of 0 counts as success in onItemSaved and also runs the image step.
     */
    private Integer persistItemImage(HistoryItem current) {
        // A negative result counts as failure; zero or more counts as success in onItemSaved.
        int result = repository.saveItem(current);

        // Save thumbnail
        if (result >= 0 && pendingImagePath != null) {
            // Empty means the image was cleared, so the thumbnail under the new content key is
            // deleted; otherwise the cached pick is renamed to that key.
            if (pendingImagePath.isEmpty())
                ThumbnailFiles.delete(cacheDir, current.getContent());
            else
                ThumbnailFiles.rename(cacheDir, pendingImagePath, current.getContent());

            // Cleared so a repeated save does not repeat the file step.
            pendingImagePath = null;
        }

        return result;
    }

    private void onItemSaved(Integer result) {
        if (result >= 0) {
            AppConfig.getInstance().setChanged(true);
            resultId = result;

            // Return result id to parent fragment
            Bundle bundle = new Bundle();
            // A positive save result is sent as the id; zero falls back to the item's own id, so a
            // result of 0 with item id 17 sends 17.
            bundle.putInt("result_id", resultId > 0 ? resultId : item.getId());
            // Set on the activity's fragment manager, so a listener registered there for
            // "fav_result" receives the bundle.
            requireActivity().getSupportFragmentManager().setFragmentResult("fav_result", bundle);

            // The dialog closes only on success; on failure it stays open after the toast.
            dismiss();
        } else {
            DialogUtils.showToast(requireContext(), 2131755775);
        }
    }
    // endregion

    // region Args
    static public ItemPickFragment newInstance(String content) {
        // Only "url" is set here, so loadItemFromArguments takes the URL branch for dialogs built
        // this way.
        Bundle args = new Bundle();
        args.putString("url", content);
        ItemPickFragment fragment = new ItemPickFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private HistoryItem findItemByUrl(String url) {
        // Runs on the io scheduler, from loadItemFromArguments.
        return repository.findByUrl(url);
    }

    private void bindItem(HistoryItem result) {
        // Replacing the blank item means a later save writes to the found record. The content also
        // keys the cached thumbnail.
        item = result;
        String content = result.getContent();
        titleInput.setText(result.getTitle());
        contentInput.setText(content);
        loadCachedThumbnail(content);
    }

    private HistoryItem findItemById(int id) {
        return repository.findById(id);
    }

    private void bindItemFromId(HistoryItem result) {
        // Same binding as bindItem, for an item found by id.
        item = result;
        String content = result.getContent();
        titleInput.setText(result.getTitle());
        contentInput.setText(content);
        loadCachedThumbnail(content);
    }

    public final void loadItemFromArguments() {
        // getInt returns -1 when "id" is absent, so any id of 0 or more selects the id lookup, and
        // the URL is then not read.
        int itemId = getArguments() != null ? getArguments().getInt("id", -1) : -1;
        // If the lookup returns null, RxJava treats that as an error that is only logged, so the
        // blank item stays in place.
        if (itemId >= 0) {

            // Load item content by id
            Single.fromCallable(() -> findItemById(itemId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                    .subscribe(this::bindItemFromId, Timber::d);
            return;
        }

        final String urlToSave = getArguments() != null ? getArguments().getString("url", null) : null;
        // With no URL the blank item stays and save creates a new record.
        if (urlToSave == null || urlToSave.isEmpty()) {
            // No URL passed
            return;
        }

        // Load item content by URL
        Single.just(urlToSave)
                .map(this::findItemByUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::bindItem, Timber::d);
    }
    // endregion

    // region Thumbnails

    public final void loadThumbnail(String imagePath) {
        // Does nothing when thumbnails are hidden, so the gone views are never filled.
        if (settings.isThumbnailsHidden()) return;

        Single.fromCallable(() -> decodeThumbnailFile(imagePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::applyThumbnail, Timber::d);
    }

    private androidx.core.util.Pair<Boolean, Drawable> decodeThumbnailFile(String targetPath) {
        int iconSize = DimenUtils2.dpToPx(requireContext(), 42);
        // Inset is half of the scale percentage of the icon size: if dpToPx gives 126 px and the
        // scale is 10, then 0.1 × 126 / 2 = 6.3, truncated to 6.
        int inset = (int) ((settings.getThumbnailScale() / 100f * iconSize) / 2);

        Drawable drawable = null;
        if (targetPath != null && !targetPath.isEmpty()) {
            File imageFile = new File(targetPath);
            if (imageFile.isFile()) {
                drawable = ThumbnailFiles.decodeFile(
                        imageFile.getParent(),
                        imageFile.getName(),
                        iconSize,
                        iconSize,
                        inset);
            }
        }

        boolean isDefault;
        if (drawable == null) {
            // The placeholder gets double the inset, 12 in the example above. Placeholder results
            // are flagged so the clear button stays hidden.
            drawable = ThumbnailFiles.placeholder(requireContext(), inset << 1);
            isDefault = true;
        } else {
            isDefault = false;
        }

        return new androidx.core.util.Pair<>(isDefault, drawable);
    }

    private void applyThumbnail(androidx.core.util.Pair<Boolean, Drawable> result) {
        // Pair boxes the boolean through Boolean.valueOf, so the identity check with Boolean.FALSE
        // holds exactly when a real image was decoded.
        clearButton.setVisibility(result.first == Boolean.FALSE ? View.VISIBLE : View.GONE);
        thumbnailView.setImageDrawable(result.second);
    }

    public final void loadCachedThumbnail(String key) {
        if (settings.isThumbnailsHidden()) return;

        Single.just(key)
                .map(this::decodeCachedThumbnail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::applyCachedThumbnail, Timber::d);
    }

    private androidx.core.util.Pair<Boolean, Drawable> decodeCachedThumbnail(String key) {
        int iconSize = DimenUtils2.dpToPx(requireContext(), 42);
        int inset = (int) ((settings.getThumbnailScale() / 100f * iconSize) / 2);

        boolean isDefault;
        // Looks up the thumbnail stored in cacheDir under the key, which is the item's content.
        Drawable drawable = ThumbnailFiles.decodeCached(cacheDir, key, iconSize, iconSize, inset);
        if (drawable == null) {
            drawable = ThumbnailFiles.placeholder(requireContext(), inset << 1);
            isDefault = true;
        } else {
            isDefault = false;
        }

        return new androidx.core.util.Pair<>(isDefault, drawable);
    }

    private void applyCachedThumbnail(androidx.core.util.Pair<Boolean, Drawable> result) {
        clearButton.setVisibility(result.first == Boolean.FALSE ? View.VISIBLE : View.GONE);
        thumbnailView.setImageDrawable(result.second);
    }
    // endregion

    // region Picker
    public final void launchImagePicker() {
        if (item == null) {
            return;
        }
        try {
            // Throws ActivityNotFoundException when no app can handle the pick; that is logged and
            // nothing else happens.
            pickImageLauncher.launch(null);
        } catch (ActivityNotFoundException error) {
            Timber.d(error);
        }
    }

    private void cacheUri(Uri uri) {
        // A null Uri is ignored, and the staged state does not change.
        if (uri == null) return;

        Single.just(uri)
                .map(this::copyToCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::onCacheCopied, Timber::d);
    }

    private FolderResult copyToCache(Uri uri) {
        // Each pick overwrites this one cache file until a save renames it to the item's key.
        final String fileName = "cache.png";
        File base = new File(cacheDir, fileName);
        return FolderResult.of(PathUtils.copyUriTo(requireContext(), uri, base));
    }

    private void onCacheCopied(FolderResult result) {
        if (result.isSuccess()) {
            // A successful pick marks the app configuration changed even before the item is saved.
            AppConfig.getInstance().setChanged(true);
            // The copied path is staged for the next save and shown at once; a failed copy changes
            // nothing.
            pendingImagePath = (String) result.getValue();
            loadThumbnail((String) result.getValue());
        }
    }
    // endregion

    public final void clearImage() {
        // The placeholder appears at once because an empty path decodes to nothing, and deletion
        // is staged. The file is removed only after a successful save.
        loadThumbnail("");
        pendingImagePath = "";
    }

    public final void dismissPage() {
        // Closes without saving, and no fragment result is sent.
        dismiss();
    }
}
