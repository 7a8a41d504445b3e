/*
 * Fills a scheme request builder with the activity as context, the parsed order-list URI and an
 * extra-data string that carries the order filters.
 */
package com.pingan.doctor.ui.view.usr

import android.net.Uri

import com.ixrovo.component.scheme.SchemeRequest

internal class ConsultOrderSchemeInit(private val uri: String, private val activity: UserDeleteActivity, private val extData: String) : (SchemeRequest.Builder) -> Unit {
    override fun invoke(builder: SchemeRequest.Builder) {
        builder.run {
            setContext(activity)
            setUri(Uri.parse(this@ConsultOrderSchemeInit.uri))
            setExtData(extData)
        }
    }
}
