package app.core;

import com.alibaba.fastjson2.JSONFactory;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.util.DateUtils;
import com.alibaba.fastjson2.util.TypeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Reads one field of a bean: its name, types and features, and the setter, method or field it is written
 * through. The typed setters box the value and go to {@link #setValue}.
 */
public abstract class FieldMeta<T> {

    /** Turns a map into an object of the field's type. */
    interface Mapper {
        Object convert(Map map);
    }

    /** Reads date texts. */
    static final class DateParser {
        Date parseDate(String text, String format, ZoneId zone) {
            return DateUtils.parseDate(text, format, zone);
        }

        long parseMillis(String text, ZoneId zone) {
            return DateUtils.parseMillis(text, zone);
        }
    }

    /** Converts a value to a type. */
    static final class TypeCoercer {
        Object coerce(Object value, Type type) {
            return TypeUtils.cast(value, type);
        }
    }

    final String name;
    final Type genericType;
    final Class fieldType;
    final int ordinal;
    final long features;
    final String format;
    final Locale locale;
    final Object defaultValue;
    final Method method;
    final Field field;
    final PairConsumer valueSetter;
    final long offset;

    final Supplier<JSONReader.Context> configHolder = JSONFactory::createReadContext;
    final DateParser dateParser = new DateParser();
    final TypeCoercer typeCoercer = new TypeCoercer();

    public FieldMeta(String name, Type fieldType, Class fieldClass, int ordinal, long features, String format,
                     Locale locale, Object defaultValue, Method method, Field field, PairConsumer valueSetter) {
        this.name = name;
        this.genericType = fieldType;
        this.fieldType = fieldClass;
        this.ordinal = ordinal;
        this.features = features;
        this.format = format;
        this.locale = locale;
        this.defaultValue = defaultValue;
        this.method = method;
        this.field = field;
        this.valueSetter = valueSetter;
        this.offset = field != null && UnsafeAccess.unsafe != null && !Modifier.isStatic(field.getModifiers())
                ? UnsafeAccess.unsafe.objectFieldOffset(field) : -1L;
        if (field != null) {
            field.setAccessible(true);
        }
    }

    public abstract void setValue(T object, Object value);

    public void setInt(T object, int value) {
        setValue(object, value);
    }

    public void setLong(T object, long value) {
        setValue(object, value);
    }

    public void setShort(T object, short value) {
        setValue(object, value);
    }

    public void setByte(T object, byte value) {
        setValue(object, value);
    }

    public void setChar(T object, char value) {
        setValue(object, value);
    }

    public void setFloat(T object, float value) {
        setValue(object, value);
    }

    public void setDouble(T object, double value) {
        setValue(object, value);
    }

    public void setBoolean(T object, boolean value) {
        setValue(object, value);
    }

    /** Reads the field's value and sets it on {@code object}. */
    public void readField(JsonReader reader, T object) {
        setValue(object, getField(reader));
    }

    /** Reads the field's value. */
    public Object getField(JsonReader reader) {
        return reader.readAny();
    }

    /** The reader that builds an object of the field's type from a map. */
    Mapper mapperFor(JSONReader.Context context) {
        return map -> context.getObjectReader(genericType).createInstance(map, 0L);
    }

    @Override
    public String toString() {
        return name;
    }
}
