/*
 * Finds the entries that depend on an origin entry, directly or through other entries, looking
 * only at entries placed after the origin in the list. output returns the origin followed by those
 * entries in list order. When the origin is the last entry, nothing is scanned and output holds
 * only the origin.
 */
package com.pingan.doctor.handler.dependency;

import java.util.ArrayList;
import java.util.List;

//寻找同分支全局列表.
public class FootSearch extends AbstractSearch {

	protected FootSearch(DependencyInfo originInfo, List<DependencyInfo> list) {
		super(originInfo, list);
	}

	@Override
	public boolean isSpecialIndex() {
		return isLastIndex();
	}
	
	@Override
	public boolean isSameBranch(DependencyInfo originInfo, List<DependencyInfo> list) {
		for (DependencyInfo info : list) {
			for (Integer parentType : info.getParentTypeList()) {
				if (parentType == originInfo.getRequestType()) {
					addResponseInfo(info);
					// The recursion collects indirect dependents as well: with [R, A(R), B(A),
					// C(B)] and origin A, B is added and then C.
					if (isSameBranch(info, list)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	@Override
	public List<DependencyInfo> getSuspenseList() {
		List<DependencyInfo> list = new ArrayList<>();
		for (int i = getOriginIndex() + 1; i < getInfoList().size(); i++) {
			list.add(getInfoList().get(i));
		}
		return list;
	}
	
	/**
	 * Keeps list order rather than discovery order by walking the scanned list and keeping only
	 * the collected entries.
	 */
	public List<DependencyInfo> output() {
		List<DependencyInfo> sortList = new ArrayList<>();
		sortList.add(getOriginInfo());
		for (DependencyInfo info : getSuspenseList()) {
			if (getHeadOrFootList().contains(info)) {
				sortList.add(info);
			}
		}
		return sortList;
	}
	
	private boolean isLastIndex(){
		return getInfoList().indexOf(getOriginInfo()) == getInfoList().size() - 1;
	}
}
