package com.android.base.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the parameter map of a request (form fields or query), in the order put; null values are
 * left out, since Retrofit refuses them.
 */
public class ParamsBuilder {
    private final Map<String, Object> params = new LinkedHashMap<>();

    private ParamsBuilder() {
    }

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    /** For short query maps; same rules as {@link #create()}. */
    public static ParamsBuilder createSimple() {
        return new ParamsBuilder();
    }

    public ParamsBuilder put(String key, Object value) {
        // A null value drops the key, leaving any earlier value for that key in place.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, Object> build() {
        // The live map: put after build() still changes it.
        return params;
    }
}
