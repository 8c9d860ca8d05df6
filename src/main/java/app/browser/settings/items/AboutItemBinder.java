/*
 * Builds the about header in code as a centred vertical column of icon, name, version and an
 * underlined link, tagging each view with an id that onBindViewHolder later looks up through the
 * holder. Binding fills them from an AboutItem and attaches the binder's current click and
 * long-click listeners to the whole header.
 */
package app.browser.settings.items;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.RowViews;

/**
 * Binds the AboutItem header. A click on the header goes to the header click listener, a long
 * click to the long-click listener.
 */
public class AboutItemBinder extends ItemBinder<AboutItem> {
    /**
     * Ids come from View.generateViewId once when the class loads, so they don't clash with other
     * ids handed out by generateViewId.
     */
    public static final int NAME_ID = View.generateViewId();
    public static final int VERSION_ID = View.generateViewId();
    public static final int LINK_ID = View.generateViewId();

    /**
     * Public fields read at each bind; changing them affects headers bound afterwards, not ones
     * already on screen.
     */
    public View.OnClickListener headerClickListener;
    public View.OnLongClickListener headerLongClickListener;

    public void setOnHeaderClickListener(View.OnClickListener listener) {
        this.headerClickListener = listener;
    }

    public void setOnHeaderLongClickListener(View.OnLongClickListener listener) {
        this.headerLongClickListener = listener;
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, RowViews.dp(context, 32), 0, RowViews.dp(context, 24));

        ImageView icon = new ImageView(context);
        // Uses the shared RowViews.ICON_ID so onBindViewHolder can fill it with holder.setIcon.
        icon.setId(RowViews.ICON_ID);
        header.addView(icon, new LinearLayout.LayoutParams(RowViews.dp(context, 64), RowViews.dp(context, 64)));

        TextView name = new TextView(context);
        name.setId(NAME_ID);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        name.setPadding(0, RowViews.dp(context, 12), 0, 0);
        header.addView(name);

        TextView version = new TextView(context);
        version.setId(VERSION_ID);
        version.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Version text takes the theme's secondary text colour and the link the theme accent, both
        // read from attributes so they follow the current theme.
        version.setTextColor(RowViews.attrColor(context, android.R.attr.textColorSecondary));
        header.addView(version);

        TextView link = new TextView(context);
        link.setId(LINK_ID);
        link.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        link.setTextColor(RowViews.attrColor(context, android.R.attr.colorAccent));
        // Adds the underline flag to the paint's existing flags instead of replacing them.
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link.setPadding(0, RowViews.dp(context, 8), 0, 0);
        header.addView(link);
        return new ListViewHolder(header);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, AboutItem item) {
        // The base binder's bindItem runs first; the header's own views are set after it.
        bindItem(holder, item);
        holder.setIcon(RowViews.ICON_ID, item.iconRes);
        holder.setText(NAME_ID, item.appName);
        // Formatting with "%s" in the item's locale prints the version text as it is.
        holder.setText(VERSION_ID, String.format(item.locale, "%s", item.version));
        RowViews.setText(holder.findView(LINK_ID), item.linkText);
        // Set on every bind so a reused header view takes the current listeners; a null listener
        // removes one left from an earlier bind.
        holder.itemView.setOnClickListener(headerClickListener);
        holder.itemView.setOnLongClickListener(headerLongClickListener);
    }
}
