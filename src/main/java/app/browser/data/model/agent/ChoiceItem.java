/*
 * Holds one selectable row, either a user agent or a search engine depending on its type. create
 * sets id, name and value and leaves the type at user agent; of reuses create and switches the
 * type to search engine. getCode, getTitle and getUrl return id, name and value under other names.
 * Equality uses id, type, name and value and ignores state and the two times.
 */
package app.browser.data.model.agent;

import java.util.Objects;

/** A row of the choice table: a user agent (type 1) or a search engine (type 2). */
public class ChoiceItem {
    public static final int TYPE_USER_AGENT = 1;
    public static final int TYPE_SEARCH_ENGINE = 2;

    private int id;
    private String name;
    private String value;
    /**
     * A row is a user agent unless of or setType changes it.
     */
    private int type = TYPE_USER_AGENT;
    private int state;
    private long createTime;
    private long updateTime;

    public ChoiceItem() {
    }

    /**
     * Only id, name and value are set; state and both times stay 0.
     */
    public static ChoiceItem create(int id, String name, String value) {
        ChoiceItem item = new ChoiceItem();
        item.id = id;
        item.name = name;
        item.value = value;
        return item;
    }

    /** A built-in search engine entry: type 2, no value. */
    public static ChoiceItem of(int code, String name) {
        ChoiceItem item = create(code, name, null);
        item.type = TYPE_SEARCH_ENGINE;
        return item;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return getId();
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return getValue();
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The row as text, for the log. */
    public String toData() {
        // Gives the full row for logging, while toString gives only the name.
        return "ChoiceItem{id=" + id + ", type=" + type + ", name=" + name + ", value=" + value
                + ", state=" + state + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChoiceItem)) {
            return false;
        }
        ChoiceItem other = (ChoiceItem) o;
        // Two rows with the same id but different types are not equal, so a user agent and a
        // search engine never compare equal.
        return id == other.id && type == other.type && Objects.equals(name, other.name)
                && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, name, value);
    }

    @Override
    public String toString() {
        // Gives only the name, so wherever the object is turned into text the name is what
        // appears.
        return name;
    }
}
