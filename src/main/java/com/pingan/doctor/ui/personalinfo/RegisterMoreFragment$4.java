package com.pingan.doctor.ui.personalinfo;

import com.pingan.doctor.ui.adapter.AutoCompleteAdapter;

/**
 * Autocomplete callback tied to the owning fragment. Its clicks are ignored.
 */
class RegisterMoreFragment$4 implements AutoCompleteAdapter.JointAutoCompleteAdapterListener {
	final RegisterMoreFragment fragment;

	RegisterMoreFragment$4(RegisterMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(String message) {
	}
}
