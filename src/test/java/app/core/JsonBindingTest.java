/*
 * Covers JSON binding helpers built on fastjson2: field writers, setters that read from a reader,
 * a reflective field adapter, and char-array and BigDecimal codecs. It also tests JSON path
 * parsing and resolution, field signatures parsed from text, a parcelable bundle of share extras
 * and the HTTP request line. Every test builds its own inputs. The request helper returns
 * anonymous HttpRequest and UrlParts objects whose getters answer fixed values.
 */
package app.core;

import android.os.Parcel;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * JSON field readers and writers, JSON paths, field signatures,
 * the share-model bundle and the HTTP request line.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonBindingTest {

    /**
     * Public fields let both the lambdas and reflection reach the values.
     */
    public static class Bean {
        public byte b;
        public long n;
        public UUID id;
    }

    @Test
    public void fieldWritersAndReaders() throws Exception {
        Bean bean = new Bean();
        bean.id = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
        JSONWriter out = JSONWriter.of();
        out.startObject();
        // The writer reads the value through the getter lambda, and the name "id" becomes the key.
        UuidFieldWriter<Bean> writer = new UuidFieldWriter<>("id", 0, 0, null, null, UUID.class, UUID.class, null,
                o -> ((Bean) o).id);
        // writeValue answers true once it has written the name and the value.
        assertTrue(writer.writeValue(new JsonWriter(out), bean));
        out.endObject();
        assertEquals("{\"id\":\"123e4567-e89b-12d3-a456-426614174000\"}", out.toString());
        bean.id = null;
        // A null UUID writes nothing and answers false.
        assertFalse(writer.writeValue(new JsonWriter(JSONWriter.of()), bean));

        ByteFieldAccessor<Bean, Byte> setter = new ByteFieldAccessor<>("b", Byte.class, 0, 0, null, null, null, null,
                (o, v) -> o.b = v);
        setter.setValue(bean, 7);
        assertEquals(7, bean.b);
        setter.readField(new JsonReader(JSONReader.of("300")), bean);
        // 300 does not fit a byte, so its low 8 bits give 300 - 256 = 44.
        assertEquals(44, bean.b);

        ReflectiveFieldAdapter<Bean> field = new ReflectiveFieldAdapter<>("n", long.class, long.class, 0, 0, null, null,
                Bean.class.getField("n"));
        field.setValue(bean, 12);
        assertEquals(12L, bean.n);
        try {
            // A String can not be stored in a long field, and the error comes out as
            // InvocationException.
            field.setValue(bean, "x");
            fail();
        } catch (InvocationException expected) {
        }
        // A null leaves a primitive as it is.
        field.setValue(bean, null);
        assertEquals(12L, bean.n);

        assertArrayEquals("ab".toCharArray(),
                (char[]) CharArrayCodec.EMPTY.readString(new JsonReader(JSONReader.of("[\"a\",98]")), null, null, 0));
        JSONWriter typed = JSONWriter.ofJSONB();
        // In binary JSONB the type name comes before the value, and readCharArray must accept that
        // form.
        typed.writeTypeName(char[].class.getName());
        typed.writeString("ab");
        assertArrayEquals("ab".toCharArray(), (char[]) CharArrayCodec.EMPTY.readCharArray(
                new JsonReader(JSONReader.ofJSONB(typed.getBytes())), null, null, 0));
        Map<String, Object> map = new HashMap<>();
        map.put("value", "1.50");
        // BigDecimal equality counts scale, so this checks that "1.50" keeps two decimals rather
        // than becoming 1.5.
        assertEquals(new BigDecimal("1.50"), BigDecimalAdapter.DEFAULT.readFromMap(map, 0));
    }

    @Test
    public void jsonPaths() {
        // "#-1" parses to one shared null path.
        assertSame(ParsedPath.NullPath.NULL_PATH, ParsedPath.parse("#-1"));
        assertTrue(ParsedPath.parse("#-1").isNull());
        Object input = new Object();
        // "$" resolves to the input object itself.
        assertSame(input, ParsedPath.parse("$").resolve(input));

        Map<String, Object> doc = new HashMap<>();
        doc.put("a", Arrays.asList(1, Collections.singletonMap("b", "x")));
        // a[1] takes the second list element, which is the map, and then its "b".
        assertEquals("x", ParsedPath.parse("$.a[1].b").resolve(doc));
        // Bracket keys work like dots. Index -1 counts from the end, so with two elements it means
        // index 1.
        assertEquals("x", ParsedPath.parse("$['a'][-1]['b']").resolve(doc));
        // A missing key gives null, not an exception.
        assertNull(ParsedPath.parse("$.missing").resolve(doc));
        // For this path, toString gives back the parsed text.
        assertEquals("$.a[1].b", ParsedPath.parse("$.a[1].b").toString());
        try {
            // Resolving the null path throws.
            ParsedPath.parse("#-1").resolve(doc);
            fail();
        } catch (InvocationException expected) {
        }
        try {
            // A path that does not start with "$" is refused at parse time.
            ParsedPath.parse("a.b");
            fail();
        } catch (InvocationException expected) {
        }
    }

    @Test
    public void fieldSignature() throws Exception {
        FieldMember given = new FieldMember(Modifier.PUBLIC, "n", Bean.class, long.class);
        assertEquals(Bean.class.getField("n"), given.getField());
        // The text holds the modifier (1 is Modifier.PUBLIC), the name, the class and the type,
        // joined by '-'.
        FieldMember parsed = new FieldMember("1-b-" + Bean.class.getName() + "-byte");
        assertEquals(Bean.class.getField("b"), parsed.getField());
        assertEquals(byte.class, parsed.getDeclaringClass());
        // toString uses the nested class's name with its outer class, then the field name.
        assertEquals("JsonBindingTest.Bean.b", parsed.toString());
    }

    @Test
    public void shareModelBundle() {
        ExtraBundle bundle = new ExtraBundle.Builder().putString("a", "b").putStringArray("l", new String[]{"x"}).build();
        assertEquals("b", bundle.getString("a"));
        // Missing keys give null.
        assertNull(bundle.getString("missing"));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bundle, 0);
        // The position is reset before the builder reads the bundle back.
        parcel.setDataPosition(0);
        ExtraBundle copy = new ExtraBundle.Builder().fromParcel(parcel).build();
        parcel.recycle();
        // Keys and array values survive the round trip.
        assertEquals(bundle.getKeys(), copy.getKeys());
        assertArrayEquals(new String[]{"x"}, copy.getStringArray("l"));
        assertEquals(20170417, ShareStoryType.SHARE_STORY_ASSET.getMinVersion());
    }

    private static HttpRequest request(String method, boolean https, String path, String query, String url) {
        // Only the method, the URL parts and the https flag are supplied. The URL's toString gives
        // the full text.
        return new HttpRequest() {
            @Override
            public String getMethod() {
                return method;
            }

            @Override
            public UrlParts getUrl() {
                return new UrlParts() {
                    @Override
                    public String getPath() {
                        return path;
                    }

                    @Override
                    public String getQuery() {
                        return query;
                    }

                    @Override
                    public String toString() {
                        return url;
                    }
                };
            }

            @Override
            public boolean isHttps() {
                return https;
            }
        };
    }

    @Test
    public void requestLine() {
        HttpRequest get = request("GET", false, "/a", "b=1", "http://localhost/a?b=1");
        // Without a proxy, the line carries the path and query joined by '?'.
        assertEquals("GET /a?b=1 HTTP/1.1", RequestLineBuilder.buildRequestLine(get, Proxy.Type.DIRECT));
        // Through an HTTP proxy, a plain request names the whole URL.
        assertEquals("GET http://localhost/a?b=1 HTTP/1.1", RequestLineBuilder.buildRequestLine(get, Proxy.Type.HTTP));
        HttpRequest secure = request("POST", true, "/p", null, "https://localhost/p");
        // An https request through the proxy uses the path only, and a null query adds no '?'.
        assertEquals("POST /p HTTP/1.1", RequestLineBuilder.buildRequestLine(secure, Proxy.Type.HTTP));
    }
}
