/*
 * Singleton writer that emits a UUID through JsonOutput.writeUuid, or a JSON null when the value
 * is null.
 */
package app.core;

import java.lang.reflect.Type;
import java.util.UUID;

/** Writes a UUID as its text. */
final class UuidObjectWriter extends WriterAdapter {

    static final UuidObjectWriter INSTANCE = new UuidObjectWriter();

    private UuidObjectWriter() {
    }

    @Override
    public void write(JsonOutput writer, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            writer.writeNull();
        } else {
            writer.writeUuid((UUID) object);
        }
    }
}
