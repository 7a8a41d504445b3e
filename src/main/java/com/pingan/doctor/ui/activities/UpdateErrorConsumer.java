/*
 * RxJava error callback that passes the Throwable of a quick-reply update unchanged to the model's
 * onUpdateFailed.
 */
package com.pingan.doctor.ui.activities;

import io.reactivex.functions.Consumer;

/**
 * Hands a failed quick-reply update to EditModel.
 */
class UpdateErrorConsumer implements Consumer<Throwable> {
    private final EditModel mModel;

    UpdateErrorConsumer(EditModel model) {
        mModel = model;
    }

    @Override
    public void accept(Throwable value) throws Exception {
        mModel.onUpdateFailed(value);
    }
}
