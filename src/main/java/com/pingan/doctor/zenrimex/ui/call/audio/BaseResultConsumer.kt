/*
 * A singleton RxJava consumer of BaseResult values that discards each result it receives.
 */
package com.pingan.doctor.zenrimex.ui.call.audio

import com.pingan.doctor.zenrimex.api.model.BaseResult
import io.reactivex.functions.Consumer

internal object BaseResultConsumer : Consumer<BaseResult> {
    override fun accept(baseResult: BaseResult) {


    }


}
