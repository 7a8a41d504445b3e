/*
 * Package-private view contract that restates IBaseView's methods: showing and dismissing loading,
 * handling a request result code, giving the app context, showing toasts and finishing.
 */
package com.pingan.doctor.ui.view.im;

import android.content.Context;

import com.pingan.doctor.interf.IBaseView;
interface ViewIf extends IBaseView{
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
