/*
 * Returns a fixed index from the current thread's stack trace; a shorter stack throws
 * ArrayIndexOutOfBoundsException.
 */
package com.ixrovo.imcore.utils;

public class OtherUtils {

    /**
     * 返回调用栈中下标为4的元素，即调用方更上层的调用者信息
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }
}
