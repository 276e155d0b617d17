package com.welretia.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The packaged AT_* parameters, all kept as text. getInt and getBoolean parse on each call.
 */
public class SDKParams {

    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.get(key);
    }

    /**
     * Throws NumberFormatException when the value is not a decimal int.
     */
    public int getInt(String key) {
        return Integer.parseInt(params.get(key));
    }

    /**
     * Only "true", in any letter case, is true.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(params.get(key));
    }
}
