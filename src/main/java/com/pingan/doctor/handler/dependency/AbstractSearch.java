/*
 * Collects, from a request list, the entries that depend on an origin entry. The constructor
 * stores the origin and the list and then runs search, so the results are ready as soon as a
 * subclass is built. Subclasses decide which entries to scan and when to skip the scan, and each
 * match is added once to the head-or-foot list.
 */
package com.pingan.doctor.handler.dependency;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSearch {

	private DependencyInfo mOriginInfo;
	private List<DependencyInfo> mInfoList;
	/**
	 * Filled by its field initializer before the constructor body runs, so it already exists when
	 * the constructor calls search.
	 */
	private List<DependencyInfo> mHeadOrFootList = new ArrayList<>();

	protected AbstractSearch(DependencyInfo originInfo, List<DependencyInfo> list){
		mOriginInfo = originInfo;
		mInfoList = list;
		search();
	}
	
	protected List<DependencyInfo> getHeadOrFootList() {
		return mHeadOrFootList;
	}

	protected DependencyInfo getOriginInfo() {
		return mOriginInfo;
	}

	protected List<DependencyInfo> getInfoList() {
		return mInfoList;
	}
	
	//判断当前分支是否都在动态列表中.
	public abstract boolean isSameBranch(DependencyInfo originInfo, List<DependencyInfo> list);
	
	//判断是否特殊值.(如为最后一个)
	public abstract boolean isSpecialIndex();
	
	protected void addResponseInfo(DependencyInfo dependencyInfo){
		if(!mHeadOrFootList.contains(dependencyInfo)){
			mHeadOrFootList.add(dependencyInfo);
		}
	}
	
	/**
	 * Gives -1 when the origin is not in the list, which makes a scan start at index 0.
	 */
	protected int getOriginIndex(){
		return mInfoList.indexOf(mOriginInfo);
	}
	
	//获取待搜索的后续分支.
	public abstract List<DependencyInfo> getSuspenseList();
	
	public void search(){
		if(!isSpecialIndex()){
			isSameBranch(mOriginInfo, getSuspenseList());
		}
	}

}
