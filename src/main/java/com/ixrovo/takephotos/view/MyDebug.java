package com.ixrovo.takephotos.view;

public class MyDebug {
    /**
     * Public, static and not final, so any code can switch logging at runtime.
     */
    public static boolean LOG = true; // whether to enable logging
}
