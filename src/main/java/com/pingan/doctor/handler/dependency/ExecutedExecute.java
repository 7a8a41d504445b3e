/*
 * Handles entries that have already executed: it notifies one again only when it lies in the
 * branch of the request just added, so finished entries outside that branch stay quiet.
 */
package com.pingan.doctor.handler.dependency;

import java.util.List;

public class ExecutedExecute extends AbstractExecute {

	protected ExecutedExecute(List<DependencyInfo> infoList,
			IExecuteHandler managerExecute) {
		super(infoList, managerExecute);
	}

	@Override
	public boolean isCurrentExecute(DependencyInfo originInfo) {
		return originInfo.isExecuted();
	}

	@Override
	public void execute(DependencyInfo originInfo, List<DependencyInfo> footSearch) {
		if (footSearch.contains(originInfo)) {
			getHandler().onExecute(originInfo);
		}
	}
}
