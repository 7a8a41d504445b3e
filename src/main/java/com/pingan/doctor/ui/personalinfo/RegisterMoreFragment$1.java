package com.pingan.doctor.ui.personalinfo;

import android.view.View;

import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Click listener that holds the owning fragment. Clicks have no effect.
 */
@Instrumented
class RegisterMoreFragment$1 implements View.OnClickListener {
	final RegisterMoreFragment fragment;

	RegisterMoreFragment$1(RegisterMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
