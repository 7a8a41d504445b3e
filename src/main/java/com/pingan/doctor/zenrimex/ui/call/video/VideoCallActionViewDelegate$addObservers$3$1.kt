package com.pingan.doctor.zenrimex.ui.call.video

import com.pingan.doctor.zenrimex.api.model.BaseResult

import io.reactivex.functions.Consumer

/**
 * This stateless singleton is shared by every subscription, and result may arrive as null.
 */
internal object BaseResultConsumer : Consumer<BaseResult> {
    override fun accept(result: BaseResult?) {

    }
}
