package lib.common.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the list kit. Child views are looked up by id once and cached. The row view is
 * also reachable as root, view, rowView and b_4 (all the same object as itemView).
 */
public class ListViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final View view;
    public final View rowView;
    public final View b_4;

    private final SparseArray<View> views = new SparseArray<>();

    public ListViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        this.view = itemView;
        this.rowView = itemView;
        this.b_4 = itemView;
    }

    /**
     * Cached findViewById on the row; null when the row has no view with that id.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        View child = views.get(id);
        if (child == null) {
            child = itemView.findViewById(id);
            if (child != null) {
                views.put(id, child);
            }
        }
        return (V) child;
    }

    public <V extends View> V getView(int id) {
        return findView(id);
    }

    public <V extends View> V findViewById(int id) {
        return findView(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setText(int id, CharSequence text) {
        TextView textView = findView(id);
        textView.setText(text);
    }

    public void setTextById(int id, CharSequence text) {
        setText(id, text);
    }

    public void setVisible(int id, boolean visible) {
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChecked(int id, boolean checked) {
        ((Checkable) findView(id)).setChecked(checked);
    }

    public void setImage(int id, Drawable drawable) {
        ImageView imageView = findView(id);
        imageView.setImageDrawable(drawable);
    }

    public void setIcon(int id, int resId) {
        ImageView imageView = findView(id);
        imageView.setImageResource(resId);
    }

    public void setAlpha(int id, float alpha) {
        findView(id).setAlpha(alpha);
    }
}
