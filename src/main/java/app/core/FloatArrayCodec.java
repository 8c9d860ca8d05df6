/*
 * Writes a float array, or any object the optional converter turns into one, to a JsonOutput.
 * write adds a type tag first when the writer asks for type info, while writeWithFormat skips the
 * tag and, if a DecimalFormat was given, formats each value with it. EMPTY has neither a converter
 * nor a format.
 */
package app.core;

import com.alibaba.fastjson2.JSONB;
import com.alibaba.fastjson2.util.Fnv;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

final class FloatArrayCodec extends WriterAdapter {
	static final FloatArrayCodec EMPTY = new FloatArrayCodec(null, null);

	private final Resolver<Object, float[]> converter;
	private final DecimalFormat decimalFormat;

	/**
	 * Type name bytes and hash for the type tag, both derived from the empty string.
	 */
	static final byte[] EMPTY_BYTES = JSONB.toBytes("");
	static final long EMPTY_HASH = Fnv.hashCode64("");

	public FloatArrayCodec(Resolver<Object, float[]> converter, DecimalFormat decimalFormat) {
		this.converter = converter;
		this.decimalFormat = decimalFormat;
	}

	public FloatArrayCodec(DecimalFormat decimalFormat) {
		this.decimalFormat = decimalFormat;
		this.converter = null;
	}

	@Override
	public void write(JsonOutput writer, Object object, Object fieldName, Type fieldType, long c) {
		if (writer.needsTypeInfo(object, fieldType)) {
			writer.writeTypeName(EMPTY_BYTES, EMPTY_HASH);
		}

		Object array = object;
		Resolver converter = this.converter;
		// A null object skips the converter and is passed on as null.
		if (converter != null && object != null) {
			array = converter.apply(object);
		}
		writer.writeFloats((float[]) array);
	}

	@Override
	public void writeWithFormat(JsonOutput writer, Object object, Object fieldName, Type fieldType, long c) {
		Resolver converter = this.converter;
		Object array = object;
		if (converter != null && object != null) {
			array = converter.apply(object);
		}

		// Without a format the output matches write, minus the type tag.
		if (this.decimalFormat == null) {
			writer.writeFloats((float[]) array);
		} else {
			writer.writeFormattedFloats((float[]) array, this.decimalFormat);
		}
	}
}
