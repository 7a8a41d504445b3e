package com.pingan.doctor.ui.im;

import android.content.Context;
import com.pingan.doctor.ui.activities.ImageViewActivity;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

@Instrumented
class Adapter$2 implements View.OnClickListener {

    final ImChatData imChatData;

    final Adapter adapter;

    Adapter$2(Adapter adapter, ImChatData imChatData) {
        this.adapter = adapter;
        this.imChatData = imChatData;
    }

    @Override
    public void onClick(View v) {
        // 点击查看大图
        Context context = v.getContext();
        context.startActivity(ImageViewActivity.createIntentBy(context, imChatData.getImageOrAudioUrl()));
    }
}
