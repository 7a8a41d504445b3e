package framework.base.push.dispatch

import android.text.TextUtils
import com.pingan.doctor.entities.push.JPushData
import com.pingan.doctor.main.PriDocApplication
import com.pingan.doctor.manager.SchemeManager

/**
 * Opens the page an action-4 push points to: the extra's link, else its operation content.
 */
object JPushDispatcher {
    @JvmStatic
    fun dispatch(data: JPushData, json: String?) {
        val url = data.extra?.linkUrl?.takeUnless { TextUtils.isEmpty(it) } ?: data.extra?.operationContent
        if (!TextUtils.isEmpty(url)) {
            SchemeManager.operateUrl(null, PriDocApplication.getAppContext(), url)
        }
    }
}
