package lib.ui.kit.item;

import android.content.Context;
import android.view.ViewGroup;

import lib.common.ui.list.ListViewHolder;

/**
 * Binds ChoiceRowItem rows: the key as title, the value under it. A disabled item is dimmed and
 * not clickable.
 */
public class ChoiceRowBinder extends ItemBinder<ChoiceRowItem> {

    public ChoiceRowBinder() {
    }

    public ChoiceRowBinder(ItemClickListener<ChoiceRowItem> listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return new ListViewHolder(RowViews.row(context, false, null));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, ChoiceRowItem item) {
        bindItem(holder, item);
        holder.setText(RowViews.TITLE_ID, item.key);
        RowViews.setText(holder.findView(RowViews.SUMMARY_ID), item.value);
        boolean enabled = !item.disabled;
        holder.itemView.setEnabled(enabled);
        holder.itemView.setAlpha(enabled ? 1f : 0.5f);
    }
}
