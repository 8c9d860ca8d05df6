package app.core;

/** One column of a row layout: its id (the name's hash) and its offset in the row. */
public class Column {

    public final String name;
    public final long id;
    public final long offset;
    public final ColumnType type;

    public Column(String name, long id, long offset, ColumnType type) {
        this.name = name;
        this.id = id;
        this.offset = offset;
        this.type = type;
    }
}
