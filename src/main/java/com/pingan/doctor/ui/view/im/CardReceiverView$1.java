package com.pingan.doctor.ui.view.im;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Click listener that keeps a reference to its CardReceiverView.
 */
@Instrumented
class CardReceiverView$1 implements View.OnClickListener {
    final CardReceiverView cardReceiverView;

    CardReceiverView$1(CardReceiverView cardReceiverView) {
        this.cardReceiverView = cardReceiverView;
    }

    @Override
    public void onClick(View view) {
        cardReceiverView.onClick(view);
    }
}
