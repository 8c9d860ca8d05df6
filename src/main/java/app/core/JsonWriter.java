package app.core;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.UUID;

/** The writer the JSON field writers write to (over fastjson2's writer). */
public class JsonWriter implements JsonOutput {

    /** Writer features a field writer checks. */
    public enum Feature {
        WriteNulls(JSONWriter.Feature.WriteNulls.mask);

        final long mask;

        Feature(long mask) {
            this.mask = mask;
        }
    }

    private final JSONWriter writer;

    public JsonWriter(JSONWriter writer) {
        this.writer = writer;
    }

    public long getFeatures() {
        return writer.getFeatures();
    }

    public void writeName(String name) {
        writer.writeName(name);
        writer.writeColon();
    }

    public void writeBigInteger(BigInteger value, long features) {
        writer.writeBigInt(value, features);
    }

    /** The writer for values of {@code type}: UUIDs have their own. */
    public WriterAdapter getObjectWriter(Class<?> type) {
        if (type == UUID.class) {
            return UuidObjectWriter.INSTANCE;
        }
        return AnyWriter.INSTANCE;
    }

    @Override
    public boolean needsTypeInfo(Object object, Type fieldType) {
        return writer.isWriteTypeInfo(object, fieldType);
    }

    @Override
    public void writeTypeName(byte[] name, long hash) {
        writer.writeTypeName(name, hash);
    }

    @Override
    public void writeFloats(float[] values) {
        writer.writeFloat(values);
    }

    @Override
    public void writeFormattedFloats(float[] values, DecimalFormat format) {
        writer.writeFloat(values, format);
    }

    @Override
    public void writeUuid(UUID value) {
        writer.writeUUID(value);
    }

    @Override
    public void writeNull() {
        writer.writeNull();
    }

    @Override
    public void writeAny(Object value) {
        writer.writeAny(value);
    }

    @Override
    public String toString() {
        return writer.toString();
    }

    /** Writes any value as fastjson2 would. */
    static final class AnyWriter extends WriterAdapter {
        static final AnyWriter INSTANCE = new AnyWriter();

        @Override
        public void write(JsonOutput writer, Object object, Object fieldName, Type fieldType, long features) {
            writer.writeAny(object);
        }
    }
}
