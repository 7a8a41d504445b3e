package com.pingan.doctor.scheme.host

import com.ixrovo.component.scheme.SchemeRequest
import com.ixrovo.component.scheme.dispatcher.core.HostDispatcher
import com.pingan.doctor.interf.IWebViewPresenter
import com.pingan.doctor.manager.ExecuteSchemeUtil

/**
 * A web page's answers to the web screen that shows it, which hands its presenter along with the
 * link: pajk://webview/department?content={"depID":..,"depName":..,"callback":..} (the department
 * chosen on the department page) and pajk://webview/reportError?content={"code":..} (a gateway
 * error of the page's own calls; -300 renews the token).
 */
class WebViewHostDispatcher : HostDispatcher {

    override fun getHost(): String {
        return "webview"
    }

    override fun dispatcher(schemeRequest: SchemeRequest): Boolean {
        val uri = schemeRequest.uri ?: return false
        val presenter = schemeRequest.any as? IWebViewPresenter ?: return false
        val content = uri.getQueryParameter("content")
        when (uri.path) {
            "/department" -> ExecuteSchemeUtil.handleDepartment(presenter, presenter.activity, content)
            "/reportError" -> ExecuteSchemeUtil.handleH5ReportError(presenter, content)
            else -> return false
        }
        return true
    }
}
