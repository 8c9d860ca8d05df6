package lib.ui.kit.item;

import java.util.Objects;

/**
 * Section title row of a multi-type list.
 */
public class HeaderItem {
    public final String title;
    public boolean header = true;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHeader() {
        return header;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HeaderItem other = (HeaderItem) o;
        return header == other.header && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, header);
    }
}
