/*
 * A list row with an id, title and summary, and optionally a checked state, all handed to
 * ListItem.
 */
package core.support.ui.list;

import lib.ui.kit.list.ListItem;

/**
 * Row of a ChoiceAdapter.
 */
public class SettingsItem extends ListItem {

    public SettingsItem(int id, String title, String summary) {
        super(id, title, summary);
    }

    public SettingsItem(int id, String title, String summary, boolean checked) {
        super(id, title, summary, checked);
    }
}
