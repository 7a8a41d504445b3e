package com.ixrovo.support.util;

/**
 * Package info under the name some callers use; see PackageUtil.
 */
public class PackageUtils extends PackageUtil {
}
