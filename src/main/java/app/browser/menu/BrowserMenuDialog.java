/*
 * Shows the browser menu in a dialog as a paged, horizontally scrolling grid anchored to the top
 * or bottom of the screen, and reports the chosen entry to the parent fragment manager.
 * newInstance stores the URL, title, width and gravity as arguments, and onCreate reads them back.
 * onCreateView builds the layout, and onViewCreated loads the entries from settings, reorders them
 * into pages and wires up the list, snapping and clicks. Click handlers only record selectedId and
 * flags and then dismiss. The result is sent from onDestroy, so it goes out whichever way the
 * dialog closes.
 */
package app.browser.menu;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cocos.service.R;

import lib.support.core.text.UrlCodec;
import lib.common.ui.builder.ViewBuilder;
import lib.ui.kit.util.DimenUtils;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.StringUtils;

import app.main.browser.BrowserController;
import app.main.browser.items.BrowserMenuItem;
import app.main.browser.items.MenuItemAdapter;
import androidx.fragment.app.DialogFragment;
import app.links.ViewUtils;
import app.main.base.widget.PageIndicator;
import app.main.data.filter.UrlMatcher;
import app.core.data.settings.LocationSettings;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.icons.ActionItemFactory;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrowserMenuDialog extends DialogFragment {
    /**
     * Window width in pixels or a LayoutParams constant. -1 is MATCH_PARENT, which stays in place
     * when no width argument is given.
     */
    public int width = -1;
    public int gravity = Gravity.BOTTOM;
    /**
     * Holds the entries in display order after paging, padded with empty placeholders. The adapter
     * is constructed with this list.
     */
    public final List<BrowserMenuItem> items = new ArrayList<>();
    public SettingsStore settings;
    public MenuItemAdapter adapter;
    public RecyclerView recyclerView;
    public PageIndicator pageIndicator;
    /**
     * The grid's span count, which for a horizontal grid is its number of rows: 2 when there are
     * more than five entries, else 1. A page holds columns * 5 slots.
     */
    public int columns;
    public View leftArrow;
    public View rightArrow;
    public String url = null;
    public String title = null;
    /**
     * selectedId and flags form the result and stay 0 when the dialog closes without a choice. The
     * flag bits are 1 for a click, 2 for a long click, 4 for a disabled entry and 8 for a checked
     * entry.
     */
    public int selectedId = 0;
    public int flags = 0;

    /**
     * Width and gravity are read back in onCreate and applied to the window in onResume.
     */
    public static BrowserMenuDialog newInstance(String url, String title, int width, int gravity) {
        final Bundle args = new Bundle();
        final BrowserMenuDialog dialog = new BrowserMenuDialog();
        args.putString("title", title);
        args.putString("url", url);
        args.putInt("width", width);
        args.putInt("gravity", gravity);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stand: full width, bottom gravity, and a null URL
        // and title.
        if (getArguments() != null) {
            width = getArguments().getInt("width", width);
            gravity = getArguments().getInt("gravity", gravity);
            url = getArguments().getString("url", url);
            title = getArguments().getString("title", title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Masking with 0x30 keeps the bits that TOP sets. TOP (0x30) matches, while BOTTOM (0x50)
        // leaves 0x10 and doesn't.
        boolean isTop = (gravity & 0x30) == Gravity.TOP;
        LinearLayout layout = new ViewBuilder<>(new LinearLayout(requireContext()),
                new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .apply(ll -> ll.setOrientation(LinearLayout.VERTICAL)).build();
        recyclerView = new ViewBuilder<>(new RecyclerView(requireContext()),
                new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                .marginTop(1, 12).build();
        // In either placement the larger of the two margins faces the row of arrow buttons, and
        // the smaller one faces the list.
        pageIndicator = new ViewBuilder<>(new PageIndicator(requireContext()),
                new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
                .layoutGravity(Gravity.BOTTOM | Gravity.CENTER)
                .marginTop(1, isTop ? 4 : 2)
                .marginBottom(1, isTop ? 2 : 4).build();
        LinearLayout actions = new ViewBuilder<>(new LinearLayout(requireContext()),
                new FrameLayout.LayoutParams(MATCH_PARENT,
                        DimenUtils.getDimension(requireContext(), R.dimen.abc_action_bar_item_background_material)))
                .layoutGravity(Gravity.BOTTOM).apply(ll -> ll.setOrientation(LinearLayout.HORIZONTAL)).build();
        // Weights of 3:1:1 give each arrow one fifth of the row, and the space pushes them to the
        // end.
        Space space = new ViewBuilder<>(new Space(requireContext()), new LinearLayout.LayoutParams(0, WRAP_CONTENT)).weight(3).build();
        leftArrow = new ViewBuilder<>(new ImageView(requireContext()), new LinearLayout.LayoutParams(0, MATCH_PARENT)).weight(1)
                .padding(DimenUtils.getDimension(requireContext(), R.dimen.abc_ab_share_pack_mtrl_alpha))
                .backgroundAttr(androidx.activity.R.attr.accessibility_custom_action_18)
                .apply(this::setupLeftArrow).build();
        rightArrow = new ViewBuilder<>(new ImageView(requireContext()), new LinearLayout.LayoutParams(0, MATCH_PARENT)).weight(1)
                .padding(DimenUtils.getDimension(requireContext(), R.dimen.abc_ab_share_pack_mtrl_alpha))
                .backgroundAttr(androidx.activity.R.attr.accessibility_custom_action_18)
                .apply(this::setupRightArrow).build();
        actions.addView(space);
        actions.addView(leftArrow);
        actions.addView(rightArrow);
        // The stacking order flips with the gravity so that the arrow row always sits at the edge
        // the dialog is anchored to.
        if (isTop) {
            layout.addView(actions);
            layout.addView(pageIndicator);
            layout.addView(recyclerView);
            // The right arrow is turned half a turn only in the top layout.
            rightArrow.setRotation(180);
        } else {
            layout.addView(recyclerView);
            layout.addView(pageIndicator);
            layout.addView(actions);
        }
        return layout;
    }

    private void setupLeftArrow(final ImageView view) {
        view.setImageDrawable(ActionItemFactory.createDrawable(requireContext(), R.drawable.action_mode_close_button, 2131755666));
        view.setContentDescription(getString(2131755287));
        ViewUtils.applyTooltip(view);
    }

    private void setupRightArrow(final ImageView view) {
        view.setImageDrawable(ActionItemFactory.createDrawable(requireContext(), R.drawable.com_facebook_smart_instructions_or, 2131755713));
        view.setContentDescription(getString(android.R.string.cancel));
        ViewUtils.applyTooltip(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rightArrow.setOnClickListener(this::onRightArrowClick);
        leftArrow.setOnClickListener(this::onLeftArrowClick);
        // settings must be assigned before updateMenuItems, which reads it throughout.
        settings = AppServices.getSettings();
        updateMenuItems();
        // The row count is decided on the deduplicated count before placeholders are added. For
        // example, 6 entries give 2 rows and 5 entries give 1.
        columns = items.size() > 5 ? 2 : 1;
        // Reorders items so that each page reads row by row in a grid that fills each column top
        // to bottom (see paginate). This must run before the adapter and the page count below,
        // since both use the padded list.
        regroupItems(5, columns);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), columns, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        ViewUtils.styleRecyclerView(recyclerView);
        adapter = new MenuItemAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        // After paging, the size is a whole number of pages, so the division is exact. For
        // example, 13 entries with 2 rows pad to 20, giving 2 pages.
        int pageCount = (int) Math.ceil((double) (items.size()) / (double) (columns * 5));
        pageIndicator.setIndicatorItemCount(pageCount);
        pageIndicator.setCurrentIndex(0);
        // Snapping and page tracking are attached only when there is more than one page.
        if (pageCount > 1) {
            PageSnapHelper pagerSnapHelper = new PageSnapHelper(1);
            pagerSnapHelper.attach(recyclerView);
            pagerSnapHelper.setOnPageChangeListener(new PageSnapHelper.OnPageChangeListener() {
                @Override
                public void onPageChanged(int i1) {
                    // Turns the reported position into a page index by dividing by the page size
                    // and rounding up. For example, position 10 with a page size of 10 gives 1.
                    int li = (int) Math.ceil((double) (i1) / (double) (columns * 5));
                    pageIndicator.setCurrentIndex(li);
                }

                @Override
                public void onPageSettled(int i1) {
                    int li = (int) Math.ceil((double) (i1) / (double) (columns * 5));
                    pageIndicator.setCurrentIndex(li);
                }
            });
        }
    }

    private void onRightArrowClick(final View v) {
        /*  Terminate directly */
        dismiss();
    }

    private void onLeftArrowClick(final View v) {
        /*  Always report id 21 as a click when this button is pressed */
        selectedId = 21;
        flags = 1;
        dismiss();
    }

    private void onItemClick(final View v, final int position) {
        final BrowserMenuItem item = items.get(position);
        // Entry 9 doesn't close the menu. Instead it flips to the next page, wrapping from the
        // last page back to the first.
        if (item.getId() == 9) {
            int layoutManagerScrollY = recyclerView.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()
                    : RecyclerView.NO_POSITION;
            // Nothing happens when the layout manager reports no visible item.
            if (layoutManagerScrollY == RecyclerView.NO_POSITION) {
                return;
            }
            // With a single page there is nothing to flip to, so the click does nothing.
            if (adapter.getItemCount() > columns * 5) {
                // Example with 2 rows and 20 entries: when the first visible position is 0, the
                // list moves to 10 and the indicator to the current index plus one. When it is 10,
                // the target is 20, which is past the end, so both go back to 0.
                int pageCount = pageIndicator.getCurrentIndex() + 1;
                int nextScrollY = layoutManagerScrollY + (columns * 5);
                if (nextScrollY >= adapter.getItemCount()) {
                    nextScrollY = 0;
                    pageCount = 0;
                }
                recyclerView.scrollToPosition(nextScrollY);
                pageIndicator.setCurrentIndex(pageCount);
                // The animation is told whether the dialog is anchored at the bottom. It is
                // skipped when there is no dialog window.
                if (getDialog() != null && getDialog().getWindow() != null) {
                    DimenUtils2.playPageAnimation(getDialog().getWindow().getDecorView(),
                            (gravity & 0x50) == Gravity.BOTTOM);
                }
            }
            return;
        }
        selectedId = item.getId();
        // A disabled, unchecked entry that is clicked gives 1 | 4 = 5. An enabled, checked one
        // gives 1 | 8 = 9.
        this.flags = 1
                | (item.isEnabled() ? 0 : 4)
                | (item.isChecked() ? 8 : 0);
        dismiss();
    }

    private boolean onItemLongClick(final View v, final int position) {
        final BrowserMenuItem item = items.get(position);
        selectedId = item.getId();
        // Uses the same bits as a click, but with 2 in place of 1. Returning true consumes the
        // long press.
        this.flags = 2
                | (item.isEnabled() ? 0 : 4)
                | (item.isChecked() ? 8 : 0);
        dismiss();
        return true;
    }

    /**
     * Replaces the contents of items in place, so the field keeps the same list object.
     * onViewCreated passes 5 as columns and the grid's row count as rows.
     */
    public final void regroupItems(final int columns, final int rows) {
        List<BrowserMenuItem> paged = paginate(items, columns, rows);
        items.clear();
        items.addAll(paged);
    }

    /**
     * Emits each page of columns * rows slots with the row index innermost. Slot (i1, i2) takes
     * raw entry i1 + i2 * columns of that page, and slots past the end get
     * BrowserMenuItem.empty(), so the result always holds whole pages. Example with columns 5,
     * rows 2 and 7 entries: one page emitted as 0,5,1,6,2,e,3,e,4,e. A two-row horizontal grid
     * then shows 0 to 4 on the top row and 5, 6 and three placeholders below.
     */
    public final List<BrowserMenuItem> paginate(final List<BrowserMenuItem> raw, final int columns, final int rows) {
        // A null or empty list gives an empty list, which regroupItems then copies into items.
        if (raw == null || raw.isEmpty()) {
            return Collections.emptyList();
        }
        int length = raw.size();
        int pageLength = columns * rows;
        int pageCount = (int) Math.ceil((double) length / (double) pageLength);
        List<BrowserMenuItem> result = new ArrayList<>();
        for (int i0 = 0; i0 < pageCount; ++i0) {
            for (int i1 = 0; i1 < columns; ++i1) {
                for (int i2 = 0; i2 < rows; ++i2) {
                    /*  columns layout, rows offset */
                    int rawIndex = i0 * pageLength + (i1 + i2 * columns);
                    result.add(rawIndex >= length ? BrowserMenuItem.empty() : raw.get(rawIndex));
                }
            }
        }
        return result;
    }

    /**
     * Rebuilds items from the ids stored in settings, keeping each id's first occurrence in the
     * stored order. It then adjusts the title, checked, enabled and summary values of each known
     * entry that is present. Each block is skipped when its id isn't in the list.
     */
    public final void updateMenuItems() {
        items.clear();
        int[] menuIds = settings.getMenuItemIds();
        Set<Integer> menus = new HashSet<>();
        for (final int id : menuIds) {
            // Duplicates are detected by the stored id. Different ids the factory doesn't know
            // each still yield their own placeholder with id 22.
            if (menus.contains(id)) {
                continue;
            }
            menus.add(id);
            items.add(MenuItemFactory.createMenuItem(requireContext(), id));
        }
        BrowserMenuItem desktop = findItemById(1);
        if (desktop != null) {
            desktop.setChecked(settings.isDesktopMode());
            // The summary is one of two formats chosen by the checked state, filled with the
            // entry's own name string. The same pattern repeats for the other toggles below.
            desktop.setSummary(getString(desktop.isChecked() ? 2131755380 : 2131755379, getString(2131755043)));
        }
        BrowserMenuItem download = findItemById(5);
        if (download != null) {
            download.setChecked(settings.getLocationSettings().isDownloadEnabled());
            download.setSummary(getString(download.isChecked() ? 2131755380 : 2131755379, getString(2131755036)));
        }
        BrowserMenuItem favorite = findItemById(7);
        if (favorite != null) {
            // An entry counts as bookmarked when the repository finds a bookmark for this URL. The
            // title and summary switch between two strings accordingly; the unbookmarked string is
            // the factory's default title.
            boolean favorites = AppServices.getBookmarkRepository().findByUrl(url) != null;
            favorite.setTitle(getString(favorites ? 2131755127 : R.string.file_paths));
            favorite.setChecked(favorites);
            favorite.setSummary(getString(favorite.isChecked() ? 2131755127 : R.string.file_paths));
        }
        BrowserMenuItem night = findItemById(8);
        if (night != null) {
            night.setChecked(settings.getLocationSettings().isNightMode());
            night.setSummary(getString(night.isChecked() ? 2131755380 : 2131755379, getString(2131755047)));
        }
        BrowserMenuItem transformation = findItemById(12);
        if (transformation != null) {
            transformation.setEnabled(!UrlCodec.isInternalUrl(url));
        }
        BrowserMenuItem edit = findItemById(14);
        if (edit != null) {
            edit.setEnabled(UrlCodec.isWebUrl(url));
        }
        BrowserMenuItem captureScreen = findItemById(15);
        if (captureScreen != null) {
            // && binds tighter than ||, so this is enabled for web URLs, or for internal URLs on
            // API 21 and up.
            captureScreen.setEnabled(UrlCodec.isWebUrl(url) || Build.VERSION.SDK_INT >= 21 && UrlCodec.isInternalUrl(url));
        }
        BrowserMenuItem smallWindow = findItemById(16);
        if (smallWindow != null) {
            smallWindow.setChecked(settings.isSmallWindowEnabled());
            smallWindow.setSummary(getString(smallWindow.isChecked() ? 2131755380 : 2131755379, getString(2131755034)));
        }
        BrowserMenuItem location = findItemById(17);
        if (location != null) {
            boolean shouldDisabled = false;
            LocationSettings locationSettings = settings.getLocationSettings();
            // Checked whenever location is blocked or not allowed. The title picks the blocked
            // string first, then the not-allowed string, and otherwise the string the factory uses
            // as this entry's default title.
            if (locationSettings.isLocationBlocked()) {
                shouldDisabled = true;
            } else if (!locationSettings.isLocationAllowed()) {
                shouldDisabled = true;
            }
            int descResId = locationSettings.isLocationBlocked()
                    ? 2131755356
                    : (!locationSettings.isLocationAllowed() ? 2131755357 : 2131755358);
            location.setTitle(getString(descResId));
            location.setChecked(shouldDisabled);
        }
        BrowserMenuItem pinnedSite = findItemById(19);
        if (pinnedSite != null) {
            // Any nonzero pinned mode counts as checked. When unchecked, the summary is left as
            // created.
            pinnedSite.setChecked(settings.getPinnedSiteMode() != 0);
            if (pinnedSite.isChecked()) {
                pinnedSite.setSummary(getString(2131755382, getString(2131755079)));
            }
        }
        BrowserMenuItem cookie = findItemById(26);
        if (cookie != null) {
            String domain = UrlCodec.getHost(url);
            boolean isCookieEnabled = false;
            // Without a host there is no rule to look up, so the cookie entry shows unchecked.
            if (!StringUtils.isEmpty(domain)) {
                DomainRule domainRule = AppServices.getItemRepository().findRule(domain);
                isCookieEnabled = domainRule != null && domainRule.isCookieEnabled();
            }
            cookie.setChecked(isCookieEnabled);
            cookie.setSummary(getString(cookie.isChecked() ? 2131755380 : 2131755379, getString(2131755604)));
        }
        BrowserMenuItem noTrace = findItemById(27);
        if (noTrace != null) {
            // Checked only when all four conditions hold: a web URL, the setting on, no match in
            // UrlMatcher, and the current session allowing the URL.
            noTrace.setChecked(UrlCodec.isWebUrl(url) && settings.getLocationSettings().isNoTraceEnabled()
                    && !UrlMatcher.getInstance().matches(url) && BrowserController.get().getSession().allowsUrl(url));
            noTrace.setSummary(getString(noTrace.isChecked() ? 2131755380 : 2131755379, getString(2131755593)));
        }
        BrowserMenuItem zoom = findItemById(29);
        if (zoom != null) {
            // Any zoom other than 100, for example 120, shows as checked.
            zoom.setChecked(settings.getTextZoom() != 100);
            zoom.setEnabled(!UrlCodec.isInternalUrl(url));
            zoom.setSummary(getString(2131755382, getString(2131755607)));
        }
        BrowserMenuItem tab = findItemById(30);
        if (tab != null) {
            // The stored orientation less one indexes its label; at 0 (follow system) the plain title shows unchecked.
            int count = settings.getTabCount() - 1;
            if (count == 0) {
                tab.setTitle(getString(2131755497));
                tab.setChecked(false);
            } else {
                // Example: a stored value of 3 selects array index 2.
                tab.setTitle(lib.support.ui.util.ColorUtils.getArrayText(requireContext(), R.array.actionBarTabStyle, count));
                tab.setChecked(true);
            }
        }
        BrowserMenuItem imageMode = findItemById(28);
        if (imageMode != null) {
            imageMode.setChecked(settings.getLocationSettings().isImageModeEnabled());
            imageMode.setSummary(getString(!imageMode.isChecked() ? 2131755379 : 2131755380, getString(2131755121)));
        }
        BrowserMenuItem appearance = findItemById(32);
        if (appearance != null) {
            appearance.setEnabled(!app.main.data.web.WebUrlUtils.isAppPage(requireContext(), url));
        }
        BrowserMenuItem autoImages = findItemById(23);
        if (autoImages != null) {
            // Enabled only when image mode and auto images are both on and the page is a web URL.
            autoImages.setEnabled(settings.getLocationSettings().isImageModeEnabled()
                    && settings.getLocationSettings().isAutoImagesEnabled() && UrlCodec.isWebUrl(url));
        }
        BrowserMenuItem autoRefresh = findItemById(33);
        if (autoRefresh != null) {
            autoRefresh.setEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && !app.main.data.web.WebUrlUtils.isAppPage(requireContext(), url));
        }
        BrowserMenuItem fullscreen = findItemById(36);
        if (fullscreen != null) {
            fullscreen.setEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && !app.main.data.web.WebUrlUtils.isAppPage(requireContext(), url));
        }
    }

    /**
     * Checks entry 36 only when displayMode is 3. Items stays empty until onViewCreated, so
     * earlier calls return at the index test, and a disabled entry is left unchanged.
     */
    public void setDisplayMode(final int displayMode) {
        int index = indexOfItemId(36);
        if (index < 0) {
            return;
        }
        BrowserMenuItem displayModeItem = items.get(index);
        if (!displayModeItem.isEnabled()) {
            return;
        }
        displayModeItem.setChecked(displayMode == 3);
        // Refreshes only the cell at that position.
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams params = window.getAttributes();
        // Height always wraps the content, while the width and gravity come from the arguments.
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        params.dimAmount = 0.2F;
        // Picks one of two window animation styles using the same top test as the layout.
        int animation = (gravity & 0x30) == Gravity.TOP
                ? 2131820560
                : 2131820559;
        params.windowAnimations = animation;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        // Sending the result here rather than in the click handlers covers every close, including
        // back press and the right arrow, which leave id and flags at 0.
        sendResult();
        super.onDestroy();
    }

    /**
     * Linear scan that returns the first entry with the id, or null.
     */
    public final BrowserMenuItem findItemById(int id) {
        for (final BrowserMenuItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The same scan as findItemById, but it returns the position, or -1.
     */
    public final int indexOfItemId(int id) {
        int size = items.size();
        for (int i0 = 0; i0 < size; ++i0) {
            if (items.get(i0).getId() == id) {
                return i0;
            }
        }
        return -1;
    }

    public final void sendResult() {
        Bundle result = new Bundle();
        result.putInt("id", selectedId);
        result.putInt("flags", flags);
        // Listeners registered on the parent fragment manager under menu_result receive the id and
        // flags keys.
        getParentFragmentManager().setFragmentResult("menu_result", result);
    }
}
