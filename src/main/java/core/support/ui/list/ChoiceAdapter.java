package core.support.ui.list;

import android.view.View;

import lib.ui.kit.list.ItemAdapter;

import java.util.List;

/**
 * ItemAdapter over SettingsItem rows; switch rows are flipped before the listener is called.
 */
public class ChoiceAdapter extends ItemAdapter {
    public interface Listener {
        void onItemClick(View view, int position, SettingsItem item);
    }

    public ChoiceAdapter(List<SettingsItem> items) {
        super(items);
    }

    public void setListener(Listener listener) {
        setListener((ItemAdapter.Listener) (view, position, item) ->
                listener.onItemClick(view, position, (SettingsItem) item));
    }
}
