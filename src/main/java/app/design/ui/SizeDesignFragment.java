/*
 * Offers the size and layout settings held in the view model's shared FavoriteDesignInfo: grid
 * size, icon size, bar size and two on/off toggles. The base class builds the list through
 * createOptions, and it calls onOptionSelected after a toggle is flipped or a slider is released.
 * onOptionSelected writes the new value into sizeInfo and saves it with applyFavoriteDesign.
 */
package app.design.ui;

import android.os.Bundle;

import com.cocos.service.R;

import lib.ui.kit.util.DimenUtils;

import app.ui.menu.ListItem;
import app.ui.menu.IconMenuItem;
import app.ui.menu.TitleMenuItem;
import app.browser.design.info.FavoriteDesignInfo;
import app.browser.data.prefs.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class SizeDesignFragment extends BaseDesignFragment {

    /**
     * The same object as the view model's favoriteDesignInfo, set in onCreate, which runs before
     * onViewCreated calls createOptions.
     */
    public FavoriteDesignInfo sizeInfo;

    @Override
    public List<ListItem> createOptions() {
        List<ListItem> items = new ArrayList<>();

        // A stored 0 means automatic and is shown as 24, the slider's minimum and auto value;
        // onOptionSelected maps 24 back to 0.
        items
                .add(ListItem.iconItem(1)
                        .setTitle(getString(2131755822))
                        .setIcon(DimenUtils.getDrawable(requireContext(), R.drawable.page))
                        .setRange(24, 80)
                        .setValue(sizeInfo.getGridSize() == 0 ? 24 : sizeInfo.getGridSize())
                        .setAutoValue(24, getString(2131755067))
                        .setFormat("%dpx")
                        .build());

        items
                .add(ListItem.iconItem(2)
                        .setTitle(getString(2131755339))
                        .setIcon(DimenUtils.getDrawable(requireContext(), R.drawable.buttonPanel))
                        .setRange(24, 80)
                        .setValue(sizeInfo.getIconSize() == 0 ? 24 : sizeInfo.getIconSize())
                        .setAutoValue(24, getString(2131755067))
                        .setFormat("%dpx")
                        .build());

        // Bar size has no auto value, so the stored number, 0 to 100 percent, is shown as it is.
        items
                .add(ListItem.iconItem(3)
                        .setTitle(getString(2131755176))
                        .setIcon(DimenUtils.getDrawable(requireContext(), R.drawable.default_activity_button))
                        .setRange(0, 100)
                        .setValue(sizeInfo.getBarSize())
                        .setFormat("%d%%")
                        .build());
        // Ids 4 and 5 are toggles; their checked state comes straight from the stored booleans.
        items
                .add(ListItem.titleItem(4)
                        .setIcon(DimenUtils.getDrawable(requireContext(), R.drawable.alertTitle))
                        .setCheckedText(getString(2131755305), getString(2131755307))
                        .setUncheckedText(getString(2131755305), getString(2131755306))
                        .setChecked(sizeInfo.isWrapTabs())
                        .build());
        items
                .add(ListItem.titleItem(5)
                        .setIcon(DimenUtils.getDrawable(requireContext(), R.drawable.activity_chooser_view_content))
                        .setCheckedText(getString(2131755302), getString(2131755304))
                        .setUncheckedText(getString(2131755302), getString(2131755303))
                        .setChecked(sizeInfo.isMultilineInput())
                        .build());

        return items;
    }

    @Override
    public void onOptionSelected(ListItem listItem, int position) {
        super.onOptionSelected(listItem, position);

        boolean singleLine = false;
        int value = 0;

        if (listItem instanceof IconMenuItem) {
            IconMenuItem iconItem = (IconMenuItem) listItem;

            int realValue = iconItem.getValue();

            // A slider left at its auto value is stored as 0: grid size 24 saves 0, and 40 saves
            // 40.
            value = realValue == iconItem.getAutoValue() ? 0 : realValue;
            singleLine = false;
        } else if (listItem instanceof TitleMenuItem) {
            // The base class has already flipped the toggle, so isChecked gives the new state.
            singleLine = ((TitleMenuItem) listItem).isChecked();
        }

        boolean apply = true;
        switch (listItem.getId()) {
            case 1: {
                sizeInfo.setGridSize(value);
                break;
            }
            case 2: {
                sizeInfo.setIconSize(value);
                break;
            }
            case 3: {
                sizeInfo.setBarSize(value);
                break;
            }
            case 4: {
                sizeInfo.setWrapTabs(singleLine);
                // These two also raise the layout-changed flag, alongside the design flag that
                // applyFavoriteDesign sets.
                AppConfig.getInstance().setLayoutChanged(true);
                break;
            }
            case 5: {
                sizeInfo.setMultilineInput(singleLine);
                AppConfig.getInstance().setLayoutChanged(true);
                break;
            }
            default: {
                // Unknown ids skip the save.
                apply = false;
                break;
            }
        }

        /* 保存设置 */
        if (apply) {
            // Because sizeInfo is the view model's own instance, this saves the edits made above
            // and sends the background event.
            designViewModel.applyFavoriteDesign(sizeInfo);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Must follow super.onCreate, where designViewModel is set.
        sizeInfo = designViewModel.getFavoriteDesignInfo();
    }
}
