/*
 * Creates each row with RowViews.row around a radio button, fills it from an OptionItem and hides
 * the summary line.
 */
package lib.support.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;

import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.RowViews;

/**
 * Binds OptionItem rows: the title and a radio button showing the selected state.
 */
public class OptionItemBinder extends ItemBinder<OptionItem> {

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        RadioButton radio = new RadioButton(context);
        // Neither clickable nor focusable, so taps go to the row and the button only mirrors
        // item.selected at bind time.
        radio.setClickable(false);
        radio.setFocusable(false);
        return new ListViewHolder(RowViews.row(context, false, radio));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, OptionItem item) {
        bindItem(holder, item);
        holder.setText(RowViews.TITLE_ID, item.title);
        holder.setVisible(RowViews.SUMMARY_ID, false);
        holder.setChecked(RowViews.WIDGET_ID, item.selected);
    }
}
