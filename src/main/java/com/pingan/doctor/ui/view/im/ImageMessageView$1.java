package com.pingan.doctor.ui.view.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.pingan.doctor.tfs.TFSToPathManager;
import com.pingan.doctor.ui.activities.ImageViewActivity;

import android.view.View;

import com.pingan.im.core.model.MessageIm;
import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class ImageMessageView$1 implements View.OnClickListener {
    final ImageMessageView this$0;
    /**
     * Fixed when the listener is built. Rebinding a recycled row to another message does not
     * update it.
     */
    final MessageIm val$msg;

    ImageMessageView$1(ImageMessageView outer, MessageIm msg) {
        this$0 = outer;
        val$msg = msg;
    }

    @Override
    public void onClick(View v) {
        // 查看大图
        String url = val$msg.msgImgUrl;
        if (url == null) {
            return;
        }
        if (url.startsWith("tfs://")) {
            url = TFSToPathManager.get().getPrivateOriginImageUrl(url);
        }
        Context context = v.getContext();
        Intent intent = ImageViewActivity.createIntentBy(context, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
