package com.pingan.doctor.ui.activities;

class ProtocolWebViewActivity$2 implements Runnable {
    final ProtocolWebViewActivity activity;

    ProtocolWebViewActivity$2(ProtocolWebViewActivity protocolWebViewActivity) {
        activity = protocolWebViewActivity;
    }

    @Override
    public native void run();
}
