/*
 * Static checks: null-or-empty for collections, and non-null for any reference.
 */
package framework.core.base.util;

import java.util.Collection;

public class CheckUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
