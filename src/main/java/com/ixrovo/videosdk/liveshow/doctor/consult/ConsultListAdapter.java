/*
 * Adapts the question list held in items to a BaseAdapter and leaves row creation, binding and
 * which rows take taps to the holder factory H. getView builds a row and its holder once, stores
 * the holder as the row's tag, and on reuse only rebinds it. Because items is public, the caller
 * changes it directly and must then call notifyDataSetChanged.
 */
package com.ixrovo.videosdk.liveshow.doctor.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrovo.videosdk.entities.PreviewQuestionVO;
import com.ixrovo.videosdk.liveshow.doctor.ConsultQuestionListener;
import com.ixrovo.videosdk.ui.views.adapter.ViewHolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Question rows of the consult page. items is filled by the consult presenter; rows are made and
 * bound by the given holder factory.
 */
public class ConsultListAdapter<H extends ViewHolderAdapter<PreviewQuestionVO, H>> extends BaseAdapter {
    public final List<PreviewQuestionVO> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final H factory;
    private ConsultQuestionListener questionListener;

    public ConsultListAdapter(Context context, H factory) {
        this.inflater = LayoutInflater.from(context);
        this.factory = factory;
    }

    public void setQuestionListener(ConsultQuestionListener listener) {
        this.questionListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PreviewQuestionVO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the question ids, so two rows holding the same question share an id.
        return items.get(position).questionId;
    }

    @Override
    public boolean isEnabled(int position) {
        // The factory decides for each row from its position, the row count and the question.
        return factory.isSelectable(position, getCount(), getItem(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        H holder;
        // A recycled view without a holder tag is not reused; a fresh row and holder are built
        // instead.
        if (view == null || view.getTag() == null) {
            view = factory.createItemView(position, inflater, parent);
            holder = factory.createHolder(position, view);
            view.setTag(holder);
        } else {
            holder = (H) view.getTag();
        }
        factory.bindItem(position, getCount(), getItem(position), holder);
        return view;
    }
}
