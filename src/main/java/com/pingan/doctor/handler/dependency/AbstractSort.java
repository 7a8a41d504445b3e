/*
 * Base for the strategies that reorder the shared request list. DependencyHandler picks the first
 * sort whose isCurrentSort accepts an entry and calls sort on it, then reads isNeedIncreaseIndex
 * to decide whether to revisit the same position.
 */
package com.pingan.doctor.handler.dependency;

import java.util.List;

public abstract class AbstractSort {

	private List<DependencyInfo> mInfoList;

	public AbstractSort(List<DependencyInfo> infoList) {
		mInfoList = infoList;
	}

	protected List<DependencyInfo> getInfoList() {
		return mInfoList;
	}

	public abstract boolean isCurrentSort(DependencyInfo originInfo);

	/**
	 * 排序.
	 */
	public void sort(DependencyInfo originInfo) {
		innerSort(originInfo);
	}

	// 子类实现.
	protected abstract void innerSort(DependencyInfo originInfo);

	public abstract boolean isNeedIncreaseIndex();

}
