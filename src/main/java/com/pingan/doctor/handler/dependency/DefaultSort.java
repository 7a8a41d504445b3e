/*
 * Fallback sort that accepts every entry, leaves the list unchanged and asks for no revisit, so
 * the backward walk moves on.
 */
package com.pingan.doctor.handler.dependency;

import java.util.List;

public class DefaultSort extends AbstractSort {

	public DefaultSort(List<DependencyInfo> infoList) {
		super(infoList);
	}
	
	@Override
	public boolean isCurrentSort(DependencyInfo originInfo) {
		return true;
	}

	@Override
	protected void innerSort(DependencyInfo originInfo) {

	}

	@Override
	public boolean isNeedIncreaseIndex() {
		return false;
	}
}
