/*
 * Runs an entry as soon as its whole parent chain is usable; execute hands the entry straight to
 * the handler's onExecute.
 */
package com.pingan.doctor.handler.dependency;

import com.ixrovo.usercenter.utils.Const;

import java.util.List;

public class ValidExecute extends AbstractExecute {

	protected ValidExecute(List<DependencyInfo> infoList,
			IExecuteHandler managerExecute) {
		super(infoList, managerExecute);
	}
	
	@Override
	public boolean isCurrentExecute(DependencyInfo originInfo) {
		return isValidResponseInfo(originInfo, getInfoList());
	}

	@Override
	public void execute(DependencyInfo originInfo, List<DependencyInfo> footSearch) {
		getHandler().onExecute(originInfo);
	}

	//原始请求的父结点是否有效.
	private boolean isValidResponseInfo(DependencyInfo dependencyInfo,
			List<DependencyInfo> dependencyInfoList) {
		boolean isValid = false;
		if (!Const.isInvalid(dependencyInfo) && !Const.isInvalid(dependencyInfoList)) {
			// Roots and executed entries count as valid and end the recursion; a pending entry is
			// valid only if every one of its parent types is listed and is valid itself. Example:
			// with [R, A(R), B(A)] and nothing executed, B checks A, A checks R, and R is a root,
			// so B is valid; without R, both A and B fail.
			if (!dependencyInfo.isRoot() && !dependencyInfo.isExecuted()) {
				for (Integer parentType : dependencyInfo.getParentTypeList()) {
					if (!getHandler().hasRequestType(parentType, dependencyInfoList)
							|| !isValidResponseInfo(getHandler().getResponseInfo(parentType, dependencyInfoList),
									dependencyInfoList)) {
						return isValid;
					}
				}
				return true;
			} else {
				isValid = true;
			}
		}
		return isValid;
	}
	
}
