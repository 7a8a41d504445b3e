/*
 * Shows a share dialog for a JSON payload that arrives as a string in the "data" extra, and hands
 * it to the scheme router when the user picks one of two targets. onCreate parses the payload
 * once. Each target button passes that same JSONObject to the sendShare lambda with share type 0
 * or 1, then closes the activity. The lambda rewrites the object in place and embeds it in a share
 * URI. A missing or unparsable payload closes the activity straight away, and the cancel button
 * closes it too.
 */
package com.pingan.doctor.share

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication
import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.SchemeRouter
import com.pingan.doctor.R
import com.ixreza.agent.android.harvest.ActivityInfo
import com.ixreza.agent.android.instrumentation.Instrumented
import java.net.URLEncoder
import org.json.JSONObject

@Instrumented
class SnsShareActivity : Activity() {
    
    override fun finish() {
        super.finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(SnsShareActivity::class.java.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_share_dialog)
        val dataStr = intent.getStringExtra("data")
        findViewById<View>(R.id.share_dlg_btn_cancel)?.setOnClickListener { finish() }
        if (dataStr == null) {
            finish()
            // The trace is ended before this early return so that the trace started above is also
            // closed on this path.
            ActivityInfo.endTraceActivity(SnsShareActivity::class.java.name)
            return
        }

        // The lambda edits the passed object in place, replacing any caller-supplied "action" and
        // "shareType" with the chosen share type.
        var sendShare = { json: JSONObject, shareType: Int ->
            json.remove("action")
            json.remove("shareType")
            json.put("shareType", shareType)
            val keyIter = json.keys()
            while (keyIter.hasNext()) {
                val key = keyIter.next()
                val value = json.opt(key)
                if (value is String) {
                    // This encodes each string value with URLEncoder's default form encoding, so
                    // "a b" becomes "a+b". Non-string values such as the numeric shareType are
                    // left as they are.
                    json.put(key, URLEncoder.encode(json.optString(key)))
                }
            }//encode json
            SchemeRouter.getInstance().open(SchemeRequest.build {
                setContext(BSBaseApplication.getAppContext())
                // The object's toString output is placed as the "content" member of an outer JSON
                // object inside the URI.
                setUri(
                    Uri.parse("pajk://social/share?content= {\"content\": $json}")
                )
            })
        }
        
        try {
            // Invalid JSON throws here, which skips the listener setup and lands in the catch
            // below.
            var json = JSONObject(dataStr)
            findViewById<View>(R.id.wx_hy)?.setOnClickListener {
                sendShare(json, 0)
                finish()
            }
            findViewById<View>(R.id.wx_pyq)?.setOnClickListener {
                sendShare(json, 1)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
        ActivityInfo.endTraceActivity(SnsShareActivity::class.java.name)
    }
    
    override fun onPause() {
        super.onPause()
    }
    
    override fun onRestart() {
        super.onRestart()
    }
    
    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }
    
    override fun onStop() {
        super.onStop()
    }
}
