/*
 * A thin wrapper that forwards each call to one fastjson2 reader, so field readers depend only on
 * this type. Every read or nextIf call moves that single shared position forward, so callers must
 * make them in the order the JSON text runs.
 */
package app.core;

import com.alibaba.fastjson2.JSONReader;

import java.math.BigDecimal;
import java.math.BigInteger;

/** The reader the JSON field readers pull values from (over fastjson2's reader). */
public class JsonReader {

    /** Reader features a field reader checks. */
    public enum Feature {
        /**
         * Each constant carries fastjson2's own bit mask, so it can be tested against the value
         * that getFeatures returns.
         */
        NullOnError(JSONReader.Feature.NullOnError.mask),
        IgnoreSetNullValue(JSONReader.Feature.IgnoreSetNullValue.mask);

        final long mask;

        Feature(long mask) {
            this.mask = mask;
        }
    }

    /** Makes a reader for a JSON text. */
    public interface Factory {
        JsonReader create(String json);
    }

    private final JSONReader reader;

    public JsonReader(JSONReader reader) {
        this.reader = reader;
    }

    public char current() {
        return reader.current();
    }

    public String errorMessage(String message) {
        return reader.info(message);
    }

    public String getTypeName() {
        return reader.getString();
    }

    public long getFeatures(long features) {
        return reader.features(features);
    }

    public boolean isInt() {
        return reader.isInt();
    }

    public boolean isNull() {
        return reader.isNull();
    }

    public boolean isString() {
        return reader.isString();
    }

    /**
     * The nextIf methods consume the token only when it matches and report whether it did, so a
     * caller can probe without committing.
     */
    public boolean nextIfArrayEnd() {
        return reader.nextIfArrayEnd();
    }

    public boolean nextIfArrayStart() {
        return reader.nextIfArrayStart();
    }

    public boolean nextIfComma() {
        return reader.nextIfComma();
    }

    public boolean nextIfMatch(byte type) {
        return reader.nextIfMatch(type);
    }

    public boolean nextIfNull() {
        return reader.nextIfNull();
    }

    public Object readAny() {
        return reader.readAny();
    }

    public BigDecimal readBigDecimal() {
        return reader.readBigDecimal();
    }

    public BigInteger readBigInteger() {
        return reader.readBigInteger();
    }

    public Boolean readBoolean() {
        return reader.readBool();
    }

    /**
     * This is the primitive int variant. readInteger below returns a boxed Integer, so the two
     * differ in how a JSON null can come back.
     */
    public int readInt() {
        return reader.readInt32Value();
    }

    public Integer readInteger() {
        return reader.readInt32();
    }

    public String readStringValue() {
        return reader.readString();
    }

    /**
     * Reads the next type name as a hash rather than as a string.
     */
    public long readTypeHash() {
        return reader.readTypeHashCode();
    }

    public int startArray() {
        return reader.startArray();
    }
}
