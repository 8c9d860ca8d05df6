/*
 * Plain holder of one choice's id, title and selection state.
 */
package lib.support.item;

import java.util.Objects;

/**
 * One choice of a single-choice list; the selected one shows a checked radio button.
 */
public class OptionItem {
    public final int id;
    public final String title;
    public boolean selected;

    public OptionItem(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionItem other = (OptionItem) o;
        // Selection counts in equality and in hashCode, so an item whose selected flag changed no
        // longer equals its old copy, and it must not be changed while it is a hash key.
        return id == other.id && selected == other.selected && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, selected);
    }
}
