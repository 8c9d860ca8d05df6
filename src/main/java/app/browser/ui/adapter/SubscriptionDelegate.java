package app.browser.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;

import core.support.filter.model.Subscription;

import lib.common.ui.list.ListViewHolder;
import lib.ui.kit.item.ItemBinder;
import lib.ui.kit.item.RowViews;

/**
 * Binds Subscription rows: the title (the URL when there is none), the URL under it and a check
 * box showing whether the subscription is enabled.
 */
public class SubscriptionDelegate extends ItemBinder<Subscription> {

    @Override
    public ListViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        return new ListViewHolder(RowViews.row(context, false, checkBox));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, Subscription item) {
        bindItem(holder, item);
        String title = item.getTitle();
        holder.setText(RowViews.TITLE_ID, TextUtils.isEmpty(title) ? item.getUrl() : title);
        RowViews.setText(holder.findView(RowViews.SUMMARY_ID), TextUtils.isEmpty(title) ? null : item.getUrl());
        holder.setChecked(RowViews.WIDGET_ID, item.isEnabled());
    }
}
