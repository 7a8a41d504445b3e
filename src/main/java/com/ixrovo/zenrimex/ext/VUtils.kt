/*
 * Gathers helpers that read the screen size in pixels from the application context, turn JSON text
 * into a map with Gson, and build a logged JSON string of the device size. The class-name lookup
 * and the JSON parse return null instead of throwing.
 */
package com.ixrovo.zenrimex.ext

import android.content.Context
import android.os.Build
import android.view.WindowManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrovo.zenrimex.apm.APM
import com.ixrovo.zenrimex.apm.Params
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

object VUtils{
    fun getCallName(cls: Any?): String? {
        // A null argument makes !! throw, which runCatching turns into null; anonymous and local
        // classes also give null because they have no canonical name.
        return kotlin.runCatching { cls!!.javaClass.canonicalName }.getOrNull()
    }

    fun getScreenHeight(): Int {
        val wm = BSBaseApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (wm != null) {
            val size = android.graphics.Point()
            // From API 18 on, getRealSize gives the full display including system bars; at API 17
            // and below, getSize is used instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.defaultDisplay.getRealSize(size)
            } else {
                wm.defaultDisplay.getSize(size)
            }
            return size.y
        }
        return BSBaseApplication.getAppContext().resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
        val wm = BSBaseApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (wm != null) {
            val size = android.graphics.Point()
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.defaultDisplay.getRealSize(size)
            } else {
                wm.defaultDisplay.getSize(size)
            }
            return size.x
        }
        return BSBaseApplication.getAppContext().resources.displayMetrics.widthPixels
    }

    fun json2map(jsonAsString: String?): Map<*, *>? {
        return kotlin.runCatching {
            // The TypeToken captures a raw HashMap, so Gson picks its default value types; null or
            // malformed input makes the parse or the cast fail, and null is returned.
            val type: Type = object : TypeToken<HashMap<*, *>>() {}.type
            Gson().fromJson<Any>(jsonAsString, type) as Map<*, *>
        }.getOrNull()
    }

    fun processDeviceWidthHeight(): String {
        val device = JSONObject()
        try {
            device.put("width", getScreenWidth().toString())
            device.put("height", getScreenHeight().toString())
        }catch (e:JSONException){
            APM.post("processDeviceWidthHeight",
                    Params.newOne().addParam("error", e.message)
            )
            device.put("width", "360")
            device.put("height", "640")
        }
        APM.post("processDeviceWidthHeight",
                Params.newOne().addParam("device", device.toString())
        )
        return device.toString()
    }
}
