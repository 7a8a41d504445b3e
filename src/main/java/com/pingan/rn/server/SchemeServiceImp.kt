/*
 * Implements SchemeService by building a SchemeRequest from a context and a URI string, then
 * dispatching it through the SchemeRouter singleton. The four overloads differ only in which
 * argument is parsed as the URI and in whether a callback object is attached.
 */
package com.pingan.rn.server

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import com.ixrovo.component.scheme.SchemeResponse
import com.ixrovo.component.scheme.SchemeCallback
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.SchemeRouter
import com.ixrovo.healthmodulebridge.service.SchemeService

class SchemeServiceImp : SchemeService {

    override fun operateScheme(ctx: Context?, callBack: Any?, url: String?) {
        SchemeRouter.getInstance().dispatch(SchemeRequest.create {
            setContext(ctx)
            // A null url becomes a null Uri through let instead of being parsed; the other
            // overloads hand their string straight to Uri.parse.
            setUri(url?.let { Uri.parse(it) })
            setSchemeCallback(object : SchemeCallback {
                override fun onResult(schemeResponse: SchemeResponse) {
                }

                override fun onError(errorMsg: String) {
                }
            })
        })
    }

    override fun operateScheme(ctx: Context?, view: WebView?, schemeType: String?, url: String?) {
        SchemeRouter.getInstance().dispatch(SchemeRequest.create {
            setContext(ctx)
            // The url string is the URI that gets dispatched.
            setUri(Uri.parse(url))
        })
    }

    override fun operateScheme(ctx: Context?, type: String?, content: String?) {
        SchemeRouter.getInstance().dispatch(SchemeRequest.create {
            setContext(ctx)
            // Here content, not type, is the string parsed as the URI.
            setUri(Uri.parse(content))
        })
    }

    override fun operateScheme(ctx: Context?, url: String?) {
        SchemeRouter.getInstance().dispatch(SchemeRequest.create {
            setContext(ctx)
            setUri(Uri.parse(url))
        })
    }
}
