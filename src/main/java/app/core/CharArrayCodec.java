/*
 * Decodes reader input into a char array: a string gives its characters as they stand, and an
 * array gives one char per element, either an integer cast to char or the first character of a
 * string element. Both read paths can pass the result through the optional converter, so a codec
 * built with one may return another object type. EMPTY is a shared instance with no converter.
 */
package app.core;

import com.alibaba.fastjson2.util.Fnv;

import java.lang.reflect.Type;
import java.util.Arrays;

final class CharArrayCodec extends TypeAdapter {
	static final CharArrayCodec EMPTY = new CharArrayCodec(null);

	/**
	 * Hash of the char[] class name, compared against an embedded type tag so that any other type
	 * is rejected.
	 */
	static final long TYPE_HASH = Fnv.hashCode64(char[].class.getName());
	final Resolver<char[], Object> converter;

	public CharArrayCodec(Resolver<char[], Object> converter) {
		super(char[].class);
		this.converter = converter;
	}

	@Override
	public Object readCharArray(JsonReader jsonReader, Type fieldType, Object fieldName, long features) {
		// When the next byte matches this marker, a type hash follows and must equal TYPE_HASH,
		// otherwise reading stops with an exception.
		if (jsonReader.nextIfMatch((byte) -110)) {
			long typeHash = jsonReader.readTypeHash();
			if (typeHash != TYPE_HASH) {
				throw new InvocationException("not support autoType : " + jsonReader.getTypeName());
			}
		}

		if (jsonReader.isString()) {
			// A string value is returned directly, before the converter step further down.
			return jsonReader.readStringValue().toCharArray();
		}

		Object array;
		// startArray gives the element count up front, so the array is sized exactly; -1 returns
		// null without calling the converter.
		int size = jsonReader.startArray();
		if (size == -1) {
			return null;
		} else {
			char[] chars = new char[size];
			for (int i = 0; i < chars.length; i++) {
				if (jsonReader.isInt()) {
					chars[i] = (char) jsonReader.readInt();
				} else {
					String str = jsonReader.readStringValue();
					chars[i] = str.charAt(0);
				}
			}
			array = chars;
		}

		Resolver converter = this.converter;
		if (converter != null) {
			return converter.apply(array);
		}
		return array;
	}

	@Override
	public Object readString(JsonReader jsonReader, Type fieldType, Object fieldName, long features) {
		if (jsonReader.nextIfNull()) {
			return null;
		}

		if (jsonReader.current() == '"') {
			Object array = jsonReader.readStringValue().toCharArray();
			Resolver converter = this.converter;
			if (converter != null) {
				array = converter.apply(array);
			}
			return array;
		}

		if (!jsonReader.nextIfArrayStart()) {
			throw new InvocationException(jsonReader.errorMessage("TODO"));
		}

		// The element count is not known in advance, so the buffer starts at 16 and grows by half
		// when full: reading the 17th element raises capacity from 16 to 24, and the 25th raises
		// it to 36.
		char[] chars = new char[16];
		int i = 0;
		while (!jsonReader.nextIfArrayEnd()) {
			int chars_capacity = i + 1;
			if (chars_capacity - chars.length > 0) {
				int oldCapacity = chars.length;
				int newCapacity = oldCapacity + (oldCapacity >> 1);
				if (newCapacity - chars_capacity < 0) {
					newCapacity = chars_capacity;
				}
				chars = Arrays.copyOf(chars, newCapacity);
			}

			if (jsonReader.isInt()) {
				chars[i] = (char) jsonReader.readInt();
			} else {
				String item = jsonReader.readStringValue();
				// A null string element is stored as char 0.
				chars[i] = item == null
						? 0
						: item.charAt(0);
			}
			i = chars_capacity;
		}
		jsonReader.nextIfComma();
		// Trims the buffer to the i elements actually read, so spare capacity never reaches the
		// caller.
		Object array = Arrays.copyOf(chars, i);
		Resolver converter = this.converter;
		if (converter != null) {
			array = converter.apply(array);
		}
		return array;
	}
}
