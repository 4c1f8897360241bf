/*
 * Builds unmodifiable sets and maps of any size. newSizedSet and newSizedMap choose an
 * array-backed or a hash-backed store by entry count. Empty and one-entry inputs use the
 * Collections empty and singleton forms instead. Every returned collection rejects changes with
 * UnsupportedOperationException.
 */
package app.util;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class CollectionUtils {
    /**
     * Duplicates collapse, so setOfArray("a", "a") holds one element. The switch only skips the
     * general loop for up to four items, and three items go through setOf3.
     */
    public static <T> Set<T> setOfArray(T... items) {
        switch (items.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(items[0]);
            case 2: {
                final Set<T> set = newSizedSet(2, false);
                set.add(items[0]);
                set.add(items[1]);
                return Collections.unmodifiableSet(set);
            }
            case 3:
                return setOf3(items[0], items[1], items[2]);
            case 4: {
                final Set<T> set = newSizedSet(4, false);
                set.add(items[0]);
                set.add(items[1]);
                set.add(items[2]);
                set.add(items[3]);
                return Collections.unmodifiableSet(set);
            }
            default:
                // For 300 items the capacity is above 256, so a HashSet(300, 1.0f) backs the
                // result, while 200 items get an ArraySet.
                final Set<T> set = newSizedSet(items.length, false);
                Collections.addAll(set, items);
                return Collections.unmodifiableSet(set);
        }
    }

    /**
     * Three equal arguments give a one-element set, although the ArraySet is still sized for
     * three.
     */
    public static <T> Set<T> setOf3(T first, T second, T third) {
        final Set<T> set = newSizedSet(3, false);
        set.add(first);
        set.add(second);
        set.add(third);
        return Collections.unmodifiableSet(set);
    }

    /**
     * Pairs keys[i] with values[i]. Mismatched lengths throw before anything is built, a repeated
     * key keeps its last value, and a null array throws NullPointerException when its length is
     * read.
     */
    public static <K, V> Map<K, V> mapOfArrays(K[] keys, V[] values) {
        final int keysLength = keys.length;
        final int valuesLength = values.length;
        if (keysLength != valuesLength) {
            throw new IllegalArgumentException("Key and values array lengths not equal: " + keysLength + " != " + valuesLength);
        }
        switch (keysLength) {
            case 0:
                return Collections.emptyMap();
            case 1:
                return Collections.singletonMap(keys[0], values[0]);
            default:
                final Map<K, V> map = newSizedMap(keysLength, false);
                for (int i = 0 ; i < keys.length ; i++) {
                    map.put(keys[i], values[i]);
                }
                return Collections.unmodifiableMap(map);
        }
    }

    /**
     * Works like mapOfArrays for three pairs. If two keys are equal, the later value replaces the
     * earlier one and the map holds two entries.
     */
    public static <K, V> Map<K, V> mapOf3(K key1, V value1, K key2, V value2, K key3, V value3) {
        final Map<K, V> map = newSizedMap(3, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Every caller here passes minimal=false. With that, true != false selects a threshold of 256
     * and a load factor of 1.0. minimal=true would give 128 and 0.75 instead. At or below the
     * threshold ArraySet is used, and above it a HashSet.
     */
    private static <T> Set<T> newSizedSet(int requestedCapacity, boolean minimal) {
        final float loadFactor = ALLOW_SMALL_COLLECTIONS != minimal ? DEFAULT_LOAD_FACTOR : MINIMAL_LOAD_FACTOR;
        final int threshold = ALLOW_SMALL_COLLECTIONS != minimal ? COLLECTION_SIZE_THRESHOLD : MINIMAL_COLLECTION_SIZE_THRESHOLD;
        return requestedCapacity <= threshold ? new ArraySet<>(requestedCapacity) : new HashSet<>(requestedCapacity, loadFactor);
    }

    /**
     * The minimal flag is ignored here. Only the 256 threshold decides between ArrayMap and HashMap.
     */
    private static <K, V> Map<K, V> newSizedMap(int requestedCapacity, boolean minimal) {
        return requestedCapacity <= COLLECTION_SIZE_THRESHOLD ? new ArrayMap<>(requestedCapacity) : new HashMap<>(requestedCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * The largest requested capacity that still gets an array-backed collection.
     */
    private static final int COLLECTION_SIZE_THRESHOLD = 256;

    /**
     * Half the default, which is 128, used only when newSizedSet is called with minimal=true.
     */
    private static final int MINIMAL_COLLECTION_SIZE_THRESHOLD = COLLECTION_SIZE_THRESHOLD / 2;

    private static final float MINIMAL_LOAD_FACTOR = 0.75f;

    private static final float DEFAULT_LOAD_FACTOR = 1.0f;

    /**
     * Compared against the minimal flag, so flipping it would swap which threshold and load factor
     * each flag value selects.
     */
    private static final boolean ALLOW_SMALL_COLLECTIONS = true;
}
