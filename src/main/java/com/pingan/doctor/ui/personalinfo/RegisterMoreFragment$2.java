package com.pingan.doctor.ui.personalinfo;

import android.view.View;
import android.widget.AdapterView;

import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

/**
 * Item click listener for the schedule list.
 */
@Instrumented
class RegisterMoreFragment$2 implements AdapterView.OnItemClickListener {
	final RegisterMoreFragment fragment;

	RegisterMoreFragment$2(RegisterMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public  void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, RegisterMoreFragment.class);
		// Only positions within mSchedulePlusValue are forwarded. The list must be non-null before
		// any item is clicked.
		if (fragment.mSchedulePlusValue.size() > position) {
			fragment.initView(position);
		}
	}
}
