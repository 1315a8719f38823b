/*
 * Hands out a read-only copy of an internal hash map, built on the first request under the
 * object's lock and then returned to every later caller.
 */
package media.source;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SnapshotMap {
    private final Map entries = new HashMap();
    private Map cachedMap;

    public Map snapshot() {
        Map map;
        synchronized (this) {
            if (this.cachedMap == null) {
                this.cachedMap = Collections.unmodifiableMap(new HashMap(this.entries));
            }
            map = this.cachedMap;
        }
        return map;
    }
}
