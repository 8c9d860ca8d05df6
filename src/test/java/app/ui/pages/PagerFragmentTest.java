/*
 * Each test starts from three userscripts inserted into the app's ScriptDao. It then posts a
 * "menu_result" fragment result with id 27 and flags 1 to a fresh Shell whose currentUrl is set.
 * The Shell then shows a SelectableListFragment listing the scripts that match that page. await
 * alternates idling with sleeps, find searches fragments one child level deep, and layout sizes a
 * view tree so RecyclerView binds its rows. The last test checks how PagesViewModel parses a JSON
 * map of string arrays.
 */
package app.ui.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.browser.di.AppServices;
import app.userscript.ScriptListFragment;
import kit.core.userscript.data.ScriptDao;
import kit.core.userscript.data.entity.ParsedScript;
import mark.via.Shell;

/** The page-scripts sheet Shell shows for menu item 27, and its model. */
@RunWith(RobolectricTestRunner.class)
public class PagerFragmentTest {
    private ScriptDao dao;

    /**
     * Builds a minimal script header with a name, a fixed namespace and one match pattern.
     */
    static String script(String name, String match) {
        return "// ==UserScript==\n// @name " + name + "\n// @namespace t\n// @match " + match
                + "\n// ==/UserScript==\n";
    }

    @Before
    public void setUp() {
        dao = AppServices.getInstance(RuntimeEnvironment.getApplication()).getScriptDao();
        dao.insert(ParsedScript.parse(script("Dark", "https://a.com/*"), null));
        dao.insert(ParsedScript.parse(script("Tidy", "https://*/*"), null));
        dao.insert(ParsedScript.parse(script("Other", "https://b.org/*"), null));
    }

    /**
     * Up to 2000 passes of idle plus 10 ms sleep, about 20 seconds. Interruption returns at once.
     * A final idle always runs, even when the condition already held.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Shell shell(String url) {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        // Set directly before the result is posted, so the sheet takes its host from this URL.
        shell.currentUrl = url;
        Bundle result = new Bundle();
        result.putInt("id", 27);
        result.putInt("flags", 1);
        shell.getSupportFragmentManager().setFragmentResult("menu_result", result);
        // With a condition that is never true, this always runs all 2000 passes, giving background
        // work time to finish.
        await(() -> false);
        return shell;
    }

    /**
     * Checks each top-level fragment, then its direct children, and returns the first instance
     * found; deeper nesting is not searched.
     */
    private static <T extends Fragment> T find(Shell shell, Class<T> type) {
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sheetListsThePageScriptsAndManageOpensTheList() {
        Shell shell = shell("https://a.com/x");
        SelectableListFragment list = find(shell, SelectableListFragment.class);
        await(() -> list.itemAdapter.getItemCount() == 2);
        // The title is a format string filled with the page host "a.com".
        assertEquals(shell.getString(0x7f1002ee, "a.com"), list.titleView.getText().toString());
        assertEquals(2, list.itemAdapter.getItemCount());

        RecyclerView rows = list.recyclerView;
        layout(rows.getRootView());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> find(shell, ActionSheetFragment.class) != null);
        ActionSheetFragment actions = find(shell, ActionSheetFragment.class);
        await(() -> actions.optionAdapter != null && actions.optionAdapter.getItemCount() == 3);
        // Manage (id 3) closes the sheet and opens the script list.
        int manage = -1;
        for (int i = 0; i < actions.optionAdapter.getItemCount(); i++) {
            if (actions.optionAdapter.getItem(i).getId() == 3) {
                manage = i;
            }
        }
        layout(actions.requireView().getRootView());
        RecyclerView options = (RecyclerView) findList(actions.requireView());
        options.findViewHolderForAdapterPosition(manage).itemView.performClick();
        await(() -> shell.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ScriptListFragment);
        assertTrue(shell.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ScriptListFragment);
    }

    /**
     * Depth-first: returns the first RecyclerView in child order, or null.
     */
    private static View findList(View root) {
        if (root instanceof RecyclerView) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void noHostGivesTheGenericTitle() {
        // An empty URL has no host, so the generic title is shown instead of the host format.
        Shell shell = shell("");
        SelectableListFragment list = find(shell, SelectableListFragment.class);
        assertEquals(shell.getString(0x7f100249), list.titleView.getText().toString());
    }

    @Test
    public void modelReadsTheJsonMapAndKeepsItOnBadInput() {
        PagesViewModel model = new PagesViewModel();
        // The empty array under "c" is dropped, and the values under "a" come out sorted:
        // ["z","b"] becomes [b, z].
        model.loadFromJson("{\"a\":[\"z\",\"b\"],\"c\":[]}");
        await(() -> model.getItemsByUrl().getValue() != null);
        assertEquals("{a=[b, z]}", model.getItemsByUrl().getValue().toString());

        // A non-array value is bad input; after a full wait the earlier map must still be the
        // current value.
        model.loadFromJson("{\"a\":1}");
        await(() -> false);
        assertEquals("{a=[b, z]}", model.getItemsByUrl().getValue().toString());
    }
}
