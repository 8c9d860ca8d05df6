package lib.support.ui.item;

import lib.ui.kit.item.SwitchItem;

/**
 * Switch row of the site screens; bound by the SwitchBinder registered for SwitchItem.
 */
public class ToggleItem extends SwitchItem {

    public ToggleItem(int id, String title, String summary, boolean checked) {
        super(id, title, summary, checked);
    }
}
