/*
 * Shows the invite ranking board. onCreate sets the layout and both contexts, reads the intent
 * extras, then initView binds the views and calls refresh. refresh clears the list and requests
 * the ranking through ShowRequestService using timeScode. A response with errorNo 0 goes to
 * bindRankData, which puts the first three entries into the header view and the rest into the list
 * adapter. Other results go to onLoadError, which shows the error view with a retry, the empty
 * view, or a toast. Page views and the close click are reported through trackEvent.
 */
package com.ixrovo.videosdk.liveshow.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseActivity;
import com.ixrovo.videosdk.entities.InviteLiveRankListVO;
import com.ixrovo.videosdk.entities.InviteLiveRankListVO.InviteLiveRankVO;
import com.ixrovo.videosdk.entities.SnsPageInfo;
import com.ixrovo.videosdk.liveshow.live.adapter.RankingListAdapter;
import com.ixrovo.videosdk.liveshow.live.views.LSDetailTopThreeView;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import video.sdk.core.service.EventReporter;
import com.ixrovo.videosdk.common.ShowRequestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pingan.doctor.R;

@Instrumented
public class LSRankingListActivity extends VideoBaseActivity implements View.OnClickListener {

    /**
     * Row showing the current user's own ranking entry. bindRankData shows it only when the user's
     * rank is 0 or less; it is hidden on every load error.
     */
    private View rankLayout;//自己的排名

    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    private Button retryButton;

    /**
     * selfContext is this activity and is used for image loading and error strings. hostContext
     * comes from getThat() and is used for the request, adapters, the toast and event reports.
     */
    private Context selfContext;
    private Context hostContext;

    private PullToRefreshListView rankingList;
    private ImageView closeButton;

    private LSDetailTopThreeView topAdapter;
    private RankingListAdapter rankingAdapter;

    private List<InviteLiveRankVO> rankList = new ArrayList<>();
    protected int pageNo = 0;
    protected int pageSize = 10;

    private CircleImageView userAvatar;
    private TextView userRank;
    private TextView userName;
    private TextView inviteNum;

    private long videoId;
    private long roomId;
    private String timeScode;
    /**
     * Set only when a response carries a positive rank for the user, and passed to the list
     * adapter. Otherwise it keeps its previous value.
     */
    private int myRank;
    private String pageSource;

    private long anchorId = 0;

    private void bindUserRankViews() {
        userAvatar = rankLayout.findViewById(R.id.user_avatar);
        userRank = rankLayout.findViewById(R.id.user_rank);
        userName = rankLayout.findViewById(R.id.rank_user_name);
        inviteNum = rankLayout.findViewById(R.id.rank_invite_num);
    }

    /**
     * The avatar and name are only replaced when non-empty. The count text shows data.rank when
     * positive and "0" otherwise; bindRankData only calls this when rank is 0 or less, so from
     * there it shows "0".
     */
    private void bindUserRank(InviteLiveRankVO data) {
        if (!TextUtils.isEmpty(data.avatar)) {
            ServiceManager.get().getImageService().displayImage(selfContext, userAvatar, data.avatar, "120x120", R.drawable.ls_ic_head);
        }

        if (!TextUtils.isEmpty(data.name)) {
            userName.setText(data.name);
        }

        //邀请人数
        if (data.rank > 0) {
            inviteNum.setText(String.valueOf(data.rank));
        } else {
            inviteNum.setText("0");
        }
    }

    /**
     * Replaces the list contents with the response rows. A null row list leaves it empty. response
     * must not be null.
     */
    public void updateRankList(InviteLiveRankListVO response) {
        if (rankList != null) {
            rankList.clear();

            if (response.inviteLiveRanks != null) {
                rankList.addAll(response.inviteLiveRanks);
            }
        }
    }

    public void hideErrorView() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void hideEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Missing long extras default to 0 and missing strings to null. roomId above 0 later switches
     * trackEvent to its live parameters.
     */
    public void readIntentExtras() {

        Intent intent = getIntent();
        if (intent != null) {

            anchorId = intent.getLongExtra("ANCHOR_ID", 0);

            roomId = intent.getLongExtra("ROOM_ID", 0L);
            videoId = intent.getLongExtra("VIDEO_ID", 0L);
            timeScode = intent.getStringExtra("TIMESCODE");

            pageSource = intent.getStringExtra("PAGESOURCE");
        }
    }


    /**
     * Hides any error view and empties the rows before loading, so a failed load sees an empty
     * list.
     */
    public void refresh(long anchorId) {
        hideErrorView();
        if (rankList != null) {
            rankList.clear();
        }
        //刷新
        loadRankList(anchorId);
    }

    public void loadRankList(long anchorId) {
        SnsPageInfo pageInfo = new SnsPageInfo();
        pageInfo.pageNo = pageNo + 1;
        pageInfo.pageSize = pageSize;

        // Success is decided by errorNo alone: 0 goes to onLoadSuccess whatever isOk says, and any
        // other code, like internal errors, goes to onLoadError.
        ShowRequestService.getInviteRankList(hostContext, timeScode, new NetworkService.OnResponseListener<InviteLiveRankListVO>() {
            @Override
            public void onComplete(boolean isOk, InviteLiveRankListVO response, int errorNo, String msg) {
                if (errorNo == 0) {
                    onLoadSuccess(response);
                } else {
                    onLoadError(errorNo);
                }
            }

            @Override
            public void onInernError(int errorNo, String msg) {
                onLoadError(errorNo);
            }
        });
    }

    /**
     * errorNo -1 shows error view type 1 with a retry that calls refresh. Any other code shows the
     * empty view when there are no rows, or hides it and shows a network toast when rows exist.
     */
    void onLoadError(int errorNo) {
        //有数据就隐藏emptyview，如果没有邀请数据显示emptyview。
        if (errorNo == -1) {
            showErrorView(1, new NoDoubleClickListener() {
                @Override
                public void onViewClick(View view) {
                    refresh(anchorId);
                }
            });
        } else {
            if (rankList == null || rankList.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
                ToastUtil.makeText(hostContext, getResources().getString(R.string.ls_ranking_network_error), Toast.LENGTH_SHORT).show();
            }
        }
        rankLayout.setVisibility(View.GONE);
    }

    public void initView() {

        rankLayout = findViewById(R.id.user_ranking_layout);
        bindUserRankViews();
        emptyLayout = findViewById(R.id.ll_no_content);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        retryButton = (Button) findViewById(R.id.btn_error_refresh);


        rankingList = findViewById(R.id.plist);
        // Pull-to-refresh is turned off, so loads only start from initView or the retry button.
        rankingList.setMode(PullToRefreshBase.Mode.DISABLED); //不允许上拉刷新


        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        topAdapter = new LSDetailTopThreeView(hostContext, null);
        // The top-three view is added as a list header before setAdapter, the order ListView
        // requires on older Android versions.
        rankingList.addHeaderView(topAdapter);
        rankingList.getRefreshableView().setFooterDividersEnabled(false);
        rankingList.getRefreshableView().setSelector(R.color.transparent);

        rankingAdapter = new RankingListAdapter(hostContext);
        rankingList.setAdapter(rankingAdapter);

        // Starts the first load, so readIntentExtras must already have filled anchorId and
        // timeScode.
        refresh(anchorId);
    }

    void onLoadSuccess(InviteLiveRankListVO response) {
        // The refresh indicator is completed even when the response is null; in that case nothing
        // is bound.
        rankingList.onRefreshComplete();

        if (response != null) {
            bindRankData(response);
        }
    }

    public void trackEvent(String action, String lable, Map<String, Object> map) {

        Map<String, Object> mapData = new HashMap<>();

        // roomId above 0 reports live parameters with roomid and batchid (timeScode, or "" when
        // empty). Otherwise it reports replay parameters with videoid.
        if (roomId > 0) {
            mapData.put("para", "life");
            mapData.put("roomid", roomId);
            mapData.put("batchid", TextUtils.isEmpty(timeScode) ? "" : timeScode);
        } else {
            mapData.put("para", "replace");
            mapData.put("videoid", videoId);
        }

        mapData.put("anchorid", anchorId);
        mapData.put("project", "live7th_h5");
        if(!TextUtils.isEmpty(pageSource)) {
            mapData.put("page_source", pageSource);
        }
        // Caller entries are copied last, so they override base keys with the same name.
        if (map != null) {
            for (String key : map.keySet()) {
                mapData.put(key, map.get(key));
            }
        }
        EventReporter.reportEvent(hostContext, action, lable, mapData);
    }


    public void bindRankData(InviteLiveRankListVO result) {

        if(result.currentInviteLiveRank == null) {
            rankLayout.setVisibility(View.GONE);
        } else {

            // 自己有排名
            if (result.currentInviteLiveRank.rank > 0) {
                rankLayout.setVisibility(View.GONE);//我自己
                myRank = result.currentInviteLiveRank.rank;
            }else {
                //自己没排名
                rankLayout.setVisibility(View.VISIBLE);
                bindUserRank(result.currentInviteLiveRank);
            }
        }
        updateRankList(result);

        List<InviteLiveRankVO> topList = new ArrayList<>();
        List<InviteLiveRankVO> normalList = new ArrayList<>();
        // With no rows, neither the header nor the adapter is rebound, so both keep their earlier
        // data.
        if (rankList != null && rankList.size() > 0) {
            int size = rankList.size();
            // With 5 rows, entries 3 and 4 go to the adapter and the first three stay for the
            // header. removeAll drops every element equal to one in normalList, so a duplicate of
            // a later entry among the first three would also leave the header.
            if(size > 3) {
                for(int i = 3, leng = size; i < leng; i++) {
                    normalList.add(rankList.get(i));
                }
                rankList.removeAll(normalList);
            }

            topList.addAll(rankList);

            topAdapter.setData(topList);

            if (null != rankingAdapter) {
                rankingAdapter.setRankData(normalList, myRank);
                rankingAdapter.notifyDataSetChanged();
            }
        }
    }

    public void showErrorView(int type, View.OnClickListener listener) {
        if (hostContext == null || errorLayout == null) {
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);

        // Type 0 shows the no-network text and type 1 the recheck text. Any other type keeps the
        // current text but still shows the view and sets the retry listener.
        if (type == 0) {
            TextView errorTextView = (TextView) errorLayout.findViewById(R.id.tv_error);
            errorTextView.setText(selfContext.getString(R.string.recheck_textview_no_network));
        } else if (type == 1) {
            TextView errorTextView = (TextView) errorLayout.findViewById(R.id.tv_error);
            errorTextView.setText(selfContext.getString(R.string.recheck_textview));
        }

        retryButton.setOnClickListener(listener);
    }

    public void showEmptyView() {
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // Reports the click to CrashTrail before handling it. Only the close button is handled: it
        // reports an event, then finishes.
        CrashTrail.getInstance().onClickEventEnter(view, LSRankingListActivity.class);
        if (view == closeButton) {
            // 关闭界面
            trackEvent("pajk_paly_ranking_click_close", "排行榜-点击-关闭按钮", null);
            finish();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_ranking_table);
        // hostContext must be set before initView, because the adapters, the header view and the
        // first request all use it.
        hostContext = getThat();
        selfContext = this;

        readIntentExtras();
        initView();
        // Runs after readIntentExtras, so the reported ids and source come from the intent.
        trackEvent("pajk_paly_ranking_show", "排行榜-页面展示", null);
    }
}
