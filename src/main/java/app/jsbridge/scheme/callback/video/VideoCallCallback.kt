package app.jsbridge.scheme.callback.video

import android.content.Context
import com.ixrovo.component.scheme.SchemeCallback
import com.ixrovo.component.scheme.SchemeResponse
import org.json.JSONObject

/**
 * The page's callback for one video-consult scheme call (url). It is answered once: fire hands
 * the response JSON and code to the page's callback, and isFired then stays true.
 */
class VideoCallCallback(val context: Context, val url: String, private val callback: Any?) : SchemeCallback {

    private var fired = false

    fun isFired(): Boolean = fired

    fun fire(resp: JSONObject, code: Int) {
        fired = true
        onResult(SchemeResponse(code, resp.toString()))
    }

    override fun onResult(schemeResponse: SchemeResponse) {
        (callback as? SchemeCallback)?.onResult(schemeResponse)
    }

    override fun onError(errorMsg: String) {
        fired = true
        (callback as? SchemeCallback)?.onError(errorMsg)
    }
}
