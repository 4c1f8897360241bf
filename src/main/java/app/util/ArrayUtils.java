/*
 * Linear membership tests over object and int arrays, where a null array counts as containing
 * nothing.
 */
package app.util;

import java.util.Objects;

public abstract class ArrayUtils {
    /**
     * Objects.equals lets a null element match a null entry, so containsObject(new String[]{"a",
     * null}, null) returns true.
     */
    public static <T> boolean containsObject(T[] array, T element) {
        int length = array != null ? array.length : 0;
        for (int i = 0 ; i < length ; ++i) {
            if (Objects.equals(array[i], element)) {
                if (i >= 0) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    public static boolean containsInt(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }
}
