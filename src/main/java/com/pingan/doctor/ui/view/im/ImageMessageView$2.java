package com.pingan.doctor.ui.view.im;

import android.view.View;

class ImageMessageView$2 implements View.OnLongClickListener {
    final ImageMessageView this$0;

    ImageMessageView$2(ImageMessageView outer) {
        this$0 = outer;
    }

    /**
     * Returning true consumes the long press; returning false lets the view also fire its click on
     * release.
     */
    @Override
    public boolean onLongClick(View v) {
        // 图片消息没有长按菜单
        return false;
    }
}
