package d.h.g.h;

import android.view.View;

import lib.ui.kit.list.ItemAdapter;

import java.util.List;

/**
 * ItemAdapter over OptionItem rows; switch rows are flipped before the listener is called.
 */
public class OptionAdapter extends ItemAdapter {
    public interface OnOptionClickListener {
        void onOptionClick(View view, int position, OptionItem item);
    }

    public OptionAdapter(List<OptionItem> items) {
        super(items);
    }

    public void setOptionListener(OnOptionClickListener listener) {
        setListener((view, position, item) -> listener.onOptionClick(view, position, (OptionItem) item));
    }
}
