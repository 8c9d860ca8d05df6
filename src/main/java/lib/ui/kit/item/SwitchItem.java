package lib.ui.kit.item;

import java.util.Objects;

/**
 * Row with a switch. With summaryOn/summaryOff the summary follows the checked state; setSubtitle
 * replaces both with one text.
 */
public class SwitchItem {
    final int id;
    final String title;
    String summary;
    String summaryOn;
    String summaryOff;
    boolean checked;
    final boolean disabled;

    public SwitchItem(int id, String title, boolean checked) {
        this(id, title, null, checked, false);
    }

    public SwitchItem(int id, String title, String summary, boolean checked) {
        this(id, title, summary, checked, false);
    }

    public SwitchItem(int id, String title, String summary, boolean checked, boolean disabled) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.checked = checked;
        this.disabled = disabled;
    }

    public SwitchItem(int id, String title, String summaryOn, String summaryOff, boolean checked) {
        this(id, title, null, checked, false);
        this.summaryOn = summaryOn;
        this.summaryOff = summaryOff;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSubtitle(String subtitle) {
        this.summary = subtitle;
        this.summaryOn = null;
        this.summaryOff = null;
    }

    /** The summary shown for the current state. */
    String shownSummary() {
        if (summaryOn != null || summaryOff != null) {
            return checked ? summaryOn : summaryOff;
        }
        return summary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SwitchItem other = (SwitchItem) o;
        return id == other.id && checked == other.checked && disabled == other.disabled
                && Objects.equals(title, other.title) && Objects.equals(summary, other.summary)
                && Objects.equals(summaryOn, other.summaryOn) && Objects.equals(summaryOff, other.summaryOff);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, summary, summaryOn, summaryOff, checked, disabled);
    }
}
