/*
 * Backs a list of audit records, one row per AuditEntity. Each row shows when the record was last
 * modified, which field changed and its new value, and the audit status as both text and color.
 * Rows reuse inflated views through a ViewHolder kept in each view's tag. Every row is disabled,
 * so the list is display-only. The entity list passed in is kept as is, not copied, so callers
 * change it and then notify the adapter.
 */
package com.pingan.doctor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.AuditEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AuditProgressListAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final List<AuditEntity> mEntities;
	String[] recordTypeArray = new String[] { "I", "O" };
	/**
	 * Status codes compared by both getStatusColor and getStatusString; index 0, 1 and 2 pick the
	 * matching branch in each, so reordering this array changes both the label and the color.
	 */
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// First use of a row slot: inflate with the parent so its layout params apply, but without
		// attaching, since the ListView adds the view itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_audit_progress, parent, false);
			holder = new ViewHolder();
			holder.tv_income_date = (TextView) convertView.findViewById(R.id.tv_income_date);
			holder.tv_income_subject = (TextView) convertView.findViewById(R.id.tv_income_subject);
			holder.tv_income_status = (TextView) convertView.findViewById(R.id.tv_income_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AuditEntity entity = getItem(position);
		// gmtModify is read as epoch milliseconds and formatted in the device's default time zone;
		// Locale.CHINA does not set the zone. A new formatter is built per row, so no
		// SimpleDateFormat instance is shared.
		holder.tv_income_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date(entity.gmtModify)));
		// Without a new value the row shows only the field name; otherwise the two are joined by a
		// full-width colon, e.g. field "A" with newValue "B" gives "A：B".
		holder.tv_income_subject.setText(entity.newValue == null ? entity.field
				: entity.field + "：" + entity.newValue);
		holder.tv_income_status.setText(getStatusString(entity.status));
		holder.tv_income_status.setTextColor(getStatusColor(entity.status));
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_income_date;
		TextView tv_income_subject;
		TextView tv_income_status;
	}

	/** statusArray order: in audit (orange), passed (green), not passed (red). */
	private int getStatusColor(String status) {
		// equals is called on the constant, so a null status matches no branch and falls through
		// to the grey default, like any unknown code.
		if (statusArray[0].equals(status)) {
			return Color.parseColor("#FF8A00");
		} else if (statusArray[1].equals(status)) {
			return Color.parseColor("#2DB84D");
		} else if (statusArray[2].equals(status)) {
			return Color.parseColor("#FF3B30");
		}
		return Color.parseColor("#999999");
	}

	/**
	 * Same three-way match as getStatusColor: the first label comes from resources, the other two
	 * are fixed strings, and an unknown or null status yields an empty label.
	 */
	private String getStatusString(String status) {
		if (statusArray[0].equals(status)) {
			return mContext.getString(R.string.auth_audit);
		} else if (statusArray[1].equals(status)) {
			return "审核通过";
		} else if (statusArray[2].equals(status)) {
			return "审核未通过";
		}
		return "";
	}

	/**
	 * Every row reports itself disabled, so taps neither select rows nor fire item clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
