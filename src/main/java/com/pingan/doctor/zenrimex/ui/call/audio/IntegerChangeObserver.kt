/*
 * A singleton LiveData observer of Int values that ignores every value it receives.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import androidx.lifecycle.Observer

internal object IntegerChangeObserver : Observer<Int> {

    override fun onChanged(value: Int?) {

    }

}
