package com.ixrovo.support.util;

/**
 * App version under the name some callers use; see AppUtil.
 */
public class AppUtils extends AppUtil {
}
