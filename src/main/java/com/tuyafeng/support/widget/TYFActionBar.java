/*
 * Builds a horizontal bar whose children keep a fixed order: the navigation button at index 0, the
 * title with weight 1, any custom views right after the title, and the actions appended at the
 * end. Actions live in two parallel lists, items and itemViews, so an id found in one gives the
 * view at the same index in the other for setActionVisible and setActionEnabled. Once set,
 * contentColor is remembered so setNavigationAction and addAction tint what they create
 * afterwards, while setContentColor recolours what already exists.
 */
package com.tuyafeng.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Page action bar: an optional leading navigation button, the title, optional custom views, then
 * the actions (an icon when the item has one, else its title as text).
 */
public class TYFActionBar extends LinearLayout {

    private final ImageView navigationView;
    private final TextView titleView;
    private final List<ActionItem> items = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Null until setContentColor runs; while null, new views keep their default colours.
     */
    private Integer contentColor;

    public TYFActionBar(Context context) {
        this(context, null);
    }

    public TYFActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));

        navigationView = new ImageView(context);
        navigationView.setScaleType(ImageView.ScaleType.CENTER);
        navigationView.setVisibility(GONE);
        addView(navigationView, new LayoutParams(dp(48), dp(56)));

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(dp(16), 0, dp(16), 0);
        // Zero width with weight 1 lets the title take all the space the fixed-width buttons
        // leave.
        addView(titleView, new LayoutParams(0, dp(56), 1));
    }

    private int dp(int value) {
        // Converts dp to whole pixels: 56 dp at density 2.75 is 154 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** The leading button, e.g. back. */
    public void setNavigationAction(Drawable icon, String description, View.OnClickListener listener) {
        navigationView.setImageDrawable(icon);
        navigationView.setContentDescription(description);
        navigationView.setOnClickListener(listener);
        navigationView.setVisibility(VISIBLE);
        // A colour set before this call is applied here; when setContentColor comes later it tints
        // the button itself.
        if (contentColor != null) {
            navigationView.setImageTintList(ColorStateList.valueOf(contentColor));
        }
    }

    /** Puts a view (e.g. a tab strip) in place of the title. */
    public void addCustomView(View view) {
        titleView.setVisibility(GONE);
        // Each custom view goes right after the title, so adding A then B gives the order title,
        // B, A; every one has weight 1 and they share the width.
        addView(view, indexOfChild(titleView) + 1, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** Adds an action at the end; the listener gets the clicked action's view. */
    public void addAction(ActionItem item, View.OnClickListener listener) {
        View view;
        // An item with an icon becomes a 48x56 dp image button described by its title; one without
        // becomes a text button as wide as its title plus 12 dp each side.
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setImageDrawable(item.getIcon());
            icon.setContentDescription(item.getTitle());
            if (contentColor != null) {
                icon.setImageTintList(ColorStateList.valueOf(contentColor));
            }
            view = icon;
            addView(view, new LayoutParams(dp(48), dp(56)));
        } else {
            TextView text = new TextView(getContext());
            text.setText(item.getTitle());
            text.setGravity(Gravity.CENTER);
            text.setPadding(dp(12), 0, dp(12), 0);
            if (contentColor != null) {
                text.setTextColor(contentColor);
            }
            view = text;
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(56)));
        }
        view.setOnClickListener(listener);
        // Both lists grow together so their indexes stay paired for findActionView.
        items.add(item);
        itemViews.add(view);
    }

    /** Same as addAction. */
    public void addActionItem(ActionItem item, View.OnClickListener listener) {
        addAction(item, listener);
    }

    /** Same as addAction. */
    public void addMenuAction(ActionItem item, View.OnClickListener listener) {
        addAction(item, listener);
    }

    private View findActionView(int id) {
        // Linear scan; with repeated ids the first action added wins, and an unknown id gives null
        // so the setters below do nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                return itemViews.get(i);
            }
        }
        return null;
    }

    public void setActionVisible(int id, boolean visible) {
        View view = findActionView(id);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setActionEnabled(int id, boolean enabled) {
        View view = findActionView(id);
        if (view != null) {
            view.setEnabled(enabled);
            // Disabled actions are also dimmed to 40% opacity.
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /** Tints the title, the navigation button and the actions. */
    public void setContentColor(int color) {
        contentColor = color;
        titleView.setTextColor(color);
        navigationView.setImageTintList(ColorStateList.valueOf(color));
        // Only action views are recoloured here; custom views keep their colours.
        for (View view : itemViews) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageTintList(ColorStateList.valueOf(color));
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    /** One action: its id, how it is shown (stored), an optional icon and its title. */
    public static class ActionItem {
        private final int id;
        private final int showType;
        private final Drawable icon;
        private final String title;

        public ActionItem(int id, int showType, Drawable icon, String title) {
            this.id = id;
            this.showType = showType;
            this.icon = icon;
            this.title = title;
        }

        /** An action with a generated id. */
        public static ActionItem of(Drawable icon, String title) {
            // The id comes from View.generateViewId, so it does not clash with other generated
            // ids; showType is 0.
            return new ActionItem(View.generateViewId(), 0, icon, title);
        }

        /** Same as of. */
        public static ActionItem create(Drawable icon, String title) {
            return of(icon, title);
        }

        public int getId() {
            return id;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    /** Another name callers use for ActionItem. */
    public static class Action extends ActionItem {
        public Action(int id, int showType, Drawable icon, String title) {
            super(id, showType, icon, title);
        }
    }

    /** Another name callers use for ActionItem. */
    public static class MenuAction extends ActionItem {
        public MenuAction(int id, int showType, Drawable icon, String title) {
            super(id, showType, icon, title);
        }
    }
}
