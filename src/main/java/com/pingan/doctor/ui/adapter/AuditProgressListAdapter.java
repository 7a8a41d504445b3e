package com.pingan.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.doctor.entities.AuditEntity;

import java.util.List;

/**
 * Adapter over a list of audit entries. isEnabled always returns false, so every row is
 * display-only and ignores taps.
 */
public class AuditProgressListAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * The caller's list is kept by reference, so callers must call notifyDataSetChanged after
	 * changing it.
	 */
	private final List<AuditEntity> mEntities;
	String[] recordTypeArray = new String[] { "I", "O" };
	String[] statusArray = new String[] { "COMMITTED", "ACTIVE", "NOT_PASS" };
	private final Context mContext;

	public AuditProgressListAdapter(Context context, List<AuditEntity> entities) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mEntities = entities;
	}

	@Override
	public int getCount() {
		return mEntities.size();
	}

	@Override
	public AuditEntity getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an entry's id changes when rows are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	private static class ViewHolder {
		TextView tv_income_date;
		TextView tv_income_subject;
		TextView tv_income_status;
	}

	private int getStatusColor(String status) {
		return 0;
	}

	private String getStatusString(String status) {
		return "";
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
