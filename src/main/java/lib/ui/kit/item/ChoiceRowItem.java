package lib.ui.kit.item;

import java.util.Objects;

/**
 * Row with a title (the key) and an optional value shown under it.
 */
public class ChoiceRowItem {
    final int id;
    final String key;
    final String value;
    final boolean disabled;

    public ChoiceRowItem(int id, String key) {
        this(id, key, null, false);
    }

    public ChoiceRowItem(int id, String key, String value) {
        this(id, key, value, false);
    }

    public ChoiceRowItem(int id, String key, String value, boolean disabled) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.disabled = disabled;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return key;
    }

    public String getText() {
        return key;
    }

    public String getRule() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChoiceRowItem other = (ChoiceRowItem) o;
        return id == other.id && disabled == other.disabled
                && Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, key, value, disabled);
    }
}
