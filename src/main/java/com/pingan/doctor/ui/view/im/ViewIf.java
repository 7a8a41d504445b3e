package com.pingan.doctor.ui.view.im;

import android.content.Context;

import common.framework.mvp.view.BaseView;

interface ViewIf extends BaseView{
	@Override
	void showLoadingView();
	
	@Override
	void dismissLoadingView();
	
	@Override
	void onRequestReceived(int code);
	
	@Override
	Context getAppContext();
	
	@Override
	void showToast(String msg);
	
	@Override
	void finishView();
}
