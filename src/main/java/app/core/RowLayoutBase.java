package app.core;

/** How the columns of a row map to an object type; a subclass finds columns by id and offset. */
public abstract class RowLayoutBase<T> {

    protected final Class type;
    protected final String name;
    protected final String alias;
    protected final long flags;
    protected final Schema<T> schema;
    protected final Resolver resolver;
    protected final Column[] columns;

    protected RowLayoutBase(Class type, String name, String alias, long flags, Schema<T> schema, Resolver resolver,
                            Column... columns) {
        this.type = type;
        this.name = name;
        this.alias = alias;
        this.flags = flags;
        this.schema = schema;
        this.resolver = resolver;
        this.columns = columns;
    }

    public abstract Column columnById(long id);

    public abstract Column columnByOffset(long offset);
}
