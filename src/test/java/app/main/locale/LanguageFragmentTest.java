package app.main.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.browser.data.prefs.AppConfig;
import app.browser.data.prefs.SettingsStore;
import app.browser.di.AppServices;
import app.settings.BackupFragment;
import app.settings.SettingsListFragment;
import lib.support.item.OptionItem;
import mark.via.Shell;

/** NEW-2: the language list behind the toolbar settings' row 3. */
@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {

    static Shell start() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shell;
    }

    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 8000);
            return rv;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, int position) {
        list(root).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Menu item 31, the general list's row 19, then the toolbar settings' language row (the fourth). */
    static LanguageFragment open(Shell shell) {
        Bundle menu = new Bundle();
        menu.putInt("id", 31);
        menu.putInt("flags", 1);
        shell.getSupportFragmentManager().setFragmentResult("menu_result", menu);
        shadowOf(Looper.getMainLooper()).idle();
        BackupFragment gen = (BackupFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        click(gen.requireView(), gen.listAdapter.findPosition(19));
        assertTrue(shell.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SettingsListFragment);
        click(shell.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView(), 3);
        return (LanguageFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static int position(LanguageFragment screen, String tag) {
        for (int i = 0; i < screen.tags.length; i++) {
            if (screen.tags[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void pickedLanguageIsStoredAndShownNextStart() {
        Shell shell = start();
        LanguageFragment screen = open(shell);
        assertEquals("", screen.tags[0]);
        OptionItem system = (OptionItem) screen.adapter.getItems().get(0);
        assertEquals("System default", system.title);
        assertTrue(system.selected);

        click(screen.requireView(), position(screen, "de"));
        assertEquals("de", new SettingsStore(shell).getLanguage());
        assertTrue((AppConfig.getInstance().getState() & (1 << 8)) != 0);
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restart now to apply the language?", String.valueOf(shadowOf(restart).getMessage()));
        restart.dismiss();

        // Picking the stored language again asks nothing.
        click(screen.requireView(), position(screen, "de"));
        assertSame(restart, ShadowAlertDialog.getLatestAlertDialog());

        Shell again = start();
        LanguageFragment next = open(again);
        assertNotSame(screen, next);
        OptionItem german = (OptionItem) next.adapter.getItems().get(position(next, "de"));
        assertTrue(german.selected);
        assertEquals("Deutsch", german.title);
    }
}
