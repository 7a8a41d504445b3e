package com.ixrovo.support.util;

/**
 * Preferences under the name some callers use; see SharedPrefUtils.
 */
public class SharedPreferenceUtils extends SharedPrefUtils {
}
