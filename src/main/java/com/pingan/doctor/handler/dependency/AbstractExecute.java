/*
 * Base for the execute strategies that DependencyHandler tries in turn on each listed request. The
 * first strategy whose isCurrentExecute accepts an entry gets execute with that entry and the
 * branch list built by FootSearch.
 */
package com.pingan.doctor.handler.dependency;

import java.util.List;

public abstract class AbstractExecute {

	/**
	 * The handler's own list, kept by reference, so the strategy always sees its current contents.
	 */
	private List<DependencyInfo> mInfoList;
	private IExecuteHandler mHandler;

	protected AbstractExecute(List<DependencyInfo> infoList, IExecuteHandler executeHandler) {
		mInfoList = infoList;
		mHandler = executeHandler;
	}

	protected List<DependencyInfo> getInfoList() {
		return mInfoList;
	}

	protected IExecuteHandler getHandler() {
		return mHandler;
	}

	public abstract boolean isCurrentExecute(DependencyInfo originInfo);

	public abstract void execute(DependencyInfo originInfo, List<DependencyInfo> footSearch);

}
