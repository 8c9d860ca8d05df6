package app.filter.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.browser.di.AppServices;
import mark.via.Shell;

/** Starts Shell past the agreement and reaches the site-settings and filter screens as a person does. */
public final class FilterScreens {
    private FilterScreens() {
    }

    public static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Shell start() {
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        return shell;
    }

    /** Posts the browser menu's result: flags 1 tap, 2 long press. */
    public static void menu(Shell shell, int id, int flags) {
        Bundle result = new Bundle();
        result.putInt("id", id);
        result.putInt("flags", flags);
        shell.getSupportFragmentManager().setFragmentResult("menu_result", result);
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(Shell shell) {
        return (T) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public static void back(Shell shell) {
        shell.getSupportFragmentManager().popBackStack();
        idle();
    }

    public static RecyclerView list(Fragment fragment) {
        RecyclerView rv = (RecyclerView) find(fragment.requireView(), RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    public static View row(Fragment fragment, int position) {
        RecyclerView rv = list(fragment);
        rv.scrollToPosition(position);
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(Fragment fragment, int position) {
        row(fragment, position).performClick();
        idle();
    }

    /** Texts of every row of the screen's list, one string per row. */
    public static List<String> rows(Fragment fragment) {
        RecyclerView rv = list(fragment);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(String.join("|", texts(row(fragment, i))));
        }
        return out;
    }

    public static View find(View root, Class<?> type) {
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

    public static List<String> texts(View root) {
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

    public static View findByText(View root, String text) {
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

    /** Taps the view (an action-bar action, a row) showing this text or description. */
    public static void tap(Fragment fragment, String text) {
        findByText(fragment.requireView(), text).performClick();
        idle();
    }

    /** The dialog shown last. */
    public static android.app.AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks an entry of the list in the dialog or pop-up shown last. */
    public static void pick(int position) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = popup != null && popup.isShowing() ? popup.getContentView()
                : dialog().getWindow().getDecorView();
        ListView listView = (ListView) find(root, ListView.class);
        listView.performItemClick(listView.getChildAt(position), position, position);
        idle();
    }

    /** Types into the inputs of the dialog shown last, then presses its OK button. */
    public static void answer(String... inputs) {
        View root = dialog().getWindow().getDecorView();
        List<android.widget.EditText> edits = new ArrayList<>();
        collectEdits(root, edits);
        for (int i = 0; i < inputs.length; i++) {
            edits.get(i).setText(inputs[i]);
        }
        dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void collectEdits(View view, List<android.widget.EditText> out) {
        if (view instanceof android.widget.EditText) {
            out.add((android.widget.EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEdits(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Position of the first row whose texts include this one. */
    public static int indexOf(Fragment fragment, String text) {
        List<String> rows = rows(fragment);
        for (int i = 0; i < rows.size(); i++) {
            if (java.util.Arrays.asList(rows.get(i).split("\\|")).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row showing this text. */
    public static void clickRow(Fragment fragment, String text) {
        click(fragment, indexOf(fragment, text));
    }

    /** Long-presses the row showing this text. */
    public static void longClickRow(Fragment fragment, String text) {
        row(fragment, indexOf(fragment, text)).performLongClick();
        idle();
    }
}
