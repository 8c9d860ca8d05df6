/*
 * Builds each panel row delegate by hand with the application context and a plain FrameLayout
 * parent, with no activity or fragment. Each test binds an item, clicks the row's views and checks
 * what the listener receives or what the row selects. The last test runs LanguageDiffCallback over
 * two hand-made lists holding mixed item types.
 */
package app.translate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.common.ui.list.ListViewHolder;

/** The colour, font-size and text rows and the diff rules of the panel lists. */
@RunWith(RobolectricTestRunner.class)
public class PanelRowsTest {

    @Test
    public void fontSizeRowMapsSizesToTheSliderAndSteps() {
        Context context = RuntimeEnvironment.getApplication();
        FontSizeDelegate row = new FontSizeDelegate();
        // Collects every size passed to the listener, in order, so a whole tap sequence can be
        // checked at once.
        List<Integer> reported = new ArrayList<>();
        row.setListener(reported::add);
        ListViewHolder holder = row.onCreateViewHolder(context, new FrameLayout(context));
        SeekBar bar = holder.findView(FontSizeDelegate.seekBarId);

        row.onBindViewHolder(holder, new FontSizeItem(14));
        // Both bindings here fit progress = size − 10: 14 gives 4, and 40, clamped to 30, gives
        // 20.
        assertEquals(4, bar.getProgress());
        holder.findView(FontSizeDelegate.plusButtonId).performClick();
        // Starting at 14, the taps +, −, − report 15, 14, 13. Each tap steps from the last
        // reported size, not from the bound 14; if it stepped from 14, the taps would give 15, 13,
        // 13.
        holder.findView(FontSizeDelegate.minusButtonId).performClick();
        holder.findView(FontSizeDelegate.minusButtonId).performClick();
        assertEquals(Arrays.asList(15, 14, 13), reported);

        // Out of range: clamped to 30; A+ stays at 30.
        row.onBindViewHolder(holder, new FontSizeItem(40));
        assertEquals(20, bar.getProgress());
        holder.findView(FontSizeDelegate.plusButtonId).performClick();
        // At the upper limit, A+ reports 30 again rather than 31.
        assertEquals(Integer.valueOf(30), reported.get(reported.size() - 1));
    }

    @Test
    public void colourRowHighlightsTheItemAndReportsTaps() {
        Context context = RuntimeEnvironment.getApplication();
        ColorDelegate row = new ColorDelegate();
        List<Integer> picked = new ArrayList<>();
        row.setSelectionListener(picked::add);
        ListViewHolder holder = row.onCreateViewHolder(context, new FrameLayout(context));
        android.widget.LinearLayout swatches = (android.widget.LinearLayout) holder.root;

        row.onBindViewHolder(holder, new ColorItem(-4133433));
        // The bound colour is found at palette index 2; tapping swatch 4 reports that swatch's
        // colour and moves the highlight there.
        assertEquals(2, row.selectedIndex);
        swatches.getChildAt(4).performClick();
        assertEquals(Arrays.asList(-15592942), picked);
        assertEquals(4, row.selectedIndex);
        // A colour outside the palette highlights nothing.
        row.onBindViewHolder(holder, new ColorItem(0xFF123456));
        // A colour found nowhere in the palette gives index −1.
        assertEquals(-1, row.selectedIndex);

        // Dark mode darkens every swatch but the transparent one.
        android.graphics.drawable.GradientDrawable light = (android.graphics.drawable.GradientDrawable)
                row.createSwatchDrawable(context, -4133433, false);
        row.setDarkMode(true);
        android.graphics.drawable.GradientDrawable dark = (android.graphics.drawable.GradientDrawable)
                row.createSwatchDrawable(context, -4133433, false);
        // The same colour gives a different fill once dark mode is on.
        assertFalse(light.getColor().getDefaultColor() == dark.getColor().getDefaultColor());
        android.graphics.drawable.GradientDrawable clear = (android.graphics.drawable.GradientDrawable)
                row.createSwatchDrawable(context, android.graphics.Color.TRANSPARENT, false);
        assertEquals(android.graphics.Color.TRANSPARENT, clear.getColor().getDefaultColor());
    }

    @Test
    public void textRowShowsOneEllipsisedLine() {
        Context app = RuntimeEnvironment.getApplication();
        // This row is inflated with the application's theme applied, unlike the other rows in this
        // class.
        Context context = new android.view.ContextThemeWrapper(app, app.getApplicationInfo().theme);
        TextDelegate row = new TextDelegate();
        ListViewHolder holder = row.onCreateViewHolder(context, new FrameLayout(context));
        row.onBindViewHolder(holder, new lib.ui.kit.item.ChoiceRowItem(1, "Abc"));
        android.widget.TextView text = (android.widget.TextView) holder.root;
        assertEquals("Abc", text.getText().toString());
        assertEquals(1, text.getMaxLines());
        assertEquals(android.text.TextUtils.TruncateAt.END, text.getEllipsize());
    }

    @Test
    public void diffRulesTellItemsFromContents() {
        // At position 0 both lists hold equal font items. At position 1 the language item differs
        // only in its selected flag. At position 2 a font item is compared with a language item.
        List<Object> before = Arrays.asList(new FontSizeItem(14), new LanguageItem("English", "en", false),
                new FontSizeItem(12));
        List<Object> after = Arrays.asList(new FontSizeItem(14), new LanguageItem("English", "en", true),
                new LanguageItem("English", "en", false));
        LanguageDiffCallback diff = new LanguageDiffCallback(before, after);
        assertTrue(diff.areItemsTheSame(0, 0));
        assertTrue(diff.areContentsTheSame(0, 0));
        // Selection makes another item with the same contents.
        assertFalse(diff.areItemsTheSame(1, 1));
        assertTrue(diff.areContentsTheSame(1, 1));
        // Different classes never match.
        assertFalse(diff.areItemsTheSame(2, 2));
        assertFalse(diff.areContentsTheSame(2, 2));
    }
}
