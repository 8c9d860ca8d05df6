package lib.ui.kit.item;

import android.content.Context;
import android.view.ViewGroup;

import lib.common.ui.list.ListViewHolder;

/**
 * Binds ActionItem rows as icon plus title (and subtitle when set).
 */
public class ActionBinder extends ItemBinder<ActionItem> {

    public ActionBinder() {
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return new ListViewHolder(RowViews.row(context, true, null));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, ActionItem item) {
        bindItem(holder, item);
        holder.setImage(RowViews.ICON_ID, item.icon);
        holder.setText(RowViews.TITLE_ID, item.title);
        RowViews.setText(holder.findView(RowViews.SUMMARY_ID), item.subtitle);
    }
}
