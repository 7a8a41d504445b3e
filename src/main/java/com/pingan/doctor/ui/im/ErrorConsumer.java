/*
 * Serves as an Rx error callback, passing the failure to the static handleError together with the
 * model bound at construction.
 */
package com.pingan.doctor.ui.im;

import io.reactivex.functions.Consumer;

/**
 * Hands a failed medical-image request to MedicalImageModel.
 */
class ErrorConsumer implements Consumer<Throwable> {
    private final MedicalImageModel mModel;

    ErrorConsumer(MedicalImageModel model) {
        mModel = model;
    }

    @Override
    public void accept(Throwable value) throws Exception {
        MedicalImageModel.handleError(mModel, value);
    }
}
