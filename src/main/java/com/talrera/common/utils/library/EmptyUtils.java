/*
 * Small checks for values of mixed kinds: an emptiness test, a null guard that throws, and a
 * null-to-empty fallback for text.
 */
package com.talrera.common.utils.library;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    /**
     * True for null, and for an empty text, collection, map or array.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength also covers primitive arrays, which an Object[] cast would not. Any
        // other non-null object counts as not empty.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    /**
     * Returns its argument so a caller can check and assign in one expression. Null throws a
     * NullPointerException with no message.
     */
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static String checkStringNull(String str) {
        return str == null ? "" : str;
    }
}
