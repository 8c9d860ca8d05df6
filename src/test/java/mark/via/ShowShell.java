/*
 * Prints the texts Shell shows at three stages and asserts nothing. It builds Shell with no
 * agreement state set, prints the window, clicks the accept view, prints again, then opens the
 * browser menu from the tab bar and prints each showing dialog. collect walks a view tree depth
 * first and writes one line per visible text or content description.
 */
package mark.via;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts Shell under Robolectric and prints the texts the
 * screen shows: the agreement, then the main view after accepting, then the browser menu.
 * Run with: mvn -q test -Dtest=ShowShell
 */
@RunWith(RobolectricTestRunner.class)
public class ShowShell {

    @Test
    public void show() {
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        Screens.idle();
        print("Start", shell.getWindow().getDecorView());

        shell.findViewById(0x7f0900b1).performClick();
        Screens.idle();
        print("After accepting the agreement", shell.getWindow().getDecorView());

        shell.findViewById(app.widget.TabBar.progressId).performClick();
        Screens.idle();
        // The menu lives in its own dialog window, outside the activity's decor view, so dialog
        // fragments are scanned and each showing dialog's window is printed.
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                print("Browser menu", dialog.getWindow().getDecorView());
            }
        }
    }

    /**
     * Prints a "== heading ==" line followed by one indented line per text found.
     */
    private static void print(String heading, View root) {
        StringBuilder out = new StringBuilder("== ").append(heading).append(" ==\n");
        collect(root, out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // Returning here skips an invisible view together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and newlines flattened, so each view prints as exactly one
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        } else if (view.getContentDescription() != null) {
            out.append("  [").append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
