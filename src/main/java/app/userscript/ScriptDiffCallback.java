/*
 * Tells DiffUtil how user-script rows changed between two list snapshots. Script rows are the same
 * row when their script ids match. Their contents match only when every value the row displays is
 * equal. Items of any other class fall back to the base callback, and an old and a new item of
 * different classes never match.
 */
package app.userscript;

import lib.ui.kit.item.ItemDiffCallback;
import kit.core.userscript.data.entity.ScriptEntry;
import lib.common.util.ObjectsUtil;

import java.util.List;

public class ScriptDiffCallback extends ItemDiffCallback {
    public ScriptDiffCallback(List<?> oldItems, List<?> newItems) {
        super(oldItems, newItems);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldItems.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);
        // Comparing exact classes first makes the ScriptItem casts below valid for both sides.
        if (oldItem.getClass() != newItem.getClass()) {
            return false;
        }
        if (oldItem instanceof ScriptItem) {
            // Identity rests only on the database id, so a renamed or upgraded script is animated
            // as a change to its existing row, not a remove plus insert.
            return ((ScriptItem) oldItem).getScript().getId() ==
                    ((ScriptItem) newItem).getScript().getId();
        }
        return super.areItemsTheSame(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldItems.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);
        if (oldItem.getClass() != newItem.getClass()) {
            return false;
        }
        if (oldItem instanceof ScriptItem) {
            ScriptItem oldScriptItem = (ScriptItem) oldItem;
            // The global switch state is stored in every item, so toggling it marks all script
            // rows as changed and rebinds their alpha.
            if (oldScriptItem.getEnabled() != ((ScriptItem) newItem).getEnabled()) {
                return false;
            }
            ScriptEntry oldScript = oldScriptItem.getScript();
            ScriptEntry newScript = ((ScriptItem) newItem).getScript();
                // These are exactly the script fields the row binder reads; a new displayed field
                // must be added here, or its changes will not rebind the row.
                return oldScript.isEnabled() == newScript.isEnabled() &&
                        oldScript.needsReinstall() == newScript.needsReinstall() &&
                        ObjectsUtil.equal(oldScript.getName(), newScript.getName()) &&
                        ObjectsUtil.equal(oldScript.getVersion(), newScript.getVersion());
        }
        return super.areContentsTheSame(oldItemPosition, newItemPosition);
    }
}
