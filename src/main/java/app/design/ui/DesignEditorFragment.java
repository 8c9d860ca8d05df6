/*
 * Lets the user choose a page background, either a preset color from a horizontal color list or an
 * image from the device, and then adjust the image's theme darkness and opacity. One recycler
 * swaps between two adapters: the base class's option list at five per page, and optionAdapter2,
 * the color list, whose page size follows the view width. Color clicks go through
 * handleOptionClick. Image picks run pickImageLauncher, then handlePickedImage, then
 * applyBitmapBackground. Color and image changes are saved through SettingsStore and the view
 * model's shared backgroundInfo, and then refreshItems rebuilds the options from the new state.
 */
package app.design.ui;

import timber.log.Timber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.R;

import lib.ui.result.PickImageContract;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;

import app.browser.common.rx.AutoDisposeUtils;
import app.links.ThreadUtils;
import app.links.UriFileUtils;
import app.ui.picker.ColorPickerAdapter;
import app.ui.color.ColorItem;
import app.ui.color.ColorOption;
import app.ui.color.CustomColorOption;
import app.ui.menu.ListItem;
import app.ui.menu.IconMenuItem;
import app.ui.menu.TitleMenuItem;
import app.browser.design.info.BackgroundDesignInfo;
import app.background.BackgroundImages;
import app.browser.data.prefs.AppConfig;

import java.util.ArrayList;
import java.util.List;

import mark.via.custom.children.view.LinearLayoutPagerManager;

public class DesignEditorFragment extends BaseDesignFragment {

    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the fragment is created; the picked image's Uri goes to handlePickedImage.
     */
    public final androidx.activity.result.ActivityResultLauncher<Void> pickImageLauncher;
    /**
     * Null until onCreate, and createOptions reads it, so options can only be built after
     * onCreate.
     */
    public BackgroundDesignInfo backgroundInfo;
    /**
     * Null until onViewCreated creates it after the base class, so the first createOptions call
     * and both list switchers must check for it.
     */
    public ColorPickerAdapter optionAdapter2;

    public DesignEditorFragment() {
        super();

        pickImageLauncher = registerForActivityResult(
                new PickImageContract(),
                this::handlePickedImage
        );
    }

    private void handlePickedImage(Uri uri) {
        // Copies the picked content into a local file with the bg prefix and .png suffix, then
        // passes its path to applyBitmapBackground on the main thread; the subscription ends with
        // the view, and copy errors are only logged.
        UriFileUtils
                .copyToFile(requireContext(), uri, "bg", ".png")
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDisposeUtils.autoDispose(getViewLifecycleOwner()))
                .subscribe(this::applyBitmapBackground, Timber::d);
    }

    private void scanMediaFile(String filePath) {
        BackgroundImages.createOrientedBackgrounds(requireContext(), filePath);
    }

    private void applyBitmapBackground(String filePath) {
        // Position to mark in the color list afterwards: 0 when the image cannot be used, 1 when
        // it can.
        int selectedPosition = 0;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at one eighth of the width and height, which is enough to check the file and
        // read a corner pixel; for example, a 4000x3000 image decodes to 500x375.
        options.inSampleSize = 8;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // An unreadable or empty image falls back to a plain white background with no image path,
        // and the theme override and opacity are cleared.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            /* use the default */
            designService.setBackgroundColor(Color.WHITE);
            designService.setBackgroundImagePath(null);

            backgroundInfo.setThemeOverridden(false);
            backgroundInfo.setOpacity(0);

            designViewModel.applyBackgroundDesign(backgroundInfo, false);
        } else {
            // The top-left pixel becomes the stored background color, and a value of 0, a fully
            // transparent pixel, is stored as black instead.
            int color = bitmap.getPixel(0, 0);
            designService.setBackgroundColor(color == 0 ? Color.BLACK : color);
            designService.setBackgroundImagePath(filePath);

            // Clearing the override lets the dark-theme toggle start from the new color's own
            // darkness; the earlier opacity is kept.
            backgroundInfo.setThemeOverridden(false);

            // Passes false, so no background event is sent here; postBackgroundChanged below sends
            // one for both branches.
            designViewModel.applyBackgroundDesign(backgroundInfo, false);

            selectedPosition = 1;

            ThreadUtils.execute(() -> scanMediaFile(filePath));
        }

        AppConfig.getInstance().setLayoutChanged(true).setDesignChanged(true);

        designViewModel.postResetEvent();
        designViewModel.postBackgroundChanged();

        optionAdapter2.setSelectedPosition(selectedPosition);

        refreshItems();
        // Switches back to the option list, so the image options that refreshItems just built are
        // shown.
        showDefaultList();
    }

    private void onOptionClicked(View view, int position) {
        handleOptionClick(optionAdapter2.getItem(position), position);
    }

    /**
     * @param view Target root view.
     * @param bundle Instance state.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        ColorItem selectedItem;
        // A non-empty stored image path means the custom image is active; otherwise the stored
        // color picks the preset.
        String filePath = designService.getBackgroundImagePath();
        if (filePath == null || filePath.isEmpty()) {
            int selectedValue = designService.getBackgroundColor();
            // Stored white is shown as color 0, the reverse of handleOptionClick, which stores 0
            // as white, so both values are the same choice in the list.
            selectedValue = selectedValue == Color.WHITE ? 0 : selectedValue;

            selectedItem = new ColorOption(selectedValue, "Selected");
        } else {
            selectedItem = new CustomColorOption();
        }

        optionAdapter2 = new ColorPickerAdapter(requireContext());

        optionAdapter2.setSelectedItem(selectedItem);
        optionAdapter2.setOnItemClickListener(this::onOptionClicked);
        /* keep the parent from taking the drag while the list can still scroll back */
        recyclerView.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // canScrollHorizontally(-1) is checked once per gesture, at touch down, and
                    // the block it sets lasts until ACTION_UP.
                    v.getParent().requestDisallowInterceptTouchEvent(v.canScrollHorizontally(-1));

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                    break;
                }
                default: {
                    break;
                }
            }

            // Returning false leaves the event to the list's own scrolling.
            return false;
        });

        if (selectedItem instanceof CustomColorOption) {
            /* custom background, show the extra options anyway */
            refreshItems();
        } else {
            // Posted so it runs later on the main thread, after layout has had a chance to give
            // the list the width that showBackgroundList divides into columns.
            recyclerView.post(this::showBackgroundList);
        }
    }

    @Override
    public List<ListItem> createOptions() {
        List<ListItem> items = new ArrayList<>();
        // super.onViewCreated calls this before optionAdapter2 exists, so an empty list is returned then.
        if (optionAdapter2 == null) {
            return items;
        }

        ColorItem selectedItem = optionAdapter2.getSelectedItem();
        if (selectedItem == null) {
            return items;
        }

        String actionText = getString(2131755202);

        // defaultDark matters only for the theme toggle, which is built only for a custom image.
        boolean defaultDark = true;
        boolean moreOptions = false;

        if (selectedItem instanceof CustomColorOption) {
            defaultDark = DimenUtils2.isDarkColor(
                    designService.getBackgroundColor()
            );

            actionText = getString(2131755116);
            moreOptions = true;
        } else if (selectedItem instanceof ColorOption) {
            int selectedValue = ((ColorOption) selectedItem).getColor();
            if (selectedValue != 0) {
                defaultDark = DimenUtils2.isDarkColor(selectedValue);

                actionText = getString(2131755115);
            }
        }

        // A theme the user set through option 3 wins over the darkness derived from the color.
        if (backgroundInfo.isThemeOverridden()) {
            defaultDark = backgroundInfo.isDarkTheme();
        }

        // Id 1 must match the onOptionSelected case that reopens the color list; this item is
        // built for every selection.
        items.add(ListItem.switchItem(1)
                .setTitle(getString(2131755608))
                .setSummary(actionText)
                .setIcon(
                        DimenUtils.getDrawable(requireContext(), R.drawable.accessibility_custom_action_7)
                )
                .build());

        /* only a custom background image gets the extra options */
        if (!moreOptions) {
            return items;
        }

        // Id 3 is the dark-theme toggle; the base class flips its checked state before
        // onOptionSelected reads it.
        items.add(ListItem.titleItem(3)
                .setCheckedText(getString(2131755731), getString(2131755732)).setUncheckedText(getString(2131755731), getString(2131755733))
                .setChecked(defaultDark)
                .setIcon(
                        DimenUtils.getDrawable(requireContext(), com.applistnote.apptp.d5195.R.drawable.never)
                )
                .build());

        // Id 2 is the opacity slider, limited to 0 to 80 percent; its value reaches
        // onOptionSelected when the user lets go of the seek bar.
        items.add(ListItem.iconItem(2)
                .setTitle(getString(2131755469))
                .setIcon(
                        DimenUtils.getDrawable(requireContext(), R.drawable.accessibility_custom_action_8)
                )
                .setRange(0, 80)
                .setValue(backgroundInfo.getOpacity())
                .setFormat("%d%%")
                .build());
        return items;
    }

    @Override
    public void onOptionSelected(ListItem item, int position) {
        super.onOptionSelected(item, position);

        switch (item.getId()) {
            case 1: {
                showBackgroundList();
                break;
            }
            case 2: {
                // The cast holds because only the icon item built in createOptions has id 2.
                IconMenuItem alphaItem = (IconMenuItem) item;

                int alpha = alphaItem.getValue();
                backgroundInfo.setOpacity(alpha);

                // Passes true here, unlike the color and image paths, because no separate
                // postBackgroundChanged follows.
                designViewModel.applyBackgroundDesign(backgroundInfo, true);
                break;
            }
            case 3: {
                boolean darkTheme = ((TitleMenuItem) item).isChecked();

                // The override makes createOptions use this choice instead of the color's darkness
                // until a new color or image clears it.
                backgroundInfo.setThemeOverridden(true);
                backgroundInfo.setDarkTheme(darkTheme);

                designViewModel.applyBackgroundDesign(backgroundInfo, true);
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void handleOptionClick(ColorItem colorItem, int position) {
        // The custom entry opens the picker even when it is already selected, so a new image can
        // replace the current one.
        if (colorItem instanceof CustomColorOption) {
            try {
                // If no activity can handle the launch, the exception is only logged and the
                // selection stays as it was.
                pickImageLauncher.launch(null);
            } catch (ActivityNotFoundException e) {
                Timber.d(e);
            }
        } else if (position != optionAdapter2.getSelectedPosition()) {
            // Reached only for a preset other than the one already selected, so clicking the
            // current preset again does nothing.
            if (colorItem instanceof ColorOption) {
                int selectedValue = ((ColorOption) colorItem).getColor();

                // Removes the image files of an earlier custom background before switching to a
                // plain color.
                BackgroundImages.deleteBackgrounds(requireContext());

                // An empty path is stored rather than null; onViewCreated treats both as no image.
                designService.setBackgroundImagePath("");
                designService.setBackgroundColor(selectedValue == 0 ? Color.WHITE : selectedValue);

                backgroundInfo.setThemeOverridden(false);
                backgroundInfo.setOpacity(0);

                AppConfig.getInstance().setLayoutChanged(true).setDesignChanged(true);

                designViewModel.applyBackgroundDesign(backgroundInfo, false);

                designViewModel.postResetEvent();
                designViewModel.postBackgroundChanged();

                // Unlike the image path, the color list stays on screen; refreshItems rebuilds
                // only the option list, which is hidden at this point.
                optionAdapter2.setSelectedPosition(position);
                refreshItems();
            }
        }
    }

    public final void showBackgroundList() {
        // Returns without effect when the view or the color list does not exist yet.
        if (optionAdapter2 == null || this.recyclerView == null || this.recyclerView.getLayoutManager() == null) {
            return;
        }

        /* Set how many pages can be shown.*/
        float columnWidth = 56.00F;
        // Columns are 56dp wide. For example, a 1080px list at 3px per dp gives 1080 / 168 = 6.43,
        // rounded up to 7 per page; a width of 0 gives 0, which the max below raises to 1.
        int spanCount = (int) Math.ceil(
                (float) this.recyclerView.getWidth() / DimenUtils2.dpToPx(requireContext(), columnWidth)
        );

        ((LinearLayoutPagerManager) this.recyclerView.getLayoutManager())
                .setItemsPerPage(Math.max(1, spanCount));

        /* Show background list */
        this.recyclerView.setAdapter(optionAdapter2);
        // Scrolls so the selection sits near mid-page: selection 10 with 7 per page scrolls to 10
        // - 3 = 7, and small or negative results clamp to 0.
        this.recyclerView.scrollToPosition(
                Math.max(0, optionAdapter2.getSelectedPosition() - spanCount / 2)
        );
    }

    public final void showDefaultList() {
        if (optionAdapter == null || this.recyclerView == null || this.recyclerView.getLayoutManager() == null) {
            return;
        }

        /* Reset pages that can be shown to 5.*/
        ((LinearLayoutPagerManager) this.recyclerView.getLayoutManager())
                .setItemsPerPage(5);

        // Five per page, the same as set up in BaseDesignFragment.onViewCreated.
        this.recyclerView.setAdapter(optionAdapter);
    }

    public final void refreshItems() {
        // Replaces every item of the base option adapter, whichever adapter the list is showing at
        // the time.
        optionAdapter.setItems(createOptions());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Must follow super.onCreate, where designViewModel is set. This is the view model's shared
        // instance, so edits here are what applyBackgroundDesign saves.
        backgroundInfo = designViewModel.getBackgroundDesignInfo();
    }
}
