/*
 * Loads the goods linked to a video into a horizontal list and keeps track of which item is
 * selected. loadGoods requests the goods over the network. A non-empty result replaces both the
 * local list and the adapter data and reports success to the ResultCallback, while an error or an
 * empty list reports failure. selectItem marks one item as selected, scrolls to it, reports
 * analytics and tells the ExplainListener; tapping an item that is already selected opens its
 * detail page instead. selectGood finds an item by spuId and selects it without opening a page.
 */
package com.ixrovo.videosdk.vod.video.view.explain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_Good;
import com.ixrovo.video.goods.dependent.LiveSaleApiService;
import com.ixrovo.video.goods.entities.Api_LiveSaleApi_LiveGoodsExt;
import com.ixrovo.videosdk.utils.UrlUtils;
import com.ixrovo.videosdk.vod.video.adapter.GoodsAdapter;
import com.ixrovo.videosdk.vod.video.adapter.SpaceItemDecoration;

import video.sdk.core.service.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.pingan.doctor.R;

/**
 * 视频讲解视图
 */
public class VideoExplainView extends RelativeLayout {

    private Context context;
    private RecyclerView recyclerView;
    private GoodsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private HashMap<String, Object> eventMap;
    /**
     * Indexed in the same order as the adapter positions, because updateGoods fills both from the
     * same list.
     */
    private List<Api_LiveSaleApi_Good> goods = new ArrayList<>();
    private ExplainListener explainListener;
    /**
     * Kept across loads, so calling loadGoods with a null callback reuses the earlier one.
     */
    private ResultCallback resultCallback;

    public VideoExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    public VideoExplainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        try {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.ls_media_explain_layout, this, true);
            recyclerView = (RecyclerView) view.findViewById(R.id.explanation_list);
            // Spacing between items comes from album_item_divide_width.
            recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.album_item_divide_width)));
            layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GoodsAdapter(context);
            recyclerView.setAdapter(adapter);

            // Taps call selectItem with isJumpDetailPage set to true, so a second tap on the
            // selected item opens its detail page.
            adapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        selectItem(position, true);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Checks again that the list is not empty; a null or empty response goes to the failure path.
     */
    private void handleGoodsResponse(Api_LiveSaleApi_LiveGoodsExt ext) {
        if (ext != null && ext.liveGoods != null && ext.liveGoods.size() > 0) {
            updateGoods(ext.liveGoods);
            if (resultCallback != null) {
                resultCallback.onResult(true);
            }
        } else {
            notifyLoadFailed();
        }
    }

    private void notifyLoadFailed() {
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    /**
     * The goods are copied into this view's own list, while the adapter receives the list passed
     * in. The event map is passed again so the adapter holds the current one.
     */
    private void updateGoods(List<Api_LiveSaleApi_Good> goods) {
        try {
            if (!this.goods.isEmpty()) {
                this.goods.clear();
            }
            this.goods.addAll(goods);
            adapter.setData(goods);
            adapter.setEventMap(eventMap);
        } catch (Exception e) {
        }
    }

    private void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * A null callback keeps the one already stored, so results still reach an earlier caller.
     */
    public void loadGoods(String videoId, long vid, ResultCallback callback) {
        try {
            if(callback != null) {
                setResultCallback(callback);
            }
            LiveSaleApiService.requestLiveGoods(context, 0, videoId, vid, new NetworkService.OnResponseListener<Api_LiveSaleApi_LiveGoodsExt>() {
                @Override
                public void onComplete(boolean isSuccess, Api_LiveSaleApi_LiveGoodsExt responseData, int errorCode, String errorMsg) {
                    // Success needs the flag, a response body and a non-empty liveGoods list. An
                    // empty list counts as failure, and CombinedExplainCommentView then hides its
                    // toggle row.
                    if (isSuccess && responseData != null && responseData.liveGoods != null && responseData.liveGoods.size() > 0) {
                        handleGoodsResponse(responseData);
                    } else {
                        notifyLoadFailed();
                    }
                }

                @Override
                public void onInernError(int httpCode, String httpMsg) {
                    // Transport-level errors are also reported as a failed load.
                    notifyLoadFailed();
                }
            });
        } catch (Exception e) {
        }
    }

    public void selectItem(int index, boolean isJumpDetailPage) {
        try {
            // An index outside the adapter's selected-state list throws, and the catch below
            // swallows it, so such a call does nothing.
            if (adapter.getSelectedStates().get(index)) {
                if(isJumpDetailPage) {
                    // On a repeat tap the detail page opens only if the item exists and has a
                    // non-empty URL.
                    if(this.goods != null && this.goods.size() > index
                            && !TextUtils.isEmpty(this.goods.get(index).goodsDetailUrl)) {
                        UrlUtils.openUrl(context.getApplicationContext(), this.goods.get(index).goodsDetailUrl);
                    }
                    if(eventMap != null && this.goods != null && this.goods.size() > index) {
                        eventMap.put("SPUID", this.goods.get(index).spuId);
                        // Event ids use a one-based position. For example, index 0 gives
                        // "app.playback.goods-complex.1".
                        EventReporter.onClickEvent(context, "", "", eventMap,
                                "app.playback.goods-complex." + (index + 1));
                    }
                }
                return;
            }
            // Marks the target item, then clears every other position up to the adapter's item
            // count, which leaves at most one item selected.
            adapter.getSelectedStates().set(index, true);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i != index) {
                    adapter.getSelectedStates().set(i, false);
                }
            }

            recyclerView.scrollToPosition(index);
            layoutManager.scrollToPosition(index);
            // The final call places the item at the start of the horizontal list with an offset of
            // 0.
            layoutManager.scrollToPositionWithOffset(index, 0);
            adapter.notifyDataSetChanged();

            if(eventMap != null) {
                // SPUID is written into the same map object that setEventMap received, so the
                // caller sees the change.
                eventMap.put("SPUID", this.goods.get(index).spuId);
                // The click event is sent only for user taps, while the exposure event is sent for
                // both taps and selections made through selectGood.
                if(isJumpDetailPage) {
                    EventReporter.onClickEvent(context, "", "", eventMap,
                            "app.playback.goods-simple." + (index + 1));
                }
                ServiceManager.get().getAnalysisService().onExposureBatchEvent("",
                        "",
                        eventMap,
                        "app.playback.goods-complex." + (index + 1));
            }
            if (explainListener != null) {
                explainListener.onGoodSelected(this.goods.get(index));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the first adapter item whose spuId matches, ignoring case; items with an empty spuId
     * never match. The match is selected with isJumpDetailPage set to false, so no page opens and
     * no click event is sent. If that item is already selected, nothing happens.
     */
    public void selectGood(Api_LiveSaleApi_Good optionGood) {
        try {
            if (optionGood == null) {
                return;
            }
            int index = -1;
            if (adapter == null || adapter.getGoods() == null || adapter.getGoods().isEmpty()) {
                return;
            }
            for (int i = 0; i < adapter.getGoods().size(); i++) {
                Api_LiveSaleApi_Good good = adapter.getGoods().get(i);
                if (!TextUtils.isEmpty(good.spuId) && !TextUtils.isEmpty(optionGood.spuId) && good.spuId.equalsIgnoreCase(optionGood.spuId)) {
                    index = i;
                    break;
                }
            }

            if (index > -1) {
                selectItem(index, false);
            }
        } catch (Exception e) {
        }
    }

    public interface ExplainListener {
        void onGoodSelected(Api_LiveSaleApi_Good good);
    }

    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    public void setEventMap(HashMap<String, Object> eventMap) {
        this.eventMap = eventMap;
    }

    public void setExplainListener(ExplainListener explainListener) {
        this.explainListener = explainListener;
    }
}
