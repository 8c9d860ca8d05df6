package app.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import app.browser.design.info.LogoDesignInfo;
import app.browser.di.AppServices;
import app.design.ui.SizeDesignFragment;
import app.design.viewmodel.DesignViewModel;
import mark.via.Shell;

/** NEW-5, DUI-19, DUI-24: the design screen Shell opens for v://skins, and its model. */
@RunWith(RobolectricTestRunner.class)
public class DesignPreviewFragmentTest {

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static DesignPreviewFragment open() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        Bundle input = new Bundle();
        input.putString("input", "v://skins");
        shell.getSupportFragmentManager().setFragmentResult("input", input);
        idle();
        return (DesignPreviewFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }

    /** Slides the page's option at position to value, as a drag that ends there. */
    private static void slide(SizeDesignFragment page, int position, int value) {
        RecyclerView list = page.recyclerView;
        measure(list.getRootView());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        SeekBar bar = page.seekBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(value - 24);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        // A second tap closes the slider again.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void sizePageStoresTheWidthAndAutoAtTheBottom() {
        DesignPreviewFragment host = open();
        measure(host.requireView());
        SizeDesignFragment page = null;
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            if (child instanceof SizeDesignFragment) {
                page = (SizeDesignFragment) child;
            }
        }
        // The pages share the host's model.
        assertTrue(page.designViewModel == host.designViewModel);

        slide(page, 0, 40);
        assertEquals(40, AppServices.getSettingsStore().getFavoriteDesignInfo().getGridSize());
        slide(page, 0, 24);
        assertEquals(0, AppServices.getSettingsStore().getFavoriteDesignInfo().getGridSize());
    }

    @Test
    public void optionsAreSavedAndReadBackAndResetFiresEveryEvent() {
        DesignViewModel model = new DesignViewModel();
        LogoDesignInfo logo = new LogoDesignInfo(5);
        model.saveLogoOptions(logo);
        assertEquals(5, new DesignViewModel().getLogoOptions().getValue());
        assertTrue(model.backgroundEventLiveData.getValue());

        model.reset();
        assertEquals(193766400, new DesignViewModel().getLogoDesignInfo().getValue());
        assertEquals(1638446, new DesignViewModel().getFavoriteDesignInfo().getValue());
        assertTrue(model.reloadEventLiveData.getValue());
        assertTrue(model.saveEventLiveData.getValue());
    }
}
