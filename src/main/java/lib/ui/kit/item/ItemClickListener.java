package lib.ui.kit.item;

import android.view.View;

/**
 * Click on a row of a multi-type list: the row view, its adapter position and its item.
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
