package org.cynevel.commons.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Map工具类.
 */
public class MapTool {

    private MapTool() {
    }

    /**
     * Values become keys and keys values; of two keys with one value the last one met wins.
     */
    public static <K, V> Map<V, K> invertMap(Map<K, V> map) {
        Map<V, K> inverted = new HashMap<>(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            inverted.put(entry.getValue(), entry.getKey());
        }
        return inverted;
    }
}
