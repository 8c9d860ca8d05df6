/*
 * Shows the bundled changelog asset as selectable text inside a scroll view. onCreateView builds
 * the text view and keeps it in a field. onViewCreated runs after it and fills that field through
 * readChangelog, so the text is set only once the view exists. A failed read shows an empty page,
 * not an error.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuyafeng.support.widget.TYFActionBar;

import lib.support.view.scroll.AppScrollView;

import h.a.w.m.BaseFragment3;
import app.links.ActionBarHelper;
import app.links.ViewUtils;
import app.style.ViewStyles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Changelog page opened from the About list (row 1): the text of the asset CHANGELOG, shown as it
 * is, selectable.
 */
public class ChangelogFragment extends BaseFragment3 {
    public static final String CHANGELOG = "changelog.txt";
    public TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        AppScrollView scrollView = new AppScrollView(requireContext());
        textView = new TextView(requireContext());
        // 16 dp converted to px and used on all four sides.
        int padding = ViewUtils.dpToPx(requireContext(), 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        ViewStyles.applyStyle(textView);
        // Full width with a wrap-content height lets the text grow taller than the screen, so the
        // scroll view has something to scroll.
        scrollView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    public void onSetupActionBar(TYFActionBar actionBar) {
        super.onSetupActionBar(actionBar);
        ActionBarHelper.setTitle(actionBar, 2131755478);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView.setText(readChangelog());
    }

    /** The changelog text; empty when the asset cannot be read. */
    public final String readChangelog() {
        try (InputStream in = requireContext().getAssets().open(CHANGELOG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are collected keeps intact any multi-byte UTF-8
            // character that straddles a 4096-byte buffer boundary.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "";
        }
    }
}
