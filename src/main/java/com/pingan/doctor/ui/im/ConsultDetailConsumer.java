/*
 * Serves as an Rx success callback. Each emitted consult detail is passed unchanged to
 * handleConsultDetail on the model bound at construction, which owns its handling.
 */
package com.pingan.doctor.ui.im;

import io.reactivex.functions.Consumer;

import com.ixrovo.library.net.Api_DOCPLATFORM_MedicalImageResult;

/**
 * Hands a medical-image consult detail to MedicalImageModel.
 */
class ConsultDetailConsumer implements Consumer<Api_DOCPLATFORM_MedicalImageResult> {
    private final MedicalImageModel mModel;

    ConsultDetailConsumer(MedicalImageModel model) {
        mModel = model;
    }

    @Override
    public void accept(Api_DOCPLATFORM_MedicalImageResult value) throws Exception {
        mModel.handleConsultDetail(value);
    }
}
