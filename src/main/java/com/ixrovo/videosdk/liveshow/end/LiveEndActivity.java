/*
 * Screen shown after a live show ends, with the anchor's avatar, name and follow button, plus a
 * two-column grid of recommended media. onCreate builds the views, a NoLeakHandler and a
 * LiveEndRequester that posts results to that handler. onStart reads the launching Intent, redraws
 * the anchor info and, for a logged-in user, requests recommendations. The requester's replies
 * come back to handleMessage with a result code in arg1 and a payload in obj. Each exit path calls
 * returnToCaller before it opens the next screen and finishes. Clicks and the page view are
 * reported through EventReporter.
 */
package com.ixrovo.videosdk.liveshow.end;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.video.launcher.dynamicload.plugin.activity.VideoBaseActivity;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.ApiPreviewVO;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.CategoryMediaInfoVO;
import com.ixrovo.videosdk.entities.LiveEndRecommendInfo;
import com.ixrovo.videosdk.entities.VideoVO;
import com.ixrovo.videosdk.launcher.LiveEntryParam;
import com.ixrovo.videosdk.launcher.LiveLauncher;
import com.ixrovo.videosdk.launcher.MediaPlayEntryParam;
import com.ixrovo.videosdk.launcher.MediaPlayLauncher;
import com.ixrovo.videosdk.launcher.VideoActivityType;
import com.ixrovo.videocore.utils.NoLeakHandler;
import com.ixrovo.usercenter.utils.StringUtil;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.utils.UrlUtils;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import video.sdk.core.service.EventReporter;
import com.ixrovo.videosdk.common.RoomExitHelper;
import com.ixrovo.videosdk.common.ShowSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.pingan.doctor.R;

/**
 * 直播结束页
 */
@Instrumented
public class LiveEndActivity extends VideoBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NoLeakHandler.HandlerCallback {
    /** 数据请求 */
    private LiveEndRequester requester = null;
    /** 消息处理 */
    private NoLeakHandler handler = null;

    /** 直播关闭按钮 */
    private ImageView closeButton;
    /** 关注状态 */
    private String followStatus;    

    /** 跳转到主播主页 */
    private TextView userPageText;
    /** 主播头像 */
    private CircleImageView headImage;
    /** 主播昵称 */
    private TextView nameText;
    /** 关注按钮 */
    private TextView followText;

    /** 直播结束页底部操作条，未登录时隐藏 */
    private LinearLayout opFrame;

    /** 热门推荐之前的分隔线 */
    private View hotLine;
    /** 热门推荐列表控件 */
    private GridView recommendGrid;
    /** 热门推荐 */
    private List<CategoryMediaInfoVO> recommendList = new ArrayList<>();
    /** 推荐列表适配器 */
    private RecommendAdapter recommendAdapter;

    /**
     * The room, session and anchor fields are refilled from the Intent in readIntentExtras on
     * every onStart. The numeric ones become 0 when the extra is missing.
     */
    private long roomId;
    private String timesCode;
    private long anchorId;
    private String anchorName;
    private String anchorIcon;
    /** 是否需要返回 */
    private boolean needBack;
    /**
     * This value goes into every tracking event when it is non-empty, and into each screen
     * launched from here.
     */
    private String pageSource;
    /**
     * The return URL and scheme are only handed to RoomExitHelper.exitRoom in returnToCaller.
     */
    private String retUrl;
    private String retScheme;

    /** 已关注 */
    private static final String FOLLOW_ON = "FOLLOW";
    /** 互相关注 */
    private static final String FOLLOW_TAP = "BOTHFOLLOW";
    /** 未关注 */
    private static final String UNFOLLOW_ON = "UNFOLLOW";

    /** 消息：热门推荐加载结果 */
    private static final int MSG_LOAD_END = 1;
    /** 消息：关注主播结果 */
    private static final int MSG_FOLLOW_ANCHOR = 2;
    /** 请求关注时传的关注类型 */
    private static final int FOLLOW_TYPE_FOLLOW = 1;

    /** 推荐项类型：直播 */
    private static final int MEDIA_TYPE_BROADCAST = 10;
    /** 推荐项类型：预告 */
    private static final int MEDIA_TYPE_PREVIEW = 20;
    /** 推荐项类型：点播 */
    private static final int MEDIA_TYPE_VOD = 30;
    
    /**
     * onStart runs again each time the activity comes back to the foreground, so the extras, the
     * anchor view and the recommendation request all repeat. It relies on onCreate having already
     * created the views and the requester.
     */
    @Override
    public void onStart() {
        super.onStart();
        readIntentExtras();
        initView();

        // A guest never sends the request. The grid stays hidden from initView, and no page-show
        // event is reported, because trackEndPageShow is only called from handleMessage.
        if (isLoggedIn()) {
            requester.loadRecommend(MSG_LOAD_END);
        }
    }

    /**
     * Leaves the room first and then closes this screen.
     */
    private void backAndFinish() {
        returnToCaller();
        finish();
    }

    /**
     * 读取各个参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing roomId becomes 0, and trackEndPageShow treats 0 as absent because it only
        // reports roomid when it is greater than 0.
        roomId = intent.getLongExtra("roomId", 0);
        timesCode = intent.getStringExtra("timesCode");
        anchorId = intent.getLongExtra("anchorId", 0);
        anchorName = intent.getStringExtra("anchorName");
        anchorIcon = intent.getStringExtra("anchorIcon");
        needBack = intent.getBooleanExtra("is_need_back", false);
        pageSource = intent.getStringExtra("page_source");
        // Once followStatus is set, later onStart calls keep it instead of re-reading the extra.
        // This lets a status returned by a follow request survive the next onStart.
        followStatus = followStatus != null ? followStatus : intent.getStringExtra("follow");
        retUrl = intent.getStringExtra("retUrl");
        retScheme = intent.getStringExtra("retScheme");
    }

    /**
     * 点击关闭按钮
     */
    private void onCloseClick() {
        trackCloseClick();
        backAndFinish();
    }    

    /**
     * 点击关注按钮
     */
    private void onFollowClick() {
        // If the status is FOLLOW or BOTHFOLLOW, the method sends no request and reports no
        // tracking event.
        if (isFollowed()) {
            return;
        }
        
        // The result comes back to handleMessage as MSG_FOLLOW_ANCHOR. The tracking call below
        // fires right away, whether or not the follow later succeeds.
        requester.followAnchor(MSG_FOLLOW_ANCHOR, anchorId, FOLLOW_TYPE_FOLLOW);
        
        trackFollowClick();
    }

    /**
     * 点击主播主页
     */
    private void onUserPageClick() {
        returnToSource();
        
        trackAnchorHomeClick();
    }

    /**
     * 返回之前的页面
     */
    private void returnToCaller() {
        // Every exit path goes through this call, passing needBack, retUrl and retScheme as read
        // from the Intent.
        RoomExitHelper.exitRoom(getThat(), false, needBack, retUrl, retScheme);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the room exit logic.
        super.onBackPressed();
        returnToCaller();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before the requester, because the requester is built with it and
        // posts its results to it, and this activity receives them as the handler callback.
        handler = new NoLeakHandler(this);
        requester = new LiveEndRequester(getThat(), handler);

        setContentView(R.layout.live_show_live_end_layout);

        closeButton = (ImageView) findViewById(R.id.live_end_close_iv);
        closeButton.setOnClickListener(this);

        userPageText = (TextView) findViewById(R.id.live_end_user_page);
        userPageText.setOnClickListener(this);

        headImage = (CircleImageView) findViewById(R.id.live_end_user_head);
        nameText = (TextView) findViewById(R.id.live_end_user_name);
        followText = (TextView) findViewById(R.id.live_end_user_follow);
        hotLine = findViewById(R.id.live_end_hot_line);
        followText.setOnClickListener(this);
        
        recommendGrid = (GridView) findViewById(R.id.live_end_recommend_video);
        // The adapter is given recommendList itself. showRecommend later refills that same list
        // object in place, then calls notifyDataSetChanged, rather than assigning a new list.
        recommendAdapter = new RecommendAdapter(this, getThat(), recommendList);
        // A transparent selector stops the grid from drawing a highlight on pressed items.
        recommendGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        recommendGrid.setAdapter(recommendAdapter);
        recommendGrid.setOnItemClickListener(this);
        recommendGrid.setNumColumns(2);

        // opFrame is the only view here without a click listener; its visibility is set in
        // initView from the login state.
        opFrame = (LinearLayout) findViewById(R.id.live_end_op_frame);
    }

    /**
     * 显示用户信息
     */
    private void initView() {
        ServiceManager.get().getImageService().displayImage(this, headImage, anchorIcon, "", R.drawable.ls_ic_head);
        nameText.setText(anchorName);
        
        String follow = this.followStatus;
        // A null status or "UNFOLLOW" shows the button, and "FOLLOW" or "BOTHFOLLOW" hides it. Any
        // other string leaves the visibility from the layout unchanged.
        if (follow == null || UNFOLLOW_ON.equals(follow)) {
            followText.setVisibility(View.VISIBLE);
        } else if (isFollowed()){
            followText.setVisibility(View.GONE);
        }

        // The divider and grid start hidden. Only a successful load with at least one item makes
        // them visible, through showRecommend.
        hotLine.setVisibility(View.GONE);
        recommendGrid.setVisibility(View.GONE);

        // The bottom operation bar only shows for a logged-in user.
        opFrame.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否已经关注该主播
     * 
     * @return 是否已经关注
     */
    private boolean isFollowed() {
        String followStatus = this.followStatus;
        return FOLLOW_ON.equals(followStatus) || FOLLOW_TAP.equals(followStatus);
    }

    /* 点击关闭按钮 */
    private static final String CLICK_CLOSE_NAME = "点击-关闭";
    /**
     * Each NAME/TARGET pair is passed to EventReporter.onEvent as the event target and its display
     * name.
     */
    private static final String CLICK_CLOSE_TARGET = "pajk_live7th4_video_close";
    /* 展现-直播结束页 */
    private static final String SHOW_END_NAME = "展现-直播结束页";
    private static final String SHOW_END_TARGET = "pajk_live7th4_video_over";
    /* 点击-关注 */
    private static final String CLICK_FOLLOW_NAME = "点击-关注";
    private static final String CLICK_FOLLOW_TARGET = "pajk_live7th4_focus_click";
    /* 点击-主播主页 */
    private static final String CLICK_ANCHOR_NAME = "点击-主播主页";
    private static final String CLICK_ANCHOR_TARGET = "pajk_live7th4_anchor_home_click";
    /* 点击-热门推荐 */
    private static final String CLICK_RECOMMEND_NAME = "点击-热门推荐";
    private static final String CLICK_RECOMMEND_TARGET = "pajk_live7th4_video_top";
    
    /**
     * 点击关闭按钮上报
     */
    private void trackCloseClick() {
        // Every event in this class carries project "live7th_h5". page_source is added only when
        // it is non-empty.
        HashMap<String, Object> param = new HashMap<>();
        param.put("project", "live7th_h5");
        if (!TextUtils.isEmpty(pageSource)) {
            param.put("page_source", pageSource);
        }
        EventReporter.onEvent(getThat(), CLICK_CLOSE_TARGET, CLICK_CLOSE_NAME, param);
    }
    
    /**
     * 点击关注上报
     */
    private void trackFollowClick() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("project", "live7th_h5");
        if (!TextUtils.isEmpty(pageSource)) {
            param.put("page_source", pageSource);
        }
        // anchorid is the value read from the Intent; it is 0 if the extra was missing.
        param.put("anchorid", anchorId);
        EventReporter.onEvent(getThat(), CLICK_FOLLOW_TARGET, CLICK_FOLLOW_NAME, param);
    }
    
    /**
     * 点击主播主页上报
     */
    private void trackAnchorHomeClick() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("project", "live7th_h5");
        if (!TextUtils.isEmpty(pageSource)) {
            param.put("page_source", pageSource);
        }
        param.put("anchorid", anchorId);
        EventReporter.onEvent(getThat(), CLICK_ANCHOR_TARGET, CLICK_ANCHOR_NAME, param);
    }
    
    /**
     * 点击热门推荐上报
     * @param param 参数
     * @param arrayIndex 数组中的位置序号
     */
    private void trackRecommendClick(@NonNull CategoryMediaInfoVO param, int arrayIndex) {
        HashMap<String, Object> map = new HashMap<>();
        
        // The sequence is one-based: the item at adapter position 0 is reported as 1.
        map.put("video_sequence", arrayIndex + 1);
        
        // Each media type adds at most one id key. An unknown type or a missing sub-object adds
        // none, but the event is still sent.
        switch (param.mediaType) {
            case MEDIA_TYPE_BROADCAST:
                BroadcastVO broadcastVO = param.broadcastVO;
                if (broadcastVO != null) {
                    map.put("batchid", broadcastVO.timesCode);
                }
                break;
            case MEDIA_TYPE_PREVIEW:
                ApiPreviewVO previewVO = param.previewVO;
                if (previewVO != null) {
                    map.put("foreid", previewVO.id);
                }
                break;
            case MEDIA_TYPE_VOD:
                VideoVO videoVO = param.videoVO;
                if (videoVO != null) {
                    map.put("videoid", videoVO.id);
                }
                break;
        }
        
        map.put("project", "live7th_h5");
        if (!TextUtils.isEmpty(pageSource)) {
            map.put("page_source", pageSource);
        }

        EventReporter.onEvent(getThat(), CLICK_RECOMMEND_TARGET, CLICK_RECOMMEND_NAME, map);
    }
    
    /**
     * 直播结束页展现上报
     * @param param 热门推荐数据
     */
    private void trackEndPageShow(LiveEndRecommendInfo param) {
        // This is called with null when loading failed or returned no items, so the event is still
        // sent with only the room fields.
        HashMap<String, Object> map = new HashMap<>();
        
        List<Map<String, Object>> recommendList = null;
        if (param != null) {
            recommendList = buildRecommendList(param);
        }
        // The recommend key is added only when at least one item produced parameters.
        if (recommendList != null && recommendList.size() > 0) {
            map.put("recommend", recommendList);
        }
        
        // roomid is reported only when it is positive, and batchid only when timesCode is
        // non-empty.
        if (roomId > 0) {
            map.put("roomid", roomId);
        }

        if (!TextUtils.isEmpty(timesCode)) {
            map.put("batchid", timesCode);
        }

        map.put("project", "live7th_h5");
        if (!TextUtils.isEmpty(pageSource)) {
            map.put("page_source", pageSource);
        }

        EventReporter.onEvent(getThat(), SHOW_END_TARGET, SHOW_END_NAME, map);
    }
    
    /**
     * 构造热门推荐直播、预告、点播的上报参数
     * batchid：直播场次
     * foreid：预告id
     * videoid：点播id
     * @return 上报参数，没有对应数据时为null
     */
    private Map<String, Object> buildRecommendParams(@NonNull CategoryMediaInfoVO param) {
        // Returns a one-key map, for example a preview item with id 5 gives {foreid=5}. It returns
        // null for an unknown mediaType or a missing sub-object, and buildRecommendList drops
        // those nulls.
        Map<String, Object> map;
        switch (param.mediaType) {
            case MEDIA_TYPE_BROADCAST:
                BroadcastVO broadcastVO = param.broadcastVO;
                if (broadcastVO == null) {
                    return null;
                }
                map = new HashMap<>();
                map.put("batchid", broadcastVO.timesCode);
                return map;
            case MEDIA_TYPE_PREVIEW:
                ApiPreviewVO previewVO = param.previewVO;
                if (previewVO == null) {
                    return null;
                }
                map = new HashMap<>();
                map.put("foreid", previewVO.id);
                return map;
            case MEDIA_TYPE_VOD:
                VideoVO videoVO = param.videoVO;
                if (videoVO == null) {
                    return null;
                }
                map = new HashMap<>();
                map.put("videoid", videoVO.id);
                return map;
        }
        return null;
    }
    
    /**
     * 构造热门推荐列表数组
     * @param param 热门推荐
     * @return 上报参数列表
     */
    private List<Map<String, Object>> buildRecommendList(@NonNull LiveEndRecommendInfo param) {
        // A null list returns null, and trackEndPageShow handles that the same way as an empty
        // list.
        List<CategoryMediaInfoVO> list = param.categoryMediaInfoVO;
        if (list == null) {
            return null;
        }
        Map<String, Object> json;
        List<Map<String, Object>> array = new ArrayList<>();
        for (CategoryMediaInfoVO item : list) {
            // Null entries are skipped, so the result can be shorter than the input or empty.
            if (item == null) {
                continue;
            }
            
            json = buildRecommendParams(item);
            if (json != null) {
                array.add(json);
            }
            
        }
        return array;
    }

    /**
     * 显示热门推荐
     *
     * @param param 热门推荐的数据
     */
    private void showRecommend(LiveEndRecommendInfo param) {
        // handleMessage only calls this with a non-null payload that has items, but a null
        // argument would leave the list and views as they are.
        if (param == null) {
            return;
        }
        List<CategoryMediaInfoVO> list = param.categoryMediaInfoVO;

        // The contents are replaced, not added to, so a second load does not duplicate items.
        recommendList.clear();
        if (list != null) {
            recommendList.addAll(list);
        }

        hotLine.setVisibility(View.VISIBLE);
        recommendAdapter.notifyDataSetChanged();
        recommendGrid.setVisibility(View.VISIBLE);
        // Scrolls the grid back to its first item after the refresh.
        recommendGrid.setSelection(0);
    }

    /**
     * 进入主播主页
     */
    private void returnToSource() {
        // Leaves the room, opens the anchor's home page with the same pageSource, and then closes
        // this screen.
        returnToCaller();
        UrlUtils.openAnchorHome(getThat(), anchorId, pageSource);
        finish();
    }

    /**
     * 进入直播
     *
     * @param info 推荐的直播项
     */
    private void launchLive(@NonNull BroadcastVO info) {
        String timesCode = info.timesCode;
        String ccRoomId = info.ccRoomId;
        String pullFlvUrl = info.pullFlvUrl;
        // streamVendor is turned into its string form by concatenating it with an empty string.
        String streamVendor = info.streamVendor + "";
        long roomId = info.roomId;
        boolean isLandMode = info.appBroadcast;
        int type = info.uiStyle;

        returnToCaller();

        Activity activity = getThat();
        // uiStyle is mapped to a VideoActivityType, and its clazz is the activity class that
        // LiveLauncher starts.
        VideoActivityType liveType = VideoActivityType.toLiveType(type);
        LiveEntryParam param = new LiveEntryParam();
        param.roomId = roomId;
        param.showType = LiveShowUtils.ShowType.LIVE.toString();
        param.pageSource = pageSource;
        param.videoUrl = pullFlvUrl;
        param.ccRoomId = ccRoomId;
        param.timesCode = timesCode;
        param.vendor = streamVendor;
        // isHorizontal is set to the inverse of appBroadcast: appBroadcast true gives isHorizontal
        // false.
        param.isHorizontal = !isLandMode;
        LiveLauncher.start(liveType.clazz, activity, param);
        finish();
    }

    /**
     * 进入点播
     *
     * @param info 推荐的点播项
     */
    private void launchVideo(@NonNull VideoVO info) {
        long videoId = info.id;
        // The numeric id is passed on as a decimal string, so 42 becomes "42".
        String vodId = videoId + "";
        returnToCaller();
        
        Activity activity = getThat();
        MediaPlayEntryParam param = new MediaPlayEntryParam(vodId);
        param.pageSource = pageSource;
        MediaPlayLauncher.startMediaPlay(activity, param);
        finish();
    }

    /**
     * 进入预览页面
     *
     * @param info 预告详情
     */
    private void launchPreview(@NonNull ApiPreviewVO info) {
        long previewId = info.id;

        returnToCaller();
        UrlUtils.openPreview(getThat(), previewId, pageSource);
        finish();
    }

    /**
     * 更新关注状态
     *
     * @param info 当前用户对主播的关注对象
     */
    private void applyFollowStatus(@NonNull AnchorFollowUserVO info) {
        // The status is stored before isFollowed runs, so the label reflects the server's answer.
        // Because readIntentExtras keeps a non-null status, this value also outlasts the next
        // onStart.
        String newStatus = info.currentUserFollowStatus;
        followStatus = newStatus;

        // Only the label text changes here. The button's visibility is not touched.
        if (isFollowed()) {
            followText.setText(getResources().getString(R.string.ls_end_followed));
        } else {
            followText.setText(getResources().getString(R.string.ls_end_follow));
        }
    }

    public boolean isLoggedIn() {
        return ShowSettings.getInstance().isLoggedIn();
    }

    /**
     * 处理各种回调消息
     *
     * @param msg 回调消息
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_END:
                // arg1 holds the result code, where 0 means success. obj holds the payload for
                // this message type.
                int code = msg.arg1;
                LiveEndRecommendInfo info = (LiveEndRecommendInfo) msg.obj;

                // There are three outcomes. A success with items shows the grid and reports the
                // list. A success with an empty or null list hides the grid and reports without
                // recommendations. Any failure does the same, but also shows a toast built from
                // the code. A null payload with code 0 also takes the failure branch.
                if (code == 0 && info != null) {
                    boolean hasRecommend = info.categoryMediaInfoVO != null && info.categoryMediaInfoVO.size() > 0;
                    if (hasRecommend) {
                        showRecommend(info);
                        trackEndPageShow(info);
                    } else {
                        hideRecommend();
                        trackEndPageShow(null);
                    }
                } else {
                    hideRecommend();
                    trackEndPageShow(null);

                    ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(getThat(), code), Toast.LENGTH_SHORT).show();
                }

                break;
            case MSG_FOLLOW_ANCHOR:
                code = msg.arg1;
                AnchorFollowUserVO followInfo = (AnchorFollowUserVO) msg.obj;

                // A failed or empty follow reply leaves followStatus and the label as they were,
                // and shows an error toast.
                if (code == 0 && followInfo != null) {
                    applyFollowStatus(followInfo);
                } else {
                    ToastUtil.makeText(getThat(), StringUtil.getErrorMessage(getThat(), code), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

       /**
     * 隐藏推荐直播
     */
    private void hideRecommend() {
        hotLine.setVisibility(View.GONE);
        recommendGrid.setVisibility(View.GONE);
    }

    /**
     * 点击控件
     *
     * @param v 被点击的View对象
     */
    @Override
    public void onClick(View v) {
        // The CrashTrail hook records the click before it is dispatched to a handler.
        CrashTrail.getInstance().onClickEventEnter(v, LiveEndActivity.class);
        if (v == closeButton) {
            onCloseClick();
        } else if (v == userPageText) {
            onUserPageClick();
        } else if (v == followText) {
            onFollowClick();
        }
    }

    /**
     * 点击热门推荐
     *
     * @param parent  父控件
     * @param view    被点击的项
     * @param position 被点击的项的序号
     * @param id id号
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, LiveEndActivity.class);
        // A null item makes the click do nothing, with no navigation and no tracking.
        CategoryMediaInfoVO item = recommendAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Each launch helper calls finish, but this method keeps running afterwards. An unknown
        // type or a missing sub-object skips navigation, yet the click is still reported below.
        switch (item.mediaType) {
            case MEDIA_TYPE_BROADCAST:
                BroadcastVO broadcastVO = item.broadcastVO;
                if (broadcastVO != null) {
                    launchLive(broadcastVO);
                }
                break;
            case MEDIA_TYPE_PREVIEW:
                ApiPreviewVO previewVO = item.previewVO;
                if (previewVO != null) {
                    launchPreview(previewVO);
                }
                break;
            case MEDIA_TYPE_VOD:
                VideoVO videoVO = item.videoVO;
                if (videoVO != null) {
                    launchVideo(videoVO);
                }
                break;
        }
        
        // The position passed here is the adapter position, which becomes the one-based
        // video_sequence.
        trackRecommendClick(item, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns off the handler that the requester posts its results to, once the activity is
        // destroyed.
        handler.setValid(false);
    }
}
