package lib.support.ui.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import lib.kit.ui.widget.GestureLayout;

/**
 * Pixel conversion, view ids, backgrounds, tints and small view effects.
 */
public class DimenUtils2 {

    /** Id of the swipe-to-dismiss root of the action-bar pages. */
    public static final int gestureLayoutId = View.generateViewId();

    /** Same id as {@link #gestureLayoutId}. */
    public static final int a = gestureLayoutId;

    // dp / px

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    // view ids

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        return generateViewId();
    }

    public static int newId() {
        return generateViewId();
    }

    public static int newViewId() {
        return generateViewId();
    }

    public static int nextId() {
        return generateViewId();
    }

    /** A fresh id (PickerFragment uses it as the id of an action). */
    public static int getDefaultIcon() {
        return generateViewId();
    }

    // screen

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    // backgrounds and drawables

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void applyBackground(View view, int color) {
        view.setBackground(new ColorDrawable(color));
    }

    /** Puts {@code drawable} at the start of the text (the search icon of a search field). */
    public static void setStartDrawable(TextView view, Drawable drawable) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public static void applyTint(TextView view, Drawable drawable) {
        setStartDrawable(view, drawable);
    }

    public static void applyTint(int color, ImageView... views) {
        for (ImageView view : views) {
            if (view != null) {
                view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public static void tint(ImageView view, int color) {
        applyTint(color, view);
    }

    public static void setIcon(int color, ImageView view) {
        applyTint(color, view);
    }

    public static void setScrollbarThumb(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.setVerticalScrollbarThumbDrawable(drawable);
            view.setHorizontalScrollbarThumbDrawable(drawable);
        }
    }

    public static void setSize(View view, int px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(px, px);
        } else {
            params.width = px;
            params.height = px;
        }
        view.setLayoutParams(params);
    }

    // effects

    /** A short horizontal shake: the feedback for a field that needs input. */
    public static void shake(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics()));
        animator.setInterpolator(new CycleInterpolator(3));
        animator.setDuration(400);
        animator.start();
    }

    public static void highlight(View view) {
        shake(view);
    }

    /** Slides the page in from the bottom (or the top) edge and fades it in. */
    public static void playPageAnimation(View decor, boolean fromBottom) {
        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, decor.getResources().getDisplayMetrics());
        decor.setTranslationY(fromBottom ? distance : -distance);
        decor.setAlpha(0.6f);
        decor.animate().translationY(0f).alpha(1f).setDuration(200)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /** Turns off the over-scroll glow of the pager's inner list. */
    public static void disableOverScroll(ViewPager2 pager) {
        View child = pager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Puts a screen's content into a swipe-to-dismiss frame that takes the touches meant for it
     * (the screens are added over one another). A completed swipe closes the screen.
     */
    public static View wrapContent(Fragment fragment, View content, boolean swipeToDismiss) {
        GestureLayout root = new GestureLayout(content.getContext());
        root.setId(gestureLayoutId);
        root.setClickable(true);
        root.setEnableGesture(swipeToDismiss);
        root.setOnDismissListener(() -> {
            if (fragment.isAdded()) {
                fragment.getParentFragmentManager().popBackStack();
            }
        });
        root.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    // colours

    /** Mixes {@code ratio} of {@code c2} into {@code c1}. */
    public static int blend(int c1, int c2, float ratio) {
        float inverse = 1f - ratio;
        return Color.argb(
                Math.round(Color.alpha(c1) * inverse + Color.alpha(c2) * ratio),
                Math.round(Color.red(c1) * inverse + Color.red(c2) * ratio),
                Math.round(Color.green(c1) * inverse + Color.green(c2) * ratio),
                Math.round(Color.blue(c1) * inverse + Color.blue(c2) * ratio));
    }

    /** True when white text reads better than black text on {@code color}. */
    public static boolean isDarkColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }
}
