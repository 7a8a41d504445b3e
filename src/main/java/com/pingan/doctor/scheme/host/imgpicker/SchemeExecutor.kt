package com.pingan.doctor.scheme.host.imgpicker

import android.content.Intent
import android.net.Uri

/**
 * Turns a result scheme (medical://upload?action=...&targetImg=...&img=...) into the result
 * Intent: the scheme as its data and each query parameter as a string extra.
 */
object SchemeExecutor {
    @JvmStatic
    fun parse(uri: Uri): Intent {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                intent.putExtra(name, uri.getQueryParameter(name))
            }
        }
        return intent
    }
}
