package com.pingan.doctor.ui.personalinfo;

/**
 * Runnable that holds the owning fragment. Running it has no effect.
 */
class RegisterMoreFragment$3 implements Runnable {
	final RegisterMoreFragment fragment;

	RegisterMoreFragment$3(RegisterMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
	}
}
