package app.core;

import java.text.DecimalFormat;
import java.util.UUID;

/** What a value writer writes to. */
public interface JsonOutput {

    /** Whether {@code object} must be written with its type name (it is not of the declared type). */
    boolean needsTypeInfo(Object object, java.lang.reflect.Type fieldType);

    void writeTypeName(byte[] name, long hash);

    void writeFloats(float[] values);

    void writeFormattedFloats(float[] values, DecimalFormat format);

    void writeUuid(UUID value);

    void writeNull();

    void writeAny(Object value);
}
