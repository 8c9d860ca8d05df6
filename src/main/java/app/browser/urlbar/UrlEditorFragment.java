/*
 * Shows the address in a full-screen multi-line editor and hands the edited text back to the
 * fragment that opened it. newArguments packs the text and selection. onCreateView builds the
 * editor above a bar with Done and Go buttons. onViewCreated restores the text and selection and
 * routes Back to finish. Done and Back call finish(false) and Go calls finish(true); finish
 * publishes the result on the parent fragment manager and pops the back stack.
 */
package app.browser.urlbar;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.cocos.service.R;

import app.browser.common.fragment.BaseFragment;
import app.links.KeyboardUtils;
import lib.support.ui.util.ColorUtils;

/**
 * Full-text editor of the address, opened by {@link UrlInputFragment}'s expand button on the same
 * manager. It answers with the "resultUrl" result: "resultUrl" (the text), "resultGo" (open it
 * now) and "resultSelection" (start and end of the selection), then closes.
 */
public class UrlEditorFragment extends BaseFragment {
    private static final String ARG_TEXT = "text";
    private static final String ARG_SELECTION = "selection";

    public EditText editText;

    /**
     * The selection is read as {start, end}; null or any other shape puts the cursor at the end of
     * the text instead.
     */
    public static Bundle newArguments(String text, int[] selection) {
        Bundle b = new Bundle();
        b.putString(ARG_TEXT, text);
        b.putIntArray(ARG_SELECTION, selection);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A clickable root takes the touches, so they do not reach the views beneath the editor.
        root.setClickable(true);
        root.setBackgroundColor(ColorUtils.resolveColor(requireContext(), 2130968604));

        editText = new EditText(requireContext());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackgroundColor(0);
        // Full width, height 0 and weight 1, so the editor fills whatever height the button bar
        // leaves.
        root.addView(editText, new LinearLayout.LayoutParams(-1, 0, 1));

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setGravity(Gravity.END);
        bar.addView(createButton(R.string.common_done, v -> finish(false)));
        bar.addView(createButton(R.string.icon_go, v -> finish(true)));
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    private TextView createButton(int textRes, View.OnClickListener listener) {
        TextView button = new TextView(requireContext());
        // 16 dp in pixels; at a density of 2.0 this gives 32 px on every side.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v, b);
        // Missing arguments act as an empty text with no selection.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String text = args.getString(ARG_TEXT, "");
        editText.setText(text);
        int[] selection = args.getIntArray(ARG_SELECTION);
        // This guards setSelection against a negative start or an end past the text. On "example",
        // {2, 5} selects "amp", while {0, 20} falls back to the cursor at the end.
        if (selection != null && selection.length == 2 && selection[0] >= 0
                && selection[1] <= text.length()) {
            editText.setSelection(selection[0], selection[1]);
        } else {
            editText.setSelection(text.length());
        }
        editText.requestFocus();
        // The callback is tied to the view's lifecycle, so it goes away with the view. Back keeps
        // the edits, like Done, rather than discarding them.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish(false);
            }
        });
    }

    /** Hands the text back to the address bar, to be opened when {@code go}, and closes. */
    public void finish(boolean go) {
        KeyboardUtils.hide(editText);
        Bundle result = new Bundle();
        result.putString("resultUrl", editText.getText().toString());
        result.putBoolean("resultGo", go);
        // The selection goes back too, so the address bar can restore it.
        result.putIntArray("resultSelection",
                new int[]{editText.getSelectionStart(), editText.getSelectionEnd()});
        // The result is published before the pop, so a listener registered under "resultUrl" on
        // this manager receives it once it is started.
        getParentFragmentManager().setFragmentResult("resultUrl", result);
        getParentFragmentManager().popBackStack();
    }
}
