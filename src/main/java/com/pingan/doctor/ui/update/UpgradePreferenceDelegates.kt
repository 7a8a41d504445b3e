/*
 * Exposes app_update as a nullable String property stored in the SharedPreferences file named
 * "others", through PreferenceDelegates' string() delegate.
 */
package com.pingan.doctor.ui.update

import android.content.Context
import com.ixrovo.component.preference.PreferenceDelegates

class UpgradePreferenceDelegates(context: Context) : PreferenceDelegates(context) {
    override fun getSharedPreferencesName(): String = PREF_NAME

    var app_update: String? by string()

    companion object {
        const val PREF_NAME = "others"
    }
}
