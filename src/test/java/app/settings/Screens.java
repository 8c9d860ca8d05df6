package app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.browser.di.AppServices;
import mark.via.Shell;

/** Starts Shell past the agreement and reaches the settings screens as a person does. */
final class Screens {
    private Screens() {
    }

    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Shell start() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        return shell;
    }

    /** Posts the browser menu's result: flags 1 tap, 2 long press. */
    static void menu(Shell shell, int id, int flags) {
        Bundle result = new Bundle();
        result.putInt("id", id);
        result.putInt("flags", flags);
        shell.getSupportFragmentManager().setFragmentResult("menu_result", result);
        idle();
    }

    /** The screen on top of the main view. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(Shell shell) {
        return (T) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static RecyclerView list(Fragment fragment) {
        RecyclerView rv = (RecyclerView) find(fragment.requireView(), RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    /** The row view at a list position. */
    static View row(Fragment fragment, int position) {
        RecyclerView rv = list(fragment);
        rv.scrollToPosition(position);
        rv.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    static void click(Fragment fragment, int position) {
        row(fragment, position).performClick();
        idle();
    }

    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under a view, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
    /** Taps the action-bar action (icon or text) with this title. */
    static void action(Fragment fragment, String title) {
        View view = findByText(fragment.requireView(), title);
        view.performClick();
        idle();
    }

    static View findByText(View root, String text) {
        if (text.equals(String.valueOf(root.getContentDescription()))
                || (root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an entry of the drop-down list shown last (a long-press menu). */
    static void pickPopup(int position) {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView listView = (android.widget.ListView) find(popup.getContentView(), android.widget.ListView.class);
        listView.performItemClick(null, position, position);
        idle();
    }

    /** The message of the dialog shown last. */
    static String lastMessage() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void longClick(Fragment fragment, int position) {
        row(fragment, position).performLongClick();
        idle();
    }
    /** Shell started with its launch extra naming a screen. */
    static Shell startWith(Class<?> screen) {
        AppServices.getSettings().setAgreementState(1);
        android.content.Intent intent = new android.content.Intent().putExtra(Shell.EXTRA_FRAGMENT, screen.getName());
        Shell shell = Robolectric.buildActivity(Shell.class, intent).setup().get();
        idle();
        return shell;
    }
    /** Shell started and the settings root (menu item 10) row at {@code position} tapped. */
    static Shell fromRoot(int position) {
        Shell shell = start();
        menu(shell, 10, 1);
        click(top(shell), position);
        return shell;
    }
}
