/*
 * Lets callers work with MenuItem rows while the base ItemAdapter runs the list.
 * setItemClickListener wraps the caller's listener and casts each clicked item to MenuItem before
 * passing it on.
 */
package lib.support.item;

import android.view.View;

import lib.ui.kit.list.ItemAdapter;

import java.util.List;

/**
 * ItemAdapter over MenuItem entries.
 */
public class MenuAdapter extends ItemAdapter {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MenuItem item);
    }

    public MenuAdapter(List<MenuItem> items) {
        super(items);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        setListener((view, position, item) -> listener.onItemClick(view, position, (MenuItem) item));
    }
}
