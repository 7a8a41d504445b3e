/*
 * Fallback execute strategy that accepts every entry and does nothing with it, so an entry no
 * earlier strategy takes waits for a later pass.
 */
package com.pingan.doctor.handler.dependency;

import java.util.List;

public class DefaultExecute extends AbstractExecute {

	protected DefaultExecute(List<DependencyInfo> infoList,
			IExecuteHandler managerExecute) {
		super(infoList, managerExecute);
	}

	@Override
	public boolean isCurrentExecute(DependencyInfo originInfo) {
		return true;
	}

	@Override
	public void execute(DependencyInfo originInfo, List<DependencyInfo> footSearch) {

	}
}
