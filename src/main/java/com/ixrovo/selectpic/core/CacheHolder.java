package com.ixrovo.selectpic.core;

/**
 * The picker's start options under the name some callers use; see config.CacheHolder.
 */
public class CacheHolder extends com.ixrovo.selectpic.config.CacheHolder {
    private CacheHolder() {
    }
}
