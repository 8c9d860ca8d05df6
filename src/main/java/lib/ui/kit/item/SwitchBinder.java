package lib.ui.kit.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Switch;

import lib.common.ui.list.ListViewHolder;

/**
 * Binds SwitchItem rows. The switch shows the item's state; a click goes to the listener, which
 * decides the new state (the binder does not flip it). A disabled item is dimmed and
 * not clickable.
 */
public class SwitchBinder extends ItemBinder<SwitchItem> {

    public SwitchBinder() {
    }

    public SwitchBinder(ItemClickListener<SwitchItem> listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        Switch widget = new Switch(context);
        widget.setClickable(false);
        widget.setFocusable(false);
        return new ListViewHolder(RowViews.row(context, false, widget));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, SwitchItem item) {
        bindItem(holder, item);
        holder.setText(RowViews.TITLE_ID, item.title);
        RowViews.setText(holder.findView(RowViews.SUMMARY_ID), item.shownSummary());
        holder.setChecked(RowViews.WIDGET_ID, item.checked);
        boolean enabled = !item.disabled;
        holder.itemView.setEnabled(enabled);
        holder.itemView.setAlpha(enabled ? 1f : 0.5f);
    }
}
