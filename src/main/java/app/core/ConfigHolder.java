package app.core;

import com.alibaba.fastjson2.JSONReader;

/** The shared JSON settings. */
final class ConfigHolder {

    private ConfigHolder() {
    }

    /** Readers over JSON text. */
    static JsonReader.Factory defaultReaderFactory() {
        return json -> new JsonReader(JSONReader.of(json));
    }
}
