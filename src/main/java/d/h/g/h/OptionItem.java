package d.h.g.h;

import lib.ui.kit.list.ListItem;

/**
 * Row of an OptionAdapter. getType is the row id and getValue the switch state. A restart is
 * required once the value differs from the one the row was built with.
 */
public class OptionItem extends ListItem {
    public final boolean initialValue;

    public OptionItem(int type, String title, String summary) {
        super(type, title, summary);
        this.initialValue = false;
    }

    public OptionItem(int type, String title, boolean value) {
        super(type, title, value);
        this.initialValue = value;
    }

    public OptionItem(int type, String title, String summary, boolean value) {
        super(type, title, summary, value);
        this.initialValue = value;
    }

    public int getType() {
        return getId();
    }

    public boolean getValue() {
        return isChecked();
    }

    public void setSubtitle(String subtitle) {
        setSummary(subtitle);
    }

    public boolean isRestartRequired() {
        return isSwitch() && isChecked() != initialValue;
    }
}
