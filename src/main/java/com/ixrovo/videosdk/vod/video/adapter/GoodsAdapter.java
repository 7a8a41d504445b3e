/*
 * Shows goods as rows in a RecyclerView and reports clicks and first showings. setData rebuilds
 * three parallel lists (goods, selection flags and shown flags) to the same length, with every
 * flag false. Callers change selection through the list from getSelectedStates and then notify the
 * adapter. Binding draws a row's selection and sets a click handler that reports the row's current
 * position. Once an event map is set, binding also sends one exposure event per row until the next
 * setData.
 */
package com.ixrovo.videosdk.vod.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_Good;
import com.ixrovo.videosdk.vod.video.view.explain.MediaExplainItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Goods explained in a replay, one MediaExplainItemView each; one entry of getSelectedStates is
 * kept per good and the selected one is drawn selected. Each good is reported as shown once.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<Api_LiveSaleApi_Good> goods = new ArrayList<>();
    /**
     * Parallel to goods, index for index; every entry is false after setData, and only callers
     * change it, through getSelectedStates.
     */
    private final List<Boolean> selectedStates = new ArrayList<>();
    /**
     * Parallel to goods; an entry turns true once that row's exposure event is sent, so rebinding
     * while scrolling sends nothing more. setData clears it.
     */
    private final List<Boolean> exposed = new ArrayList<>();
    /**
     * Base parameters for exposure events; while it is null, no exposure is sent and no row is
     * marked, so rows bound before it is set are reported on a later bind.
     */
    private HashMap<String, Object> eventMap;
    private OnItemClickListener onItemClickListener;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null data gives an empty list. Rebuilding both flag lists here keeps them as long as goods,
     * and it lets every good be reported again.
     */
    public void setData(List<Api_LiveSaleApi_Good> data) {
        goods.clear();
        selectedStates.clear();
        exposed.clear();
        if (data != null) {
            goods.addAll(data);
        }
        for (int i = 0; i < goods.size(); i++) {
            selectedStates.add(false);
            exposed.add(false);
        }
        notifyDataSetChanged();
    }

    public void setEventMap(HashMap<String, Object> eventMap) {
        this.eventMap = eventMap;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<Boolean> getSelectedStates() {
        return selectedStates;
    }

    public List<Api_LiveSaleApi_Good> getGoods() {
        return goods;
    }

    @NonNull
    @Override
    public GoodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MediaExplainItemView itemView = new MediaExplainItemView(context, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GoodHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodHolder holder, int position) {
        Api_LiveSaleApi_Good good = goods.get(position);
        holder.view.setData(good);
        // The size check covers goods grown through getGoods without setData, which leaves the
        // flag lists shorter; such rows draw unselected.
        holder.itemView.setSelected(position < selectedStates.size() && selectedStates.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not taken from the bind, so after inserts or moves the
                // listener gets the row's current index; NO_POSITION means the row is being
                // removed, and the click is dropped.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
        if (eventMap != null && position < exposed.size() && !exposed.get(position)) {
            exposed.set(position, true);
            // A copy, so one good's SPUID never lands in the shared map; the tag counts from 1, so
            // position 0 is sent as app.playback.goods-simple.1.
            HashMap<String, Object> params = new HashMap<>(eventMap);
            params.put("SPUID", good.spuId);
            ServiceManager.get().getAnalysisService().onExposureBatchEvent("", "", params,
                    "app.playback.goods-simple." + (position + 1));
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodHolder extends RecyclerView.ViewHolder {
        final MediaExplainItemView view;

        GoodHolder(MediaExplainItemView itemView) {
            super(itemView);
            this.view = itemView;
        }
    }
}
