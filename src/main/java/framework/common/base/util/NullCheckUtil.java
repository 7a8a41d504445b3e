package framework.common.base.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks over objects, text, collections, maps and arrays.
 */
public class NullCheckUtil {

    public static boolean isNull(Object object) {
        return object == null;
    }

    /** True for null, empty text, an empty collection, map or array. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /** Not null and, for text, collections, maps and arrays, not empty. */
    public static boolean isValid(Object object) {
        return !isEmpty(object);
    }
}
