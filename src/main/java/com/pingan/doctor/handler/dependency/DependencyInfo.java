/*
 * Holds one request type and the types it depends on, plus two flags. The exist flag is set when
 * the same type is added again, and the executed flag is set once listeners have been told the
 * request may run. Neither flag has a method that clears it.
 */
package com.pingan.doctor.handler.dependency;

import com.ixrovo.usercenter.utils.Const;

import java.util.ArrayList;
import java.util.List;

public class DependencyInfo {

	private int mRequestType;
	private boolean mIsExecuted = false;
	private List<Integer> mPatentTypeList = new ArrayList<>();
	private boolean mIsExist = false;

	public DependencyInfo(int requestType, int... parentTypeList) {
		mRequestType = requestType;
		// With no parent types given, the list stays empty.
		for (Integer parentType : parentTypeList) {
			mPatentTypeList.add(parentType);
		}
	}
	
	public void setExist() {
		mIsExist = true;
	}
	
	public boolean isExist() {
		return mIsExist;
	}

	public boolean isExecuted() {
		return mIsExecuted;
	}
	
	public void setExecuted(){
		mIsExecuted = true;
	}

	public int getRequestType() {
		return mRequestType;
	}

	// 如果父结点集合无效, 则为Root结点.
	public boolean isRoot() {
		return Const.isInvalid(mPatentTypeList);
	}

	public List<Integer> getParentTypeList() {
		return mPatentTypeList;
	}
}
