package app.main.filter.model;

/**
 * The saved query of the filter screen: a name, a kind, an id, the search filter it holds, the
 * switch and the flags that pick the fields searched (0x10 title, 0x40 address, 0x20 host).
 */
public class QueryState {
    private final String name;
    private final int kind;
    private final int id;
    private final Object item;
    private boolean checked;
    private int flags;

    public QueryState(String name, int kind, int id, SearchFilter item) {
        this.name = name;
        this.kind = kind;
        this.id = id;
        this.item = item;
    }

    public QueryState(QueryState other) {
        this.name = other.name;
        this.kind = other.kind;
        this.id = other.id;
        this.item = other.item;
        this.checked = other.checked;
        this.flags = other.flags;
    }

    public String getName() {
        return name;
    }

    public int getKind() {
        return kind;
    }

    public int getId() {
        return id;
    }

    /** The search filter, or another object the state was made with. */
    public Object getItem() {
        return item;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
