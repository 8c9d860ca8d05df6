/*
 * Binds each user-script row in the list. The row shows the script's name, its version (only when
 * one is set) and a checkbox for the script's own enabled flag. Name, version and checkbox are
 * dimmed while the global user-script switch is off or the entry needs a reinstall. The hosting
 * screen registers one CheckedListener; every checkbox toggle is forwarded to it with the row's
 * current adapter position.
 */
package app.userscript;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import lib.common.ui.list.ListViewHolder;
import kit.core.ui.item.ScriptItemView;
import lib.support.ui.util.DimenUtils2;
import lib.support.ui.util.StringUtils;
import kit.core.userscript.data.entity.ScriptEntry;

import lib.ui.kit.item.ItemBinder;

public class ScriptAdapter extends ItemBinder<ScriptItem> {
    /**
     * Single receiver for checkbox toggles across all rows; while it is null, toggles only change
     * the on-screen checkbox.
     */
    public CheckedListener checkedListener;

    public interface CheckedListener {
        void onCheckedChanged(View view, int position, boolean checked,
                              ScriptItem item);
    }

    /**
     * Rows are recycled, so every visible attribute and the checkbox listener are set again on
     * each bind rather than only for new views.
     */
    @Override
    public void onBindViewHolder(ListViewHolder holder, ScriptItem item) {
        super.bindBase(holder, item);

        ScriptEntry scriptEntry = item.getScript();

        holder.setText(ScriptItemView.NAME_ID, scriptEntry.getName());
        // Hides the version label when the version is null or empty, so no blank gap is left after
        // the name.
        holder.setVisible(ScriptItemView.VERSION_ID,
                !StringUtils.isEmpty(scriptEntry.getVersion()));
        holder.setText(ScriptItemView.VERSION_ID,
                scriptEntry.getVersion());

        CheckBox checkBox =
                (CheckBox) holder.findView(ScriptItemView.CHECKBOX_ID);
        DimenUtils2.setSize(checkBox,
                DimenUtils2.dpToPx(holder.getContext(), 24.0F));

        checkBox.setVisibility(View.VISIBLE);
        checkBox.setClickable(true);
        checkBox.setFocusable(true);
        // Detaching the old listener first keeps setChecked below from firing the callback left
        // over from a previous binding, which would report a stale item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(scriptEntry.isEnabled());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCheckChanged(holder, item, buttonView, isChecked));
        holder.b_4.setEnabled(item.getEnabled());

        // For example, with the global switch on and needsReinstall() true, alpha is 0.5; only a
        // globally enabled script that needs no reinstall gets full opacity.
        final float alpha = item.getEnabled() && !scriptEntry.needsReinstall() ? 1 : 0.5f;
        holder.setAlpha(ScriptItemView.NAME_ID, alpha);
        holder.setAlpha(ScriptItemView.VERSION_ID, alpha);
        holder.setAlpha(ScriptItemView.CHECKBOX_ID, alpha);
    }

    /**
     * Each row spans the parent's width and sizes its height to its content.
     */
    @Override
    public ListViewHolder onCreateViewHolder(Context context,
                                           ViewGroup parent) {
        ScriptItemView view = new ScriptItemView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new ListViewHolder(view);
    }

    public void setCheckedListener(CheckedListener listener) {
        checkedListener = listener;
    }

    /**
     * The position is read when the toggle happens, not at bind time, so it stays correct after
     * rows shift; it can be RecyclerView.NO_POSITION if the row is being removed.
     */
    private void onCheckChanged(ListViewHolder holder, ScriptItem item,
                                CompoundButton buttonView, boolean isChecked) {
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(buttonView, holder.getBindingAdapterPosition(), isChecked, item);
        }
    }
}
