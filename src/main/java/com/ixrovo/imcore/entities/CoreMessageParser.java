/*
 * Four distinct integer action codes, 1 to 4, kept as public constants.
 */
package com.ixrovo.imcore.entities;

public class CoreMessageParser {
    public static final int ACT_IM = 1;
    public static final int ACT_DD = 2;
    public static final int ACT_NOTIFY = 3;
    public static final int ACT_SERVICE = 4;
}
