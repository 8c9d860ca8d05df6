package mark.via;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.browser.di.AppServices;

/** Starts Shell past the agreement and reaches its screens as a person does (shared by the area tests). */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper a while, so background work can post its results. */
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

    /** Runs the main looper until the condition holds (background work posts its results). */
    public static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
    }

    /** FileProvider keeps the folders of the first app of the run in a static cache; each test has its own. */
    public static void resetFileProvider() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Shell start() {
        resetFileProvider();
        AppServices.getSettings().setAgreementState(1);
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        idle();
        return shell;
    }

    /** Shell started with its launch extra naming a screen. */
    public static Shell startWith(Class<?> screen) {
        resetFileProvider();
        AppServices.getSettings().setAgreementState(1);
        android.content.Intent intent = new android.content.Intent().putExtra(Shell.EXTRA_FRAGMENT, screen.getName());
        Shell shell = Robolectric.buildActivity(Shell.class, intent).setup().get();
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

    /** Whether the browser menu, opened on a web page, shows the cell checked. */
    public static boolean checked(Shell shell, int id) {
        AppServices.getSettings().setMenuItemIds(new int[]{id});
        app.browser.menu.BrowserMenuDialog menu = app.browser.menu.BrowserMenuDialog.newInstance(
                "https://a.com/x", "A", -1, android.view.Gravity.BOTTOM);
        menu.show(shell.getSupportFragmentManager(), null);
        idle();
        boolean checked = menu.items.get(menu.indexOfItemId(id)).isChecked();
        menu.dismiss();
        idle();
        return checked;
    }

    /** Shell started and the settings root (menu item 10) row at {@code position} tapped. */
    public static Shell fromRoot(int position) {
        Shell shell = start();
        menu(shell, 10, 1);
        click(top(shell), position);
        return shell;
    }

    /** The screen on top of the main view. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(Shell shell) {
        return (T) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public static void back(Shell shell) {
        shell.getSupportFragmentManager().popBackStack();
        idle();
    }

    public static RecyclerView list(Fragment fragment) {
        RecyclerView rv = find(fragment.requireView(), RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** The row view at a list position. */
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

    public static void longClick(Fragment fragment, int position) {
        row(fragment, position).performLongClick();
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

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under a view, in order. */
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

    /** The view showing this text or description, or null. */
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

    /** The text view showing exactly this text, or null (descriptions are not looked at). */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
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

    /** The message of the dialog shown last. */
    public static String lastMessage() {
        android.app.AlertDialog dialog = dialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Picks an entry of the list in the pop-up (a long-press menu) or, with none showing, the dialog shown last. */
    public static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = popup != null && popup.isShowing() ? popup.getContentView()
                : dialog().getWindow().getDecorView();
        ListView listView = find(root, ListView.class);
        View item = listView.getChildAt(position);
        if (item == null) {
            item = listView.getAdapter().getView(position, null, listView);
        }
        listView.performItemClick(item, position, listView.getAdapter().getItemId(position));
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
}
