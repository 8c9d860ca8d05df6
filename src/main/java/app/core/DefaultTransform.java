package app.core;

import com.alibaba.fastjson2.util.TypeUtils;

/** Turns a number or its text into a BigDecimal. */
final class DefaultTransform implements Resolver<Object, Object> {

    @Override
    public Object apply(Object value) {
        return TypeUtils.toBigDecimal(value);
    }
}
