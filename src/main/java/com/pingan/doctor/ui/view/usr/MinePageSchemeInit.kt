/*
 * Fills a scheme request builder with the activity as context and the parsed mine-page URI, with
 * no extra data.
 */
package com.pingan.doctor.ui.view.usr

import android.net.Uri

import com.ixrovo.component.scheme.SchemeRequest

internal class MinePageSchemeInit(private val activity: UserDeleteActivity, private val scheme: String) : (SchemeRequest.Builder) -> Unit {
    override fun invoke(builder: SchemeRequest.Builder) {
        builder.run {
            setContext(activity)
            setUri(Uri.parse(scheme))
        }
    }
}
