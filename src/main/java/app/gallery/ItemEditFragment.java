/*
 * Edits a HistoryItem shared with the parent fragment through a GalleryViewModel. The observed
 * item fills the title and content fields and its cached thumbnail, and save checks, encodes and
 * writes the item back. Picking or clearing an image only stages the change in pendingImagePath;
 * the thumbnail cache is changed after the repository write reports success. Decoding, copying and
 * saving run on the io scheduler, deliver to the main thread, and are disposed with the view
 * lifecycle. Cancel and a successful save both report through the view model's item.
 */
package app.gallery;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelStoreOwner;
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
import app.browser.common.fragment.BaseFragment;
import app.browser.common.rx.AutoDisposeUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import com.cocos.service.R;

import lib.support.core.text.UrlCodec;
import core.support.ui.event.ViewClickListener;
import lib.ui.result.FolderResult;
import lib.ui.result.PickImageContract;
import lib.support.ui.util.DialogUtils;
import lib.support.ui.util.DimenUtils2;


import java.io.File;

public class ItemEditFragment extends BaseFragment {

    public ImageView clearButton;
    public ImageView thumbnailView;
    public String cacheDir;
    /**
     * Three states: null leaves the stored thumbnail as is, empty deletes it on the next
     * successful save, and any other value is a cached file path that is renamed to the item's
     * content key on save.
     */
    public String pendingImagePath = null; // Path to image chosen but not yet saved

    public EditText titleInput;
    public EditText contentInput;

    public FavoriteDesignInfo settings;
    public BookmarkRepository repository;

    /**
     * Time of the last accepted save from elapsedRealtime, used to drop double taps.
     */
    public long lastClickTime;

    public HistoryItem item;
    public GalleryViewModel viewModel;

    /**
     * Registered as a field initializer so registration happens before the fragment starts, which
     * the Activity Result API requires; the picked Uri goes to cacheUri.
     */
    public final androidx.activity.result.ActivityResultLauncher<Void> pickImageLauncher = registerForActivityResult(
            new PickImageContract(),
            this::cacheUri);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = AppServices.bookmarks();
        settings = AppServices.getInstance().getFavoriteDesign();
        cacheDir = ThumbnailFiles.cacheDirectory(requireContext());

        // The view model comes from the parent's store, so both fragments share one instance;
        // onViewCreated observes viewModel unconditionally, so this fragment needs a parent
        // fragment that is a ViewModelStoreOwner.
        if (getParentFragment() != null)
            viewModel = new ViewModelProvider((ViewModelStoreOwner) getParentFragment()).get(GalleryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.abc_popup_menu_header_item_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View saveButton = view.findViewById(R.id.done_button);
        saveButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                ItemEditFragment.invokeSave(ItemEditFragment.this);
            }
        });

        View cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        clearButton = view.findViewById(R.id.btn_clear_image);
        clearButton.setOnClickListener(this::onClearImageClicked);

        titleInput = view.findViewById(R.id.input_title);
        contentInput = view.findViewById(R.id.multi_content);

        thumbnailView = view.findViewById(R.id.image_url_thumbnail);
        thumbnailView.setOnLongClickListener(this::onClearImageLongClicked);
        thumbnailView.setOnClickListener(this::onThumbnailClicked);

        // The load methods also return early under this setting, so the hidden views are never
        // filled.
        if (settings.isThumbnailsHidden()) {
            thumbnailView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }

        // Observe the item to edit
        viewModel.itemLiveData.observe(getViewLifecycleOwner(), this::bindItem);
    }

    private void onCancelClicked(View view) {
        resetItem();
    }

    /**
     * Clearing the shared item tells the parent that editing ended without a save; if the observed
     * live data carries the null back, bindItem stores it and leaves the fields untouched.
     */
    public final void resetItem() {
        viewModel.setItem(null);
    }

    /**
     * The content string is both the text shown and the key of the cached thumbnail. A null item
     * also makes launchImagePicker do nothing.
     */
    public final void bindItem(HistoryItem item) {
        this.item = item;
        if (item == null) return;

        contentInput.setText(item.getContent());
        titleInput.setText(item.getTitle());

        if (!settings.isThumbnailsHidden()) {
            loadCachedThumbnail(item.getContent());
        }
    }

    public final void save() {
        long currentClickTime = SystemClock.elapsedRealtime();
        // Drops clicks within 300 ms of the last accepted one: with lastClickTime 10000, a click
        // at 10250 is ignored and one at 10300 goes ahead.
        if (currentClickTime - lastClickTime < 300) {
            return; // Ignore rapid clicks
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The title is not trimmed, so a title of only spaces passes this check.
        String titleText = titleInput.getText().toString();
        if (TextUtils.isEmpty(titleText)) {
            DimenUtils2.shake(titleInput);
            DialogUtils.showKeyboard(titleInput);
            return;
        }

        // The content is trimmed first, so content of only whitespace is rejected like empty
        // content.
        String rawData = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(rawData)) {
            DimenUtils2.shake(contentInput);
            DialogUtils.showKeyboard(contentInput);
            return;
        }

        // Encode content for storage
        String encoded = UrlCodec.encode(rawData, AppServices.getInstance().getKey());

        // The item is changed in memory before the write, so it keeps the new title and encoded
        // content even if the save fails.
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
     * The repository write comes first, so the image is only moved or deleted once the item is
     * stored. A result of 0 counts as success in onItemSaved and also runs the image step.
     */
    private Integer persistItemImage(HistoryItem current) {
        int result = repository.saveItem(current);

        // Apply or delete pending image
        if (result >= 0 && pendingImagePath != null) {
            // Empty means the image was cleared, so the thumbnail stored under the new content key
            // is deleted; otherwise the picked file is renamed to that key.
            if (pendingImagePath.isEmpty())
                ThumbnailFiles.delete(cacheDir, current.getContent());
            else
                ThumbnailFiles.rename(cacheDir, pendingImagePath, current.getContent());

            // Reset so a later save with no new pick leaves the thumbnail alone.
            pendingImagePath = null;
        }

        return result;
    }

    private void onItemSaved(Integer result) {
        if (result >= 0) {
            // Marks the app configuration as changed only after a successful write.
            AppConfig.getInstance().setChanged(true);
            // Hands the saved item back to the shared view model.
            viewModel.setItem(item);
        } else {
            DialogUtils.showToast(requireContext(), 2131755775);
        }
    }

    private boolean onClearImageLongClicked(View view) {
        clearImage();
        return true;
    }

    /**
     * Shows the placeholder at once, because an empty path decodes to nothing, and stages the
     * deletion. No file is removed until a save succeeds.
     */
    public final void clearImage() {
        loadThumbnail("");
        pendingImagePath = "";
    }

    private void onClearImageClicked(View view) {
        clearImage();
    }

    private void onThumbnailClicked(View view) {
        // The clear button is visible only while a real image is shown, so a tap opens the picker
        // only over the placeholder; an existing image has to be cleared first.
        if (clearButton.getVisibility() == View.GONE) {
            launchImagePicker();
        }
    }

    public final void launchImagePicker() {
        if (item == null) return;

        try {
            // ActivityNotFoundException is thrown when no app can handle the pick request; it is
            // only logged.
            pickImageLauncher.launch(null);
        } catch (ActivityNotFoundException error) {
            Timber.d(error);
        }
    }

    public final void loadThumbnail(String imagePath) {
        if (settings.isThumbnailsHidden()) return;

        Single.fromCallable(() -> decodeThumbnailFile(imagePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::applyThumbnail, Timber::d);
    }

    private androidx.core.util.Pair<Boolean, Drawable> decodeThumbnailFile(String imagePath) {
        int iconSize = DimenUtils2.dpToPx(requireContext(), 42);
        // Inset is half of the scale percentage of the icon size: if dpToPx gives 84 px and the
        // scale is 20, then 0.2 × 84 / 2 = 8.4, truncated to 8.
        int inset = (int) ((settings.getThumbnailScale() / 100f * iconSize) / 2);

        boolean isDefault;
        Drawable drawable = null;
        if (imagePath != null && !imagePath.isEmpty()) {
            File imageFile = new File(imagePath);
            if (imageFile.isFile()) {
                drawable = ThumbnailFiles.decodeFile(
                        imageFile.getParent(),
                        imageFile.getName(),
                        iconSize,
                        iconSize,
                        inset);
            }
        }

        if (drawable == null) {
            // The placeholder gets twice the inset, 16 in the example above.
            drawable = ThumbnailFiles.placeholder(requireContext(), inset << 1);
            isDefault = true;
        } else {
            isDefault = false;
        }

        return new androidx.core.util.Pair<>(isDefault, drawable);
    }

    private void applyThumbnail(androidx.core.util.Pair<Boolean, Drawable> image) {
        // Pair boxes the boolean through Boolean.valueOf, so this identity check matches
        // Boolean.FALSE when a real image was decoded; only then is the clear button offered.
        clearButton.setVisibility(image.first == Boolean.FALSE ? View.VISIBLE : View.GONE);
        thumbnailView.setImageDrawable(image.second);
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
        // The cached thumbnail is looked up in cacheDir by the given key, which bindItem passes as
        // the item's content.
        Drawable drawable = ThumbnailFiles.decodeCached(cacheDir, key, iconSize, iconSize, inset);
        if (drawable == null) {
            drawable = ThumbnailFiles.placeholder(requireContext(), inset << 1);
            isDefault = true;
        } else {
            isDefault = false;
        }

        return new androidx.core.util.Pair<>(isDefault, drawable);
    }

    private void applyCachedThumbnail(androidx.core.util.Pair<Boolean, Drawable> image) {
        clearButton.setVisibility(image.first == Boolean.FALSE ? View.VISIBLE : View.GONE);
        thumbnailView.setImageDrawable(image.second);
    }

    private void cacheUri(Uri uri) {
        // A null Uri is ignored and leaves the current image and pending path unchanged.
        if (uri == null) return;

        Single.just(uri)
                .map(this::copyToCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::onCacheCopied, Timber::d);
    }

    private FolderResult copyToCache(Uri uri) {
        // Every pick is copied to the same file name, so a new pick overwrites the previous one.
        // Save later renames that file to the item's key.
        final String fileName = "cache.png";
        File base = new File(cacheDir, fileName);
        return FolderResult.of(PathUtils.copyUriTo(requireContext(), uri, base));
    }

    private void onCacheCopied(FolderResult result) {
        if (result.isSuccess()) {
            // The copied file's path is staged for save and shown at once. A failed copy leaves
            // the earlier state.
            pendingImagePath = (String) result.getValue();
            loadThumbnail((String) result.getValue());
        }
    }

    /**
     * The save button's click listener calls this; it only forwards to save.
     */
    public static void invokeSave(ItemEditFragment fragment) {
        fragment.save();
    }
}
