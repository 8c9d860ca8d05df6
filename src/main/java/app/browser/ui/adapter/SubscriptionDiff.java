package app.browser.ui.adapter;

import core.support.filter.model.Subscription;

import lib.ui.kit.item.ItemDiffCallback;

import java.util.List;
import java.util.Objects;

/**
 * Diff of the subscription list rows. Subscriptions are the same row when their URLs match
 * (their equality) and unchanged when they are two objects whose title, path and switch match too.
 */
public class SubscriptionDiff extends ItemDiffCallback {

    public SubscriptionDiff(List<?> oldItems, List<?> newItems) {
        super(oldItems, newItems);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (oldItem instanceof Subscription && newItem instanceof Subscription) {
            Subscription oldSubscription = (Subscription) oldItem;
            Subscription newSubscription = (Subscription) newItem;
            // The screen changes its subscriptions in place (title after a refresh, URL after an
            // edit), so one object on both sides may differ from what its row shows.
            return oldSubscription != newSubscription
                    && oldSubscription.equals(newSubscription)
                    && oldSubscription.isEnabled() == newSubscription.isEnabled()
                    && Objects.equals(oldSubscription.getTitle(), newSubscription.getTitle())
                    && Objects.equals(oldSubscription.getPath(), newSubscription.getPath());
        }
        return super.areContentsTheSame(oldItemPosition, newItemPosition);
    }
}
