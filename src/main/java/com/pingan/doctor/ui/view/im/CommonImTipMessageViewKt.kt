/*
 * Text helpers for IM tips. ToBBC maps full-width ASCII forms and the ideographic space to plain
 * ASCII, and ToDBC does the reverse. configSpan shows the JSON content field in full-width form.
 * Using the first highlights entry, it colors a range and makes it open that entry's actionDoctor
 * URI through SchemeRouter.
 */
@file:JvmName("CommonImTipMessageViewKt")

package com.pingan.doctor.ui.view.im

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.SchemeRouter
import org.json.JSONObject

fun ToBBC(input: String): String {
    return input.replace("[\u3000\uFF00-\uFF5E]".toRegex()) {
        // Full-width forms sit 65248 (0xFEE0) above ASCII, so U+FF21 'Ａ' becomes 'A'; each match
        // becomes exactly one char.
        if (it.value[0] == '\u3000') " " else (it.value[0] - 65248).toString()
    }
}

fun ToDBC(input: String): String {
    return input.replace("[\u0020-\u007E]".toRegex()) {
        // 'A' (U+0041) becomes U+FF21, and each char maps to one char, so the length is unchanged
        // and highlight offsets into content still line up.
        if (it.value[0] == ' ') "\u3000" else (it.value[0] + 65248).toString()
    }
}

fun configSpan(msgText: String): Spannable {
    val builder = SpannableStringBuilder()

    try {
        val obj = JSONObject(msgText)
        val str = obj.getString("content")

        builder.append(ToDBC(str))
        if (obj.has("highlights")) {
            val hights = obj.optJSONArray("highlights")
            if (hights != null && hights.length() > 0) {
                val firstObj = hights.optJSONObject(0)
                var hRange = firstObj.getString("range")
                // range is "start,length": "3,4" marks four chars from index 3; a non-number
                // throws and is caught below.
                val hightLightRange = hRange.split(",").map { it.toInt() }.toList()
                // Default gray; the literal is a Long in Kotlin, hence the toInt() calls at the
                // span.
                var hightLightColor = 0xFF8E8E8E
                val color = "color"
                if (firstObj.has(color)) {
                    hRange = firstObj.getString(color)
                    if (hRange.contentEquals("blue")) {
                        hightLightColor = 0xFF3BB7FF
                    }
                }
                val jump = "actionDoctor"
                val hrefVal = firstObj.opt(jump)
                if (hrefVal != null) {
                    val start = hightLightRange.get(0)
                    val lastLength = hightLightRange.get(1)
                    val end = start + lastLength
                    builder.setSpan(object : com.ixrovo.login.ui.span.TouchableSpan(hightLightColor.toInt(), hightLightColor.toInt(), 0, 0) {
                        override fun onSpanClick(widget: View?) {
                            SchemeRouter.getInstance().dispatch(SchemeRequest.create {
                                context = BSBaseApplication.getAppContext()
                                uri = Uri.parse(hrefVal.toString())
                            })
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }
    } catch (e: Exception) {
        // Any failure, such as bad JSON, a missing content key or a range outside the text, is
        // only logged. The builder is returned with whatever was appended, possibly empty.
        e.printStackTrace()
    }
    return builder
}
