/*
 * Forwards UI interaction callbacks to the matching ActionTrail method, through a lazily created
 * single instance: clicks, item clicks and selections, page selections, and menu and options item
 * selections. The view or item, the position and the original listener are passed on unchanged.
 */
package com.ixreza.agent.android.harvest.crash;

import android.view.View;

import com.ixreza.trail.ActionTrail;

public class CrashTrail{
	private CrashTrail(){
		
	}
	/**
	 * Holder delays creating the instance until getInstance is first called.
	 */
	private static class Holder{
		static CrashTrail instance = new CrashTrail();
	}
	public static CrashTrail getInstance(){
		return Holder.instance;
	}
	public void onClickEventEnter(View v, Object listener){
		ActionTrail.getInstance().onClick(v, listener);
	}

	public void onItemClickEnter(View v, int position, Object listener){
		ActionTrail.getInstance().onItemClick(v, position, listener);
	}
	public void onItemSelectedEnter(View v, int position, Object listener){
		ActionTrail.getInstance().onItemSelected(v, position, listener);
	}
	public void onPageSelectedEnter(int position, Object listener){
		ActionTrail.getInstance().onPageSelected(position, listener);
	}
	public void onMenuItemClickEnter(Object me, Object listener){
		ActionTrail.getInstance().onMenuItemClick(me, listener);
	}
	public void onOptionsItemSelectedEnter(Object mi, Object listener){
		ActionTrail.getInstance().onOptionsItemSelected(mi, listener);
	}
}
