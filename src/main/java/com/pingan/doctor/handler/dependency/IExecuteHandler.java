/*
 * Callbacks that the execute strategies use to look up requests in a list by type and to report
 * that an entry may run.
 */
package com.pingan.doctor.handler.dependency;

import java.util.List;

public interface IExecuteHandler {

	boolean hasRequestType(int requestType, List<DependencyInfo> dependencyInfoList);
	
	DependencyInfo getResponseInfo(int requestType, List<DependencyInfo> dependencyInfoList);

	void onExecute(DependencyInfo dependencyInfo);
}
