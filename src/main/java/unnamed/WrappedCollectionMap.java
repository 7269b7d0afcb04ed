package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Map view of a multimap from each key to its collection of values. Changes to the backing map
 * are reflected in the multimap.
 */
public class WrappedCollectionMap extends ViewCachingMap {

    /**
     * Either the multimap's own backing map or a smaller map; clear() tells them apart by
     * identity.
     */
    public final transient Map map;
    public final MapBackedMultimap multimap;

    /**
     * Creates a view of a {@link Map} from keys to collections of values.
     */
    public WrappedCollectionMap(MapBackedMultimap multimap, Map map) {
        super();
        this.multimap = multimap;
        this.map = map;
    }

    /**
     * Clears the whole multimap when this view covers its backing map; otherwise removes the
     * entries one by one.
     */
    @Override
    public final void clear() {
        MapBackedMultimap multimap = this.multimap;
        EnumMap backingMap = multimap.backingMap;
        // Only a view of the whole backing map may clear the entire multimap; otherwise entries go
        // one by one so other keys stay.
        if (this.map == backingMap) {
            multimap.clear();
        } else {
            EntryIterator iterator = new EntryIterator(this);
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        Map map = this.map;
        // Throws NullPointerException at once if the map is null, before the guarded lookup.
        map.getClass();

        // Lookups that reject the key's type or a null key count as absent instead of throwing.
        try {
            return map.containsKey(key);
        } catch (ClassCastException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public final Set createEntrySet() {
        return new EntrySetView(this, 0);
    }

    /**
     * The value collection is handed out wrapped by the multimap, not as the raw backing
     * collection.
     */
    public final MapEntry wrapEntry(Map.Entry entry) {
        Object key = entry.getKey();
        Collection values = (Collection) entry.getValue();
        WrappedValues wrapped = multimap.wrapValues(key, values);
        return new MapEntry(key, wrapped);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode both delegate to the backing map, so this view matches any Map
        // with the same key-to-collection mappings.
        return this == other || this.map.equals(other);
    }

    @Override
    public final Object get(Object key) {
        Map map = this.map;
        map.getClass();
        Collection collection = null;

        try {
            collection = (Collection) map.get(key);
        } catch (ClassCastException e) {
            collection = null;
        } catch (NullPointerException e) {
            collection = null;
        }

        if (collection == null) {
            return null;
        }
        return this.multimap.wrapValues(key, collection);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public Set keySet() {
        return this.multimap.keySet();
    }

    /**
     * Removes the key and returns a copy of its values, updating the multimap's size.
     */
    @Override
    public final Object remove(Object key) {
        // An absent key returns null and leaves totalSize unchanged.
        Collection collection = (Collection) this.map.remove(key);
        if (collection == null) {
            return null;
        }
        MapBackedMultimap multimap = this.multimap;
        // Values are copied before the clear, or the returned collection would be empty; a key
        // with 3 values takes totalSize from 10 to 7.
        AbstractCollection removed = CollectionFactory.create(multimap.valueFactory.sizeHint);
        removed.addAll(collection);
        int size = collection.size();
        multimap.totalSize -= size;
        collection.clear();
        return removed;
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }
}
