package app.core;

/** The kind of value a column holds. */
public enum ColumnType {
    INT, LONG, FLOAT, DOUBLE, STRING, BYTES, DATE, TIME, TEXT, BLOB, FLAG
}
