package com.pingan.doctor.ui.activities;

class ProtocolWebViewActivity$2 implements Runnable {
    final ProtocolWebViewActivity activity;

    ProtocolWebViewActivity$2(ProtocolWebViewActivity protocolWebViewActivity) {
        activity = protocolWebViewActivity;
    }

    @Override
    public void run() {
        // 超过2秒未再次按返回键，重新计数
        activity.mExitAppFlag = false;
    }
}
