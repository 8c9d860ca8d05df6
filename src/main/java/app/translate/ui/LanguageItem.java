/*
 * Holds one language row: its display name, its code and whether it is selected. equals and
 * hashCode cover the same three fields, and LanguageDiffCallback relies on equals.
 */
package app.translate.ui;

import lib.common.util.ObjectsUtil;

public class LanguageItem {

    public String code;
    public String name;
    public boolean selected;

    /**
     * Arguments come in the order name, code, not the order of the fields.
     */
    public LanguageItem(String name, String code, boolean selected) {
        this.name = name;
        this.code = code;
        this.selected = selected;
    }

    public String getCode() {
      return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a LanguageItem.
        if (o == null || getClass() != o.getClass()) return false;
        LanguageItem that = (LanguageItem) o;
        return selected == that.selected &&
          ObjectsUtil.equal(name, that.name) &&
          ObjectsUtil.equal(code, that.code);
    }

    @Override
    public int hashCode() {
        return ObjectsUtil.hash(name, code, selected);
    }
}
