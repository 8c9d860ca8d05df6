/*
 * Builds a single row layout used by both item kinds, with the switch and the action text together
 * in the row's end slot. onBindViewHolder then shows or hides parts of that row according to the
 * item's type. ActionItem is tested before ListItem, so an object that is both is bound as an
 * action row. Items of neither type are left as they were last bound. The select and long-click
 * listeners are attached only if they are set when a row binds. The sync listener is looked up
 * when the action is clicked.
 */
package shared.toolkit.widget.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.item.ActionItem;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.ItemClickListener;
import lib.ui.kit.item.ItemLongClickListener;
import lib.ui.kit.item.RowViews;
import lib.ui.kit.list.ListItem;

/**
 * Binds two row kinds. ListItem rows show title, summary and, for switch rows, a switch; clicks go
 * to the item click listener. ActionItem rows show icon, title, subtitle and an action button:
 * the row click goes to the select listener, the button to the sync listener and a long click to
 * the long-click listener.
 */
public class ActionItemBinder extends ItemBinder<Object> {
    /**
     * Generated once when the class loads, so every row created here uses the same ids and binds
     * can find the switch and action views by them.
     */
    public static final int SWITCH_ID = View.generateViewId();
    public static final int ACTION_ID = View.generateViewId();

    public ItemClickListener<ActionItem> syncListener;
    public ItemClickListener<ActionItem> selectListener;
    public ItemLongClickListener<ActionItem> longClickListener;

    public void setSyncListener(ItemClickListener<ActionItem> listener) {
        this.syncListener = listener;
    }

    public void setSelectListener(ItemClickListener<ActionItem> listener) {
        this.selectListener = listener;
    }

    public void setLongClickListener(ItemLongClickListener<ActionItem> listener) {
        this.longClickListener = listener;
    }

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        FrameLayout end = new FrameLayout(context);
        Switch switchView = new Switch(context);
        switchView.setId(SWITCH_ID);
        // Not clickable or focusable, so a tap on the switch falls through to the row's own click
        // handling.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        end.addView(switchView);
        TextView action = new TextView(context);
        action.setId(ACTION_ID);
        action.setPadding(RowViews.dp(context, 8), RowViews.dp(context, 8),
                RowViews.dp(context, 8), RowViews.dp(context, 8));
        action.setTextColor(RowViews.attrColor(context, android.R.attr.colorAccent));
        action.setBackgroundResource(RowViews.attrResource(context, android.R.attr.selectableItemBackground));
        end.addView(action);
        return new ListViewHolder(RowViews.row(context, true, end));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, Object item) {
        if (item instanceof ActionItem) {
            bindAction(holder, (ActionItem) item);
        } else if (item instanceof ListItem) {
            bindListItem(holder, (ListItem) item);
        }
    }

    private void bindListItem(ListViewHolder holder, ListItem item) {
        bindItem(holder, item);
        holder.setVisible(RowViews.ICON_ID, false);
        // Hides the action text an ActionItem may have shown on this recycled row.
        holder.setVisible(ACTION_ID, false);
        holder.setText(RowViews.TITLE_ID, item.getTitle());
        RowViews.setText(holder.findView(RowViews.SUMMARY_ID), item.getSummary());
        // The switch is shown only for switch rows, but its checked state is set on every bind so
        // a recycled row never keeps an old state.
        holder.setVisible(SWITCH_ID, item.isSwitch());
        holder.setChecked(SWITCH_ID, item.isChecked());
        // A disabled row stays clickable: its listener decides what a click does.
        holder.itemView.setAlpha(item.isEnabled() ? 1f : 0.5f);
    }

    private void bindAction(ListViewHolder holder, ActionItem item) {
        bindItem(holder, item);
        View row = holder.itemView;
        if (selectListener != null) {
            row.setOnClickListener(v -> {
                // The position is read at click time, not at bind time, because items may move
                // after binding. NO_POSITION means the holder was removed or is awaiting an
                // update, so the click is ignored.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    selectListener.onItemClick(v, position, item);
                }
            });
        }
        if (longClickListener != null) {
            row.setOnLongClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                // Returns false when there is no position, so the long click is not consumed.
                return position != RecyclerView.NO_POSITION
                        && longClickListener.onItemLongClick(v, position, item);
            });
        }
        // Resets the half-transparent alpha a disabled ListItem may have left on this recycled
        // row.
        row.setAlpha(1f);
        holder.setVisible(RowViews.ICON_ID, item.icon != null);
        holder.setImage(RowViews.ICON_ID, item.icon);
        holder.setText(RowViews.TITLE_ID, item.title);
        RowViews.setText(holder.findView(RowViews.SUMMARY_ID), item.subtitle);
        holder.setVisible(SWITCH_ID, false);

        TextView action = holder.findView(ACTION_ID);
        // The action appears only when it is marked visible and has text; a null actionText hides
        // it even if actionVisible is true.
        boolean showAction = item.actionVisible && item.actionText != null;
        action.setVisibility(showAction ? View.VISIBLE : View.GONE);
        action.setText(item.actionText);
        action.setEnabled(item.actionEnabled);
        // Dimmed like a disabled row, since a disabled TextView shows no other change here.
        action.setAlpha(item.actionEnabled ? 1f : 0.5f);
        // Unlike the row listeners, this handler is set on every bind and checks syncListener only
        // when clicked, so a listener set after binding still receives clicks.
        action.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (syncListener != null && position != RecyclerView.NO_POSITION) {
                syncListener.onItemClick(v, position, item);
            }
        });
    }
}
