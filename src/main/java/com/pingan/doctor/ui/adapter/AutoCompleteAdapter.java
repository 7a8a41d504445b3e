/*
 * Filterable list adapter for an auto-complete field. The filter from getFilter scans a copy of
 * originalValues on the filter's worker thread and keeps the names that contain the trimmed typed
 * text. publishResults then swaps the matches into values, which getCount, getItem and getView
 * read. Each row's delete mark reports that row's name to the listener; the adapter does not
 * remove the name itself.
 */
package com.pingan.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pingan.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the hospitals the doctor already has schedules at: rows whose name contains the
 * typed text, at most maxMatch of them; each row's delete mark reports its name to the listener.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    /** Told the hospital name of the row whose delete mark was tapped. */
    public interface JointAutoCompleteAdapterListener {
        void onClick(String message);
    }

    private final Context context;
    private final List<String> originalValues;
    private final int maxMatch;
    private final JointAutoCompleteAdapterListener listener;
    /**
     * Starts empty, so nothing shows until the first filter run.
     */
    private List<String> values = new ArrayList<>();
    private Filter filter;

    public AutoCompleteAdapter(Context context, List<String> originalValues, int maxMatch,
                               JointAutoCompleteAdapterListener listener) {
        this.context = context;
        this.originalValues = originalValues;
        this.maxMatch = maxMatch;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public String getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so the ids change whenever the filtered list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_auto_complete, parent, false);
        }
        // Captured on each bind, so a recycled row's delete mark reports the name it currently
        // shows.
        final String name = values.get(position);
        ((TextView) row.findViewById(R.id.tv_hospital_name)).setText(name);
        row.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(name);
            }
        });
        return row;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    // A null or blank prefix becomes the empty string, which every string
                    // contains, so all names match, up to maxMatch.
                    String key = prefix == null ? "" : prefix.toString().trim();
                    List<String> matched = new ArrayList<>();
                    // Iterates over a copy, because filtering runs off the main thread while the
                    // shared originalValues list may change.
                    for (String value : new ArrayList<>(originalValues)) {
                        if (value != null && value.contains(key)) {
                            matched.add(value);
                            // A maxMatch of 0 or less means no limit; for example, with a maxMatch
                            // of 3 and five matches, only the first three in list order are kept.
                            if (maxMatch > 0 && matched.size() >= maxMatch) {
                                break;
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matched;
                    results.count = matched.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    values = results.values == null ? new ArrayList<>() : (List<String>) results.values;
                    // When there are no matches, observers are told the data is invalid rather
                    // than changed, so the drop-down shows nothing.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;
    }
}
