// Stand-in for the statistics SDK's event property (com.yy.hiidostatis.defs.obj.Property): extra
// key/value pairs sent along with an event.
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        if (key != null) values.put(key, value == null ? "" : value);
    }

    public Map<String, String> getValues() { return new LinkedHashMap<>(values); }

    @Override
    public String toString() { return values.toString(); }
}
