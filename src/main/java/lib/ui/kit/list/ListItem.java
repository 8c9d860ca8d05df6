package lib.ui.kit.list;

import java.util.Objects;

/**
 * Row of an ItemAdapter: a title, an optional summary and, when built with a checked value, a
 * switch.
 */
public class ListItem {
    private final int id;
    private final String title;
    private String summary;
    private final boolean switchRow;
    private boolean checked;
    private boolean enabled = true;

    public ListItem(int id, String title) {
        this(id, title, null, false, false);
    }

    public ListItem(int id, String title, String summary) {
        this(id, title, summary, false, false);
    }

    public ListItem(int id, String title, boolean checked) {
        this(id, title, null, true, checked);
    }

    public ListItem(int id, String title, String summary, boolean checked) {
        this(id, title, summary, true, checked);
    }

    private ListItem(int id, String title, String summary, boolean switchRow, boolean checked) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.switchRow = switchRow;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** True for rows built with a checked value; they show a switch. */
    public boolean isSwitch() {
        return switchRow;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the checked state and returns the new one.
     */
    public boolean toggleChecked() {
        checked = !checked;
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ListItem other = (ListItem) o;
        return id == other.id && switchRow == other.switchRow && checked == other.checked
                && enabled == other.enabled && Objects.equals(title, other.title)
                && Objects.equals(summary, other.summary);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, summary, switchRow, checked, enabled);
    }
}
