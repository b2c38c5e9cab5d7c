// Stand-in for the game's Registry: entries in registration order, each with its id.
package net.minecraft;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    /** register(registry, id, entry) */
    public static <T> T method_10230(class_2378<T> registry, class_2960 id, T entry) {
        // A duplicate id overwrites here; the game's registry throws instead.
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    /** getId: the entry's id, or null when it is not registered */
    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
