/*
 * Lays out a horizontal bar whose children are the leading item views, then a weighted spacer,
 * then the trailing item view. The spacer takes the free width, so leading items sit at the start
 * in the order they were added and the trailing item sits at the end. updateItem restyles an
 * item's view, found by its id, from the item's flags, so an item must be added before updating it
 * has any effect. Clicks on any item view go to the single listener.
 */
package lib.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom row of text buttons: the items in the order they are added, then one trailing item at
 * the end. An item's view carries the item's id, so findActionView and findViewById both find it.
 */
public class BottomActionBar extends LinearLayout {
    private static final int DESTRUCTIVE_COLOR = 0xFFE53935;

    private final List<ActionItem> items = new ArrayList<>();
    private final View spacer;
    private ActionItem trailingItem;
    private OnActionClickListener listener;

    public BottomActionBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The theme's colorBackground is used, or opaque white when the theme does not define it.
        setBackgroundColor(resolveColor(android.R.attr.colorBackground, 0xFFFFFFFF));
        int padding = dp(8);
        setPadding(padding, 0, padding, 0);
        spacer = new View(context);
        // Zero width with weight 1 makes the spacer absorb all leftover width, which pushes every
        // view added after it to the right edge.
        addView(spacer, new LayoutParams(0, 1, 1f));
    }

    public void addItem(ActionItem item) {
        items.add(item);
        // Leading items go before the spacer.
        addView(createItemView(item), indexOfChild(spacer), itemParams());
        updateItem(item);
    }

    public void addAction(ActionItem item) {
        addItem(item);
    }

    public void addButton(ActionItem item) {
        addItem(item);
    }

    public void addTrailingItem(ActionItem item) {
        if (trailingItem != null) {
            // The old view is found by id in child order, so if a leading item shares that id, the
            // leading view is the one removed.
            removeView(findActionView(trailingItem.getId()));
        }
        trailingItem = item;
        // Appended with no index, after the spacer and after any leading item.
        addView(createItemView(item), itemParams());
        updateItem(item);
    }

    public void addHeaderAction(ActionItem item) {
        addTrailingItem(item);
    }

    public void addTrailingButton(ActionItem item) {
        addTrailingItem(item);
    }

    public void updateItems(ActionItem... items) {
        for (ActionItem item : items) {
            updateItem(item);
        }
    }

    public void updateActions(ActionItem... items) {
        updateItems(items);
    }

    /** Re-renders the item's view after the item changed. */
    public void updateItem(ActionItem item) {
        TextView view = (TextView) findActionView(item.getId());
        // An item that was never added, or whose view was removed, is skipped without error.
        if (view == null) {
            return;
        }
        view.setText(item.title);
        view.setVisibility(item.hidden ? GONE : VISIBLE);
        view.setEnabled(!item.disabled);
        // Red wins over accent: an item that is both destructive and highlighted is drawn red;
        // with neither flag set, the theme's primary text colour is used.
        int color;
        if (item.destructive) {
            color = DESTRUCTIVE_COLOR;
        } else if (item.highlighted) {
            color = resolveColor(android.R.attr.colorAccent, 0xFF2196F3);
        } else {
            color = resolveColor(android.R.attr.textColorPrimary, 0xDE000000);
        }
        view.setTextColor(color);
        // Both disabled and dimmed items fade to 40%, but only a disabled item loses its click
        // through setEnabled(false).
        view.setAlpha(item.disabled || item.dimmed ? 0.4f : 1f);
        view.setTypeface(Typeface.defaultFromStyle(item.showAsAction ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void updateAction(ActionItem item) {
        updateItem(item);
    }

    public void updateButton(ActionItem item) {
        updateItem(item);
    }

    public void refreshButton(ActionItem item) {
        updateItem(item);
    }

    public void showItem(ActionItem item) {
        updateItem(item);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    /** The view of the item with this id, or null. */
    public View findActionView(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spacer is skipped so that an item whose id equals the spacer's id (View.NO_ID)
            // never resolves to it; with duplicate ids, the first view in child order wins.
            if (child != spacer && child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    public View findButtonView(int id) {
        return findActionView(id);
    }

    private TextView createItemView(final ActionItem item) {
        TextView view = new TextView(getContext());
        // Giving the view the item's id is what lets findActionView and updateItem locate it
        // later.
        view.setId(item.getId());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(12);
        view.setPadding(padding, 0, padding, 0);
        view.setMinWidth(dp(48));
        // The listener field is read at click time, so a listener set after items are added still
        // receives their clicks; with no listener set, clicks do nothing.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionClick(v, item);
            }
        });
        return view;
    }

    private LayoutParams itemParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private int resolveColor(int attr, int fallback) {
        TypedArray a = getContext().obtainStyledAttributes(new int[] {attr});
        try {
            // getColor returns the fallback when the attribute is not set in the theme; the
            // finally block recycles the TypedArray even if the lookup throws.
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    private int dp(float value) {
        // The cast truncates: at density 2.625, dp(12) is 31.5, which gives 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnActionClickListener {
        void onActionClick(View v, ActionItem item);
    }

    /** One button of the bar; call the bar's updateItem after changing it. */
    public static class ActionItem {
        private final int id;
        private String title;
        private boolean hidden;
        private boolean disabled;
        private boolean destructive;
        private boolean highlighted;
        private boolean dimmed;
        private boolean showAsAction;

        public ActionItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setVisible(boolean visible) {
            this.hidden = !visible;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public void setEnabled(boolean enabled) {
            this.disabled = !enabled;
        }

        /** Red text. */
        public void setDestructive(boolean destructive) {
            this.destructive = destructive;
        }

        public void setDanger(boolean danger) {
            setDestructive(danger);
        }

        /** Accent text. */
        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public void setEmphasized(boolean emphasized) {
            setHighlighted(emphasized);
        }

        /** Greyed but still clickable. */
        public void setDimmed(boolean dimmed) {
            this.dimmed = dimmed;
        }

        public void setShowAsAction(boolean showAsAction) {
            this.showAsAction = showAsAction;
        }
    }
}
