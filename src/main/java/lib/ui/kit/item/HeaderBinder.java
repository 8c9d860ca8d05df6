package lib.ui.kit.item;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.common.ui.list.ListViewHolder;

/**
 * Binds HeaderItem as a small accent-coloured section title.
 */
public class HeaderBinder extends ItemBinder<HeaderItem> {

    public HeaderBinder() {
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(RowViews.dp(context, 16), RowViews.dp(context, 16),
                RowViews.dp(context, 16), RowViews.dp(context, 4));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(RowViews.attrColor(context, android.R.attr.colorAccent));
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, HeaderItem item) {
        bindItem(holder, item);
        ((TextView) holder.itemView).setText(item.getTitle());
    }
}
