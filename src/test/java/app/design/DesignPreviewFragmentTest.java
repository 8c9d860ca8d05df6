package app.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.browser.design.info.LogoDesignInfo;
import app.browser.di.AppServices;
import app.design.ui.SizeDesignFragment;
import app.design.ui.StyleSettingsFragment;
import app.design.ui.TextSettingsFragment;
import app.design.viewmodel.DesignViewModel;
import mark.via.Shell;

/** The design screen Shell opens for v://skins, and its model. */
@RunWith(RobolectricTestRunner.class)
public class DesignPreviewFragmentTest {

    /**
     * Idles ten times because work run in one pass can post more work, such as fragment
     * transactions and adapter updates.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static DesignPreviewFragment open() {
        // Set before Shell is built, so its setup already sees the terms as agreed.
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        Bundle input = new Bundle();
        input.putString("input", "v://skins");
        // The result under the key input carries the address Shell opens; if another fragment ends
        // up in the content view, the cast throws ClassCastException.
        shell.getSupportFragmentManager().setFragmentResult("input", input);
        idle();
        return (DesignPreviewFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void measure(View view) {
        // Exact measure specs followed by layout give the views real sizes, so RecyclerView binds
        // its rows and findViewHolderForAdapterPosition stops returning null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }

    /** Slides the page's option at position to value, as a drag that ends there. */
    private static void slide(app.design.ui.BaseDesignFragment page, int position, int progress) {
        RecyclerView list = page.recyclerView;
        measure(list.getRootView());
        // Tapping the row opens the seek bar for that option, as the visibility check confirms.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        SeekBar bar = page.seekBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly
        // to act as the end of a drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        // A second tap closes the slider again.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void sizePageStoresTheWidthAndAutoAtTheBottom() {
        DesignPreviewFragment host = open();
        SizeDesignFragment page = page(host, 0, SizeDesignFragment.class);
        // The pages share the host's model.
        assertTrue(page.designViewModel == host.designViewModel);

        // Progress 16 (40 minus 24) stores a width of 40, so progress counts up from 24; progress
        // 0 is stored as 0 rather than 24.
        slide(page, 0, 40 - 24);
        assertEquals(40, AppServices.getSettingsStore().getFavoriteDesignInfo().getGridSize());
        slide(page, 0, 0);
        assertEquals(0, AppServices.getSettingsStore().getFavoriteDesignInfo().getGridSize());
    }

    @Test
    public void optionsAreSavedAndReadBackAndResetFiresEveryEvent() {
        // The values are read back through a second DesignViewModel, which shows they come from
        // storage and not from this model's memory.
        DesignViewModel model = new DesignViewModel();
        LogoDesignInfo logo = new LogoDesignInfo(5);
        model.saveLogoOptions(logo);
        assertEquals(5, new DesignViewModel().getLogoOptions().getValue());
        // Saving the logo options also sets backgroundEventLiveData to true.
        assertTrue(model.backgroundEventLiveData.getValue());

        model.reset();
        // After reset, new models read these fixed default values, and both the reload and the
        // save events are true.
        assertEquals(193766400, new DesignViewModel().getLogoDesignInfo().getValue());
        assertEquals(1638446, new DesignViewModel().getFavoriteDesignInfo().getValue());
        assertTrue(model.reloadEventLiveData.getValue());
        assertTrue(model.saveEventLiveData.getValue());
    }

    @Test
    public void textPageTogglesBoldAndResetAsksFirst() {
        DesignPreviewFragment host = open();
        TextSettingsFragment page = page(host, 4, TextSettingsFragment.class);
        // Read first so the test works whatever the stored starting value is.
        boolean bold = AppServices.getSettingsStore().getCustomDesignInfo().isBold();
        // Row 1 is the bold toggle (id 1).
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(!bold, AppServices.getSettingsStore().getCustomDesignInfo().isBold());

        // A known logo value is stored so the test can tell whether reset has run yet.
        host.designViewModel.saveLogoOptions(new LogoDesignInfo(5));
        // Row 4 is reset (id 4): nothing changes before the confirmation.
        page.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's title must match the page's string resource, and the logo keeps the value 5
        // until the positive button is clicked.
        assertEquals(page.getString(0x7f100217), String.valueOf(shadowOf(confirm).getTitle()));
        assertEquals(5, AppServices.getSettingsStore().getLogoDesignInfo().getValue());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once confirmed, the logo returns to the same default that the model test reads after
        // reset.
        assertEquals(193766400, AppServices.getSettingsStore().getLogoDesignInfo().getValue());
    }

    @Test
    public void searchBarPageStoresAlphaRadiusAndToggle() {
        DesignPreviewFragment host = open();
        StyleSettingsFragment page = page(host, 3, StyleSettingsFragment.class);
        // Row 0 is set to 50 and row 2 to 4; the stored alpha of 50 shows as a view alpha of 0.5
        // in the preview.
        slide(page, 0, 50);
        slide(page, 2, 4);
        assertEquals(50, AppServices.getSettingsStore().getSearchBarDesignInfo().getAlpha());
        assertEquals(4, AppServices.getSettingsStore().getSearchBarDesignInfo().getRadius());
        boolean enabled = AppServices.getSettingsStore().getSearchBarDesignInfo().isEnabled();
        // Tapping row 4 flips the stored enabled flag from whatever value it had.
        page.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        assertEquals(!enabled, AppServices.getSettingsStore().getSearchBarDesignInfo().isEnabled());
        // The preview follows the stored alpha.
        assertEquals(0.5f, host.searchBarView.getAlpha(), 0.001f);
    }

    /** Shows the pager's page at index and gives its fragment. */
    private static <T extends Fragment> T page(DesignPreviewFragment host, int index, Class<T> type) {
        // Layout is forced before and after the switch, so the pager attaches the wanted page and
        // that page's list lays out its rows.
        measure(host.requireView());
        host.pager.setCurrentItem(index, false);
        idle();
        measure(host.requireView());
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                measure(((app.design.ui.BaseDesignFragment) child).recyclerView.getRootView());
                return type.cast(child);
            }
        }
        // Returns null when no attached child fragment has that type; the callers then fail with a
        // NullPointerException.
        return null;
    }

    @Test
    public void backgroundPageStoresTheTappedColourAndWhiteForTheDefault() {
        DesignPreviewFragment host = open();
        app.design.ui.DesignEditorFragment page = page(host, 1, app.design.ui.DesignEditorFragment.class);
        RecyclerView list = page.recyclerView;
        // The background page's list is driven by the colour picker adapter.
        assertTrue(list.getAdapter() instanceof app.ui.picker.ColorPickerAdapter);

        // Swatch 2 is "Classic blue": stored, and the preview shows it.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(-13928247, AppServices.getSettingsStore().getBackgroundColor());
        assertEquals("", AppServices.getSettingsStore().getBackgroundImagePath());
        // The preview's background must be a ColorDrawable of the same colour, otherwise the cast
        // throws ClassCastException.
        assertEquals(-13928247, ((android.graphics.drawable.ColorDrawable) host.preview.getBackground()).getColor());

        // Swatch 0, the default, has colour 0 and is stored as white.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(android.graphics.Color.WHITE, AppServices.getSettingsStore().getBackgroundColor());
    }

    @Test
    public void logoPageStoresTextHtmlAndClear() {
        DesignPreviewFragment host = open();
        app.design.ui.LogoEditorFragment page = page(host, 2, app.design.ui.LogoEditorFragment.class);
        app.browser.data.prefs.SettingsStore store = AppServices.getSettingsStore();
        // Cast to Shell so that Screens.top can look up the editor fragment shown on it.
        Shell shell = (Shell) host.requireActivity();

        // Row 1 offers the logo types; type 2 asks for a text.
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        mark.via.Screens.pick(2);
        mark.via.Screens.answer("Hi");
        // Choosing type 2 and answering Hi stores both the type and the text.
        assertEquals(2, store.getLogoType());
        assertEquals("Hi", store.getLogoContent());

        // HTML that is part of the default image tag is ignored.
        page.showLogoDialog(true);
        mark.via.Screens.answer("logo.svg");
        assertEquals("Hi", store.getLogoContent());

        // Type 3 opens the HTML editor; its saved text becomes the logo.
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        mark.via.Screens.pick(3);
        app.settings.EditTextFragment editor = mark.via.Screens.top(shell);
        editor.textInput.setText("<b>Hi</b>");
        // saveText(false) hands the edited HTML back, and after idling both type 3 and the HTML
        // are stored.
        editor.saveText(false);
        idle();
        assertEquals(3, store.getLogoType());
        assertEquals("<b>Hi</b>", store.getLogoContent());

        // Type 4 clears it.
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        mark.via.Screens.pick(4);
        // Type 4 asks for no input and stores <br> as the content.
        assertEquals(4, store.getLogoType());
        assertEquals("<br>", store.getLogoContent());
    }
}
