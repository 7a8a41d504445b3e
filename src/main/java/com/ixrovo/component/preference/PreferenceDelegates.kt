package com.ixrovo.component.preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences values as Kotlin properties: `var x: String? by string()` reads and writes
 * the key "x" of the file named by getSharedPreferencesName().
 */
abstract class PreferenceDelegates(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    abstract fun getSharedPreferencesName(): String

    protected val preferences: SharedPreferences
        get() = appContext.getSharedPreferences(getSharedPreferencesName(), Context.MODE_PRIVATE)

    protected fun string(default: String? = null): ReadWriteProperty<Any, String?> =
        object : ReadWriteProperty<Any, String?> {
            override fun getValue(thisRef: Any, property: KProperty<*>): String? =
                preferences.getString(property.name, default)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
                preferences.edit().putString(property.name, value).apply()
            }
        }
}
