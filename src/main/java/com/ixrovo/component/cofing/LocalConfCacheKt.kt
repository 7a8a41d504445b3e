@file:JvmName("LocalConfCacheKt")

package com.ixrovo.component.cofing

/**
 * The cache key is this prefix plus ".dev", ".pre", ".prod" or ".test".
 */
const val CONFIG_LOCAL_FILE_PREFIX = "app_jump_url_config"
/**
 * Asset file names chosen per env type by LocalConfCache.findConfigFile.
 */
const val ASSERTS_NAME_DEV = "app_jump_url_config_dev.json"
const val ASSERTS_NAME_PRE = "app_jump_url_config_pre.json"
const val ASSERTS_NAME_TEST = "app_jump_url_config_test.json"
const val ASSERTS_NAME_PROD = "app_jump_url_config_prod.json"
