/*
 * Moves an entry ahead of the earliest entry that lists it as a parent, so that parents come
 * before their dependents. isCurrentSort computes that earliest index and stores it in
 * mFirstIndex, which innerSort then reads, so the two must be called in that order on the same
 * entry.
 */
package com.pingan.doctor.handler.dependency;

import java.util.List;

public class FirstIndexSort extends AbstractSort {
	
	//其他集合中动态请求首次响应列表的位置.
	private int mFirstIndex = -1; 

	public FirstIndexSort(List<DependencyInfo> infoList) {
		super(infoList);
	}
	
	@Override
	public boolean isCurrentSort(DependencyInfo originInfo) {
		mFirstIndex = getFirstIndexInOtherInfoParents(originInfo, getInfoList());
		int originIndex = getInfoList().indexOf(originInfo);
		return mFirstIndex != -1 && originIndex > mFirstIndex;
	}

	@Override
	protected void innerSort(DependencyInfo originInfo) {
		int originIndex = getInfoList().indexOf(originInfo);
		getInfoList().remove(originInfo);
		int addIndex = 0;
		// The handler only calls this when the dependent sits before the entry, so removing the
		// entry does not shift the dependent, and the entry is inserted right in front of it at
		// the stored index.
		if (mFirstIndex < originIndex) {
			addIndex = mFirstIndex;
		} else {
			addIndex = mFirstIndex - 1;
		}
		getInfoList().add(addIndex, originInfo);
	}

	@Override
	public boolean isNeedIncreaseIndex() {
		return true;
	}
	

	/**
	 * 返回父结点中包含该请求的结点在列表中首个出现的索引值, 没有则返回-1.
	 */
	private int getFirstIndexInOtherInfoParents(
			DependencyInfo originDependencyInfo, List<DependencyInfo> list) {
		// MAX_VALUE stands for no match, so any real index is smaller; it becomes -1 at the end.
		int firstIndex = Integer.MAX_VALUE;
		for (DependencyInfo dependencyInfo : list) {
			
			for (Integer parentType : dependencyInfo.getParentTypeList()) {
				if (originDependencyInfo.getRequestType() == parentType) {
					int infoIndex = list.indexOf(dependencyInfo);
					if (infoIndex < firstIndex) {
						firstIndex = infoIndex;
					}
					break;
				}
			}
		}
		if (firstIndex == Integer.MAX_VALUE) {
			firstIndex = -1;
		}
		return firstIndex;
	}
}
