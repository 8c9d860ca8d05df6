/*
 * Reads a JSON boolean and turns it into a T through valueFunction; readValue and readElement
 * behave the same way.
 */
package app.core;

import java.lang.reflect.Type;

public final class ValueAdapter<T>
        extends TypeAdapter<T> {
    public ValueAdapter(
            Class<T> type,
            Resolver<Boolean, T> valueFunction
    ) {
        super(type);
        this.valueFunction = valueFunction;
    }

    final Resolver<Boolean, T> valueFunction;

    @Override
    public T readValue(
            JsonReader jsonReader,
            Type fieldType,
            Object fieldName,
            long features
    ) {
        // A JSON null yields null without calling valueFunction; otherwise the result of
        // readBoolean() is passed to it.
        if (jsonReader.isNull()) {
            return null;
        } else return valueFunction.apply(
                jsonReader.readBoolean()
        );
    }

    @Override
    public T readElement(
            JsonReader jsonReader,
            Type fieldType,
            Object fieldName,
            long features
    ) {
        if (jsonReader.isNull())
            return null;
        else return valueFunction.apply(
                jsonReader.readBoolean()
        );
    }
}
