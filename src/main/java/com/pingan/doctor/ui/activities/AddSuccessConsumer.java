package com.pingan.doctor.ui.activities;

import io.reactivex.functions.Consumer;

import com.ixrovo.library.net.Api_DOCPLATFORM_QuickReply;

/**
 * Hands a quick reply added by the server to EditModel.
 */
class AddSuccessConsumer implements Consumer<Api_DOCPLATFORM_QuickReply> {
    private final EditModel mModel;

    AddSuccessConsumer(EditModel model) {
        mModel = model;
    }

    @Override
    public void accept(Api_DOCPLATFORM_QuickReply value) throws Exception {
        mModel.onAddSucceeded(value);
    }
}
