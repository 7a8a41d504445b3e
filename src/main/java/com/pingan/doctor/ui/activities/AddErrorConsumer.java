/*
 * RxJava error callback that passes the Throwable of a quick-reply add unchanged to the model's
 * onAddFailed.
 */
package com.pingan.doctor.ui.activities;

import io.reactivex.functions.Consumer;

/**
 * Hands a failed quick-reply add to EditModel.
 */
class AddErrorConsumer implements Consumer<Throwable> {
    private final EditModel mModel;

    AddErrorConsumer(EditModel model) {
        mModel = model;
    }

    @Override
    public void accept(Throwable value) throws Exception {
        mModel.onAddFailed(value);
    }
}
