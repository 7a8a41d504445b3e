/*
 * One static helper that reports whether a reference is non-null.
 */
package framework.base.common.util;

public class ObjectUtil {

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
