/*
 * Feeds an alert list whose rows are an optional title, the given items, then optional exit and
 * cancel entries. The constructor builds the row texts and a parallel types array, where unset
 * slots stay TYPE_BUTTON. getView reuses a row view only when its stored type matches, and the
 * first row cannot be clicked when a title is present.
 */
package com.pingan.doctor.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;

import java.util.ArrayList;
import java.util.List;

class GridAlertAdapter extends BaseAdapter {
	public static final int TYPE_BUTTON = 0;
	public static final int TYPE_TITLE = 1;
	public static final int TYPE_EXIT = 2;
	public static final int TYPE_CANCEL = 3;

	private boolean isTitle = false;

	private List<String> items;
	private Context context;
	private int[] types;

	public GridAlertAdapter(Context context, String title, String[] items,
							String exit, String cancel) {
		if (items == null || items.length == 0) {
			this.items = new ArrayList<String>();
		} else {
			this.items = MMAlert.stringsToList(items);
		}

		// Three spare slots cover title, exit and cancel, the most rows that can be added to the
		// items.
		this.types = new int[this.items.size() + 3];
		this.context = context;

		// A null or empty title, exit or cancel string adds no row.
		if (title != null && !title.equals("")) {
			this.types[0] = TYPE_TITLE;
			this.isTitle = true;
			// The title goes in before the items, so the index items.size() used below already
			// counts it: 2 items plus a title put exit at index 3 and cancel at index 4.
			this.items.add(0, title);
		}

		if (exit != null && !exit.equals("")) {
			this.types[this.items.size()] = TYPE_EXIT;
			this.items.add(exit);
		}

		if (cancel != null && !cancel.equals("")) {
			this.types[this.items.size()] = TYPE_CANCEL;
			this.items.add(cancel);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position == 0 && isTitle) { // disable the first row (title)
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String textString = (String) getItem(position);
		int type = types[position];
		ViewHolder holder;

		// A recycled view is reused only if it was built for the same row type; otherwise a new
		// row is inflated.
		if (convertView != null
				&& ((ViewHolder) convertView.getTag()).type == type) {
			holder = ((ViewHolder) convertView.getTag());
		} else {
			holder = new ViewHolder();

			if (type == TYPE_CANCEL) {
				convertView = View.inflate(context, R.layout.alert_item, null);
			} else if (type == TYPE_BUTTON) {
				convertView = View.inflate(context, R.layout.alert_item, null);
			} else if (type == TYPE_TITLE) {
				convertView = View.inflate(context, R.layout.alert_item, null);
			} else if (type == TYPE_EXIT) {
				convertView = View.inflate(context, R.layout.alert_item, null);
			}

			holder.view = (ImageView) convertView.findViewById(R.id.imageView);
			holder.text = (TextView) convertView.findViewById(R.id.textView);
			holder.type = type;

			convertView.setTag(holder);
		}

		// The icon depends on position, not type: row 0 gets app_icon whether or not it is the
		// title.
		if (position == 0) {
			holder.view.setImageResource(R.drawable.app_icon);
		} else {
			holder.view.setImageResource(R.drawable.app_big_icon);
		}

		holder.text.setText(textString);

		return convertView;
	}

	static class ViewHolder {
		ImageView view;
		TextView text;
		int type;
	}
}
