/*
 * Serves as an Rx success callback. Each emitted result is passed unchanged to handleAuthResult on
 * the model bound at construction.
 */
package com.pingan.doctor.ui.im;

import io.reactivex.functions.Consumer;

import com.ixrovo.library.net.Api_DOCPLATFORM_AuthResult;

/**
 * Hands the medical-image authorisation result to MedicalImageModel.
 */
class AuthResultConsumer implements Consumer<Api_DOCPLATFORM_AuthResult> {
    private final MedicalImageModel mModel;

    AuthResultConsumer(MedicalImageModel model) {
        mModel = model;
    }

    @Override
    public void accept(Api_DOCPLATFORM_AuthResult value) throws Exception {
        mModel.handleAuthResult(value);
    }
}
