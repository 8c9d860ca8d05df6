package app.links;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.support.ui.util.DimenUtils2;
import lib.ui.kit.util.DimenUtils;
import mark.via.gp.R;

/**
 * Applies the app's look to views built in code: theme colours, text sizes, over-scroll and
 * scroll bars.
 */
public class ViewUtils {

    // sizes and ids

    public static int dpToPx(Context context, float dp) {
        return DimenUtils2.dpToPx(context, dp);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    // lists

    /**
     * A vertical list (when the caller set no layout manager) without over-scroll glow, with
     * overlay scroll bars.
     */
    public static void styleList(RecyclerView list) {
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        }
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        styleScrollBars(list);
    }

    public static void styleRecyclerView(RecyclerView list) {
        styleList(list);
    }

    public static void applyListStyle(RecyclerView list) {
        styleList(list);
    }

    public static void setUp(RecyclerView list) {
        styleList(list);
    }

    public static void setup(RecyclerView list) {
        styleList(list);
    }

    public static void setupRecycler(RecyclerView list) {
        styleList(list);
    }

    public static void setupRecyclerView(RecyclerView list) {
        styleList(list);
    }

    public static void decorate(RecyclerView list) {
        styleList(list);
    }

    public static void decorateList(RecyclerView list) {
        styleList(list);
    }

    // text

    /** Body text: primary colour and size. */
    public static void styleText(TextView view) {
        view.setTextColor(DimenUtils.getColor(view.getContext(), R.attr.theme_text_primary));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getTextSize(view.getContext()));
    }

    public static void setupText(TextView view) {
        styleText(view);
    }

    public static void styleItem(TextView view) {
        styleText(view);
    }

    public static void applyFont(TextView view) {
        styleText(view);
    }

    /** A hint line: secondary colour. */
    public static void styleHint(TextView view) {
        view.setTextColor(DimenUtils.getColor(view.getContext(), R.attr.theme_text_secondary));
    }

    /** The text shown over an empty list: secondary colour, centred, with padding. */
    public static void styleEmptyText(TextView view) {
        styleText(view);
        styleHint(view);
        view.setGravity(Gravity.CENTER);
        int padding = DimenUtils2.dpToPx(view.getContext(), 16);
        view.setPadding(padding, padding, padding, padding);
    }

    public static void applyEmptyStyle(TextView view) {
        styleEmptyText(view);
    }

    /** Back to plain text: no drawables, no padding, start-aligned, body style. */
    public static void resetView(TextView view) {
        view.setCompoundDrawables(null, null, null, null);
        view.setPadding(0, 0, 0, 0);
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        styleText(view);
    }

    // inputs

    /** Input text: primary colour and size, hint colour. */
    public static void styleInput(EditText view) {
        styleText(view);
        view.setHintTextColor(DimenUtils.getColor(view.getContext(), R.attr.theme_text_hint));
    }

    public static void setupEditText(EditText view) {
        styleInput(view);
    }

    public static void applyTextStyle(EditText view) {
        styleInput(view);
    }

    public static void styleEditText(EditText view) {
        styleInput(view);
    }

    /** A search field: input style on one line, without the underline. */
    public static void applySearchStyle(EditText view) {
        styleInput(view);
        view.setSingleLine(true);
        view.setBackground(null);
    }

    public static void styleSingleLine(EditText view) {
        view.setSingleLine(true);
    }

    /** Monospace text without suggestions for code; the normal typeface otherwise. */
    public static void setCodeStyle(EditText view, boolean code) {
        if (code) {
            view.setTypeface(Typeface.MONOSPACE);
            view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            view.setHorizontallyScrolling(false);
        } else {
            view.setTypeface(Typeface.DEFAULT);
        }
    }

    /** Shows or removes the field's underline background. */
    public static void setDecorated(EditText view, boolean decorated) {
        if (!decorated) {
            view.setBackground(null);
        }
    }

    /** The text cursor in the icon colour. */
    public static void applyCursorStyle(EditText view) {
        if (Build.VERSION.SDK_INT >= 29 && view.getTextCursorDrawable() != null) {
            view.getTextCursorDrawable().mutate().setTint(
                    DimenUtils.getColor(view.getContext(), R.attr.theme_icon_tint));
        }
    }

    /** Focuses the field and opens the keyboard once it is on screen. */
    public static void requestFocusOnShow(EditText view) {
        view.post(() -> {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public static void setFocusable(View view, boolean focusable) {
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
    }

    // icons

    /** Icon colour, centred. */
    public static void styleIcon(ImageView view) {
        view.setColorFilter(DimenUtils.getColor(view.getContext(), R.attr.theme_icon_tint), PorterDuff.Mode.SRC_IN);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public static void setupIcon(ImageView view) {
        styleIcon(view);
    }

    public static void applyIconTint(ImageView view) {
        styleIcon(view);
    }

    public static void tintIcon(ImageView view) {
        styleIcon(view);
    }

    /** The content description as a long-press tooltip. */
    public static void applyTooltip(View view) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(view.getContentDescription());
        }
    }

    // scrolling

    /** Thin overlay scroll bars that fade out. */
    public static void styleScrollBars(View view) {
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view.setScrollbarFadingEnabled(true);
        DimenUtils2.setScrollbarThumb(view, DimenUtils.getDrawable(view.getContext(), R.drawable.abc_dialog_padding_top_material));
    }

    public static void applyScrollbarStyle(View view) {
        styleScrollBars(view);
    }

    /** Over-scroll only when the content can scroll. */
    public static void styleOverScroll(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    public static void applyScrollStyle(View view) {
        styleScrollBars(view);
    }

    public static void applyEdgeStyle(View view) {
        styleOverScroll(view);
    }

    public static void applyEdgeEffect(View view) {
        styleOverScroll(view);
    }

    public static void styleScroller(View view) {
        view.setHorizontalScrollBarEnabled(false);
        styleOverScroll(view);
    }

    public static void disableOverScroll(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void disableScrollBars(View view) {
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
    }

    // web

    /** A page view: no over-scroll glow, overlay scroll bars. */
    public static void applyStyle(WebView webView) {
        disableOverScroll(webView);
        styleScrollBars(webView);
    }

    /** Before the browser client sets a WebView up: page-view style, text at 100 %. */
    public static void prepareWebView(WebView webView) {
        applyStyle(webView);
        webView.getSettings().setTextZoom(100);
    }

    /** After the set-up: the view takes focus on touch, so page inputs get the keyboard. */
    public static void finishWebViewSetup(WebView webView) {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // factories

    /** A centred round progress indicator that fills its parent. */
    public static View createProgressView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    /** A status line under a list (secondary colour, centred). */
    public static TextView createStatusText(Context context) {
        TextView view = new TextView(context);
        styleEmptyText(view);
        return view;
    }

    /** The text shown in place of an empty list. */
    public static TextView createEmptyView(Context context) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        styleEmptyText(view);
        return view;
    }
}
