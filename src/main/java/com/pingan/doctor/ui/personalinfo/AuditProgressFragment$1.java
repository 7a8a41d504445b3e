package com.pingan.doctor.ui.personalinfo;

import android.widget.ListView;

import com.pingan.papd.ui.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh listener that holds the owning fragment.
 */
class AuditProgressFragment$1 
	implements PullToRefreshBase.OnRefreshListener<ListView> {

	final AuditProgressFragment fragment;

	AuditProgressFragment$1(AuditProgressFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Pulling the list down asks the fragment to reload its modification data.
	 */
	@Override
	public  void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadModificationData();
	}

}
