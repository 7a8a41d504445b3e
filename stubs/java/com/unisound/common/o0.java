// Stand-in for the Unisound speech SDK's log switches (com.unisound.common.o0 in the SDK, which is
// not served by Maven Central): one flag per log channel of the SDK.
package com.unisound.common;

public class o0 {
    public static boolean b;
    public static boolean c;
    public static boolean d;
    public static boolean e;
    public static boolean f_4;
    public static boolean g;
    public static boolean h;
    public static boolean i;
    public static boolean j;
}
