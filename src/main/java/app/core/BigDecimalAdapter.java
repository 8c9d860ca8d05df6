/*
 * Reads BigDecimal values either from a JSON number or from a map, then passes each through the
 * optional transformer before returning it. Both number paths read with readBigDecimal; the map
 * path looks up the value under one of two keys and converts anything that is not already a
 * BigDecimal with a DefaultTransform.
 */
package app.core;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;

final class BigDecimalAdapter extends TypeAdapter {
    /**
     * Shared instance with no transformer, so it returns each value exactly as read.
     */
    static final BigDecimalAdapter DEFAULT = new BigDecimalAdapter(null);
    final Resolver<BigDecimal, Object> transformer;
    private Resolver converter = new DefaultTransform();

    public BigDecimalAdapter(Resolver<BigDecimal, Object> transformer) {
        super(BigDecimal.class);
        this.transformer = transformer;
    }

    @Override
    public Object readNumber(JsonReader renderer, Type viewType, Object data, long viewOptions) {
        Object value = renderer.readBigDecimal();
        return transformer != null ? ((Resolver) transformer).apply(value) : value;
    }

    @Override
    public Object readNumberRaw(JsonReader renderer, Type viewType, Object data, long viewOptions) {
        Object value = renderer.readBigDecimal();
        return transformer != null ? ((Resolver) transformer).apply(value) : value;
    }

    @Override
    public Object readFromMap(Map map, long viewOptions) {
        // The "value" key wins; "$numberDecimal" is only consulted when "value" is absent or maps
        // to null.
        Object v = map.get("value");
        if (v == null) {
            v = map.get("$numberDecimal");
        }
        BigDecimal valRaw = (v instanceof BigDecimal ? (BigDecimal) v : (BigDecimal) converter.apply(v));
        return transformer != null ? transformer.apply(valRaw) : valRaw;
    }
}
