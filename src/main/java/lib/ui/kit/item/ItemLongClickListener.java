package lib.ui.kit.item;

import android.view.View;

/**
 * Long click on a row of a multi-type list. Returns true when the click was consumed.
 */
public interface ItemLongClickListener<T> {
    boolean onItemLongClick(View view, int position, T item);
}
