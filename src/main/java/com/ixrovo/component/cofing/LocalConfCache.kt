/*
 * Keeps the jump-URL configuration JSON for the current build environment, read either from a
 * bundled asset or from a file cache. The env type from BridgeManager picks both the asset name
 * and the cache key, so each environment has its own asset and its own cache entry. A FileCache is
 * created lazily on the first file read or write and reused by later calls.
 */
package com.ixrovo.component.cofing

import android.content.Context
import android.text.TextUtils

import com.ixrovo.component.cache.FileCache

import com.ixrovo.pajkenvirenment.bridge.BridgeManager

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

const val CONFIG_LOCAL_FILE_PREFIX = "app_jump_url_config"
const val ASSERTS_NAME_DEV = "app_jump_url_config_dev.json"
const val ASSERTS_NAME_PRE = "app_jump_url_config_pre.json"
const val ASSERTS_NAME_TEST = "app_jump_url_config_test.json"
const val ASSERTS_NAME_PROD = "app_jump_url_config_prod.json"

class LocalConfCache {
    private var fileCache: FileCache? = null

    /**
     * Creates the cache once; only the Context of the first call is passed to FileCache, and later
     * contexts are ignored.
     */
    private fun checkFileCache(ctx :Context) {
        if (null == fileCache) {
            fileCache = FileCache(ctx)
        }
    }
    // Env types: 0 dev, 3 pre, 4 prod; any other value is treated as test
    private fun findConfigFile() :String {
        return when (BridgeManager.getInstance().budildConfigModule.envType()) {
            0 -> ASSERTS_NAME_DEV
            3 ->ASSERTS_NAME_PRE
            4 ->ASSERTS_NAME_PROD
            else -> ASSERTS_NAME_TEST
        }
    }
    /**
     * Cache key per environment, for example env type 3 gives "app_jump_url_config.pre".
     */
    private fun getCacheFileKey() : String {
        return when (BridgeManager.getInstance().budildConfigModule.envType()) {
            0 -> CONFIG_LOCAL_FILE_PREFIX + ".dev"
            3 ->CONFIG_LOCAL_FILE_PREFIX + ".pre"
            4 ->CONFIG_LOCAL_FILE_PREFIX + ".prod"
            else -> CONFIG_LOCAL_FILE_PREFIX + ".test"
        }
    }
    /**
     * Joins the asset's lines with no separator. On any exception it logs and returns the text
     * read so far, so the result is never null and is empty when the asset cannot be opened.
     */
    fun loadFromAssets(ctx: Context): String? {
        val jsonBuilder = StringBuilder(2000)
        var assets: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            assets = InputStreamReader(ctx.assets.open(findConfigFile()))
            reader = BufferedReader(assets)
            var str: String?
            do  {
                str = reader.readLine()
                if (null !== str)
                    jsonBuilder.append(str)
            }while (null !== str)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                assets?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return jsonBuilder.toString()
    }

    fun loadFromFile(ctx: Context): String? {
        checkFileCache(ctx)
        val key = getCacheFileKey()
        return if (!TextUtils.isEmpty(key) && null !== fileCache) {
            fileCache?.read(key, String::class.java)
        } else null
    }

    /**
     * Empty JSON is not written, so an empty value never replaces a cached copy.
     */
    fun save(confJson: String, ctx: Context) {
        checkFileCache(ctx)
        if (!TextUtils.isEmpty(confJson) && null !== fileCache) {
            fileCache?.write(getCacheFileKey(), confJson)
        }
    }
}
