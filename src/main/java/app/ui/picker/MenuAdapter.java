/*
 * Adapts a list of menu entries to a RecyclerView, each row showing an optional icon, a title and
 * an optional subtitle. The row at selectedPosition is drawn with a distinct icon tint and bold
 * text. Clicks registered in the constructor pass through dispatchClick, which calls the Listener
 * method for the item's concrete type; until setListener is called, clicks are dropped.
 */
package app.ui.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.service.R;

import lib.common.ui.list.ListViewHolder;
import common.list.LayoutInflaters;
import common.list.RecyclerAdapter;
import lib.support.ui.util.ColorUtils;
import lib.ui.kit.util.DimenUtils;

import app.ui.menu.IconMenuItem;
import app.ui.menu.ListItem;
import app.ui.menu.SwitchMenuItem;
import app.ui.menu.TitleMenuItem;

import java.util.List;

public class MenuAdapter extends RecyclerAdapter<ListItem> {
    /**
     * -1 means no row is highlighted; setting the field directly skips the row refresh.
     */
    public int selectedPosition = -1;

    public Listener listener = null;

    @SuppressLint("WrongConstant")
    public MenuAdapter(List<ListItem> items) {
        super(LayoutInflaters.fromLayout(R.layout.abc_tooltip), items);

        setOnItemClickListener(this::dispatchClick);
    }

    /**
     * The first matching instanceof check decides the callback; items of any other ListItem type
     * produce no call.
     */
    private void dispatchClick(View v, int pos) {
        if (listener == null) {
            return;
        }

        ListItem item = getItem(pos);
        if (item instanceof IconMenuItem) {
            listener.onIconItemClick((IconMenuItem) item, pos);
        } else if (item instanceof TitleMenuItem) {
            listener.onTitleItemClick((TitleMenuItem) item, pos);
        } else if (item instanceof SwitchMenuItem) {
            listener.onSwitchItemClick((SwitchMenuItem) item, pos);
        }
    }

    @Override
    public void bindView(ListViewHolder holder, ListItem item, int position) {
        boolean selected = position == selectedPosition;
        Context context = holder.itemView.getContext();
        ImageView icon = (ImageView) holder.findView(R.id.icon);
        // Hiding the icon when it is null and always setting the drawable stops a recycled row
        // from showing a previous item's icon.
        icon.setVisibility(item.getIcon() == null ? View.GONE : View.VISIBLE);
        icon.setImageDrawable(item.getIcon());
        // The selected row gets a color resource tint; other rows get the theme-resolved color.
        icon.setColorFilter(selected ? DimenUtils.getColor(context, R.color.abc_action_button_min_width_overflow_material) : ColorUtils.resolveColor(context, 2130968607));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The icon is skipped by screen readers.
            icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        TextView title = (TextView) holder.findView(R.id.title);
        title.setText(item.getTitle());
        TextView subtitle = (TextView) holder.findView(R.id.subtitle);
        subtitle.setText(item.getSubtitle());
        subtitle.setVisibility(item.getSubtitle() == null ? View.GONE : View.VISIBLE);
        // Marking the text views selected lets state-based styling apply alongside the bold
        // typeface.
        title.setSelected(selected);
        title.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        subtitle.setSelected(selected);
        subtitle.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        // An unchanged position returns early; otherwise both the old and new rows are refreshed.
        if (oldPosition == position) {
            return;
        }

        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onIconItemClick(IconMenuItem item, int position);
        void onTitleItemClick(TitleMenuItem item, int position);
        void onSwitchItemClick(SwitchMenuItem item, int position);
    }
}
