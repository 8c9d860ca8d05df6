/*
 * Writes values into a single Java field of an object for a deserializer, using a direct memory
 * write when a field offset is known and reflection otherwise. Each typed setter takes the direct
 * path only when offset is not -1 and the declared type matches its primitive exactly, and wraps
 * any reflection failure in an InvocationException naming the field. setValue is the generic entry
 * point: it drops or passes nulls, routes primitives through setCoerced to the typed setters, and
 * converts maps, date strings and other mismatched values before storing them.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

class ReflectiveFieldAdapter<T> extends FieldMeta<T> {

    /**
     * The super constructor receives field.getType() whenever fieldType is null, so the type
     * checks in the setters always have a class to compare against.
     */
    ReflectiveFieldAdapter(
            String name,
            Type fieldType,
            Class fieldClass,
            int features,
            long fieldOffset,
            String format,
            Object defaultValue,
            Field field
    ) {
        super(
                name,
                fieldType != null
                        ? fieldType
                        : field.getType(),
                fieldClass,
                features,
                fieldOffset,
                format,
                null,
                defaultValue,
                null,
                field,
                null
        );
    }

    /**
     * An offset of -1 means none is known. Requiring the exact primitive class keeps the direct
     * write the same width as the field; every other case goes through Field.setLong under
     * reflection's own conversion rules.
     */
    @Override
    public void setLong(T object, long value) {
        if (offset != -1L && fieldType == long.class) {
            UnsafeAccess.unsafe.putLong(object, offset, value);
            return;
        }
        try {
            field.setLong(object, value);
        } catch (Exception e) {
            throw new InvocationException("set " + name + " error", e);
        }
    }

    @Override
    public void setShort(T object, short value) {
        if (offset != -1L && fieldType == short.class) {
            UnsafeAccess.unsafe.putShort(object, offset, value);
            return;
        }
        try {
            field.setShort(object, value);
        } catch (Exception e) {
            throw new InvocationException("set " + name + " error", e);
        }
    }

    @Override
    public void setDouble(T object, double value) {
        if (offset != -1L && fieldType == double.class) {
            UnsafeAccess.unsafe.putDouble(object, offset, value);
            return;
        }
        try {
            field.setDouble(object, value);
        } catch (Exception e) {
            throw new InvocationException("set " + name + " error", e);
        }
    }

    @Override
    public void setValue(T object, Object value) {
        // null is skipped when the IgnoreSetNullValue bit is set in features or when the field is
        // primitive, since a primitive cannot hold null; otherwise null itself is stored below.
        if (value == null) {
            if ((features & JsonReader.Feature.IgnoreSetNullValue.mask) != 0 || fieldType.isPrimitive()) {
                return;
            }
        } else if (fieldType.isPrimitive()) {
            setCoerced(object, value);
            return;
        } else if (genericType != fieldType
                && Map.class.isAssignableFrom(fieldType)
                && value instanceof Map
                && fieldType != Map.class) {
            // Reached for a Map subtype field whose generic type differs from its raw class, when
            // the value is a Map; the value is replaced by the result of converting it with the
            // mapper for the current configuration.
            value = mapperFor(configHolder.get())
                    .convert((Map) value);
        } else if (!fieldType.isInstance(value)) {
            // Strings bound for a Date field are parsed: through parseDate when the field has a
            // format, else through parseMillis, where a result of 0 becomes null rather than a
            // Date at the epoch.
            if (value instanceof String) {
                String str = (String) value;
                if (fieldType == Date.class) {
                    if (format != null) {
                        value = dateParser.parseDate(
                                str, format,
                                DateFormats.DEFAULT_FORMAT
                        );
                    } else {
                        long millis = dateParser.parseMillis(
                                str, DateFormats.DEFAULT_FORMAT
                        );
                        value = millis == 0L
                                ? null : new Date(millis);
                    }
                }
            }
            // Anything still not an instance of fieldType, including a string headed for a
            // non-Date field, is handed to typeCoercer together with genericType.
            if (!fieldType.isInstance(value)) {
                value = typeCoercer.coerce(value, genericType);
            }
        }
        // putObject performs no type check, so the conversions above are what keep the stored
        // reference matching the field; field.set instead rejects a mismatch with an exception
        // that is rethrown as InvocationException.
        if (offset != -1L) {
            UnsafeAccess.unsafe.putObject(
                    object, offset, value
            );
            return;
        }
        try {
            field.set(object, value);
        } catch (Exception e) {
            throw new InvocationException(
                    "set " + name + " error", e
            );
        }
    }

    /**
     * Needs a non-null value, which setValue guarantees, because the error message calls
     * value.getClass(). Numbers are narrowed with the matching xxxValue() call: a Long of 300
     * stored into a byte field becomes 44. char and boolean fields accept only Character and
     * Boolean, and any other pairing, such as a String for an int field, throws.
     */
    final void setCoerced(T object, Object value) {
        Class type = fieldType;
        if (type == int.class) {
            if (value instanceof Number) {
                int intValue = ((Number) value).intValue();
                setInt(object, intValue);
                return;
            }
        } else if (type == long.class) {
            if (value instanceof Number) {
                long longValue = ((Number) value).longValue();
                setLong(object, longValue);
                return;
            }
        } else if (type == float.class) {
            if (value instanceof Number) {
                float floatValue = ((Number) value).floatValue();
                setFloat(object, floatValue);
                return;
            }
        } else if (type == double.class) {
            if (value instanceof Number) {
                double doubleValue = ((Number) value).doubleValue();
                setDouble(object, doubleValue);
                return;
            }
        } else if (type == short.class) {
            if (value instanceof Number) {
                short shortValue = ((Number) value).shortValue();
                setShort(object, shortValue);
                return;
            }
        } else if (type == byte.class) {
            if (value instanceof Number) {
                byte byteValue = ((Number) value).byteValue();
                setByte(object, byteValue);
                return;
            }
        } else if (type == char.class) {
            if (value instanceof Character) {
                char charValue = (Character) value;
                setChar(object, charValue);
                return;
            }
        } else if (type == boolean.class) {
            if (value instanceof Boolean) {
                boolean boolValue = (Boolean) value;
                setBoolean(object, boolValue);
                return;
            }
        }
        throw new InvocationException(
                "set " + name + " error, type not support "
                        + value.getClass()
        );
    }

    /**
     * setCoerced calls this only for int fields, so the direct branch applies whenever an offset
     * is known.
     */
    @Override
    public void setInt(T object, int value) {
        if (offset != -1L && fieldType == int.class) {
            UnsafeAccess.unsafe.putInt(object, offset, value);
            return;
        }
        try {
            field.setInt(object, value);
        } catch (Exception e) {
            throw new InvocationException("set " + name + " error", e);
        }
    }

    @Override
    public void setBoolean(T object, boolean value) {
        if (offset != -1L && fieldType == boolean.class) {
            UnsafeAccess.unsafe.putBoolean(object, offset, value);
            return;
        }
        try {
            field.setBoolean(object, value);
        } catch (Exception e) {
            throw new InvocationException("set " + name + " error", e);
        }
    }

    @Override
    public void setChar(T object, char value) {
        if (offset != -1L && fieldType == char.class) {
            UnsafeAccess.unsafe.putChar(object, offset, value);
            return;
        }
        try {
            field.setChar(object, value);
        } catch (Exception e) {
            throw new InvocationException("set " + name + " error", e);
        }
    }

    @Override
    public void setFloat(T object, float value) {
        if (offset != -1L && fieldType == float.class) {
            UnsafeAccess.unsafe.putFloat(object, offset, value);
            return;
        }
        try {
            field.setFloat(object, value);
        } catch (Exception e) {
            throw new InvocationException("set " + name + " error", e);
        }
    }

    /**
     * setCoerced calls this only for byte fields, after narrowing the Number with byteValue().
     */
    @Override
    public void setByte(T object, byte value) {
        if (offset != -1L && fieldType == byte.class) {
            UnsafeAccess.unsafe.putByte(object, offset, value);
            return;
        }
        try {
            field.setByte(object, value);
        } catch (Exception e) {
            throw new InvocationException("set " + name + " error", e);
        }
    }
}
