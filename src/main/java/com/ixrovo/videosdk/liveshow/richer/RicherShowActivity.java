/*
 * Runs a full-screen live-stream room with an overlaid game panel, chat, a shopping guide and
 * sharing. onCreate parses the intent and then calls init, which builds the tracker, live-room
 * helper, player, views and fragments in a fixed order. loadBroadcastInfo fetches the broadcast,
 * and applyBroadcast configures the background, tracking, goods, sharing, playback and chat from
 * it. Chat messages and richer events arrive through listener callbacks, and timesCode is the
 * shared session key that filters game events. Lifecycle callbacks pause, suspend or release the
 * player and leave the room.
 */
package com.ixrovo.videosdk.liveshow.richer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.healthmodulebridge.utils.VideoNetWorkHelper;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.videosdk.common.LiveShowUtils;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.Api_WEBCAST_AppShareInfo;
import com.ixrovo.videosdk.entities.Api_WEBCAST_BroadcastGoodsVO;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.BuyInfo;
import com.ixrovo.videosdk.entities.ChatGift;
import com.ixrovo.videosdk.entities.ChatShopping;
import com.ixrovo.videosdk.entities.GameStatusVO;
import com.ixrovo.videosdk.entities.LiveShowPlayMsg;
import com.ixrovo.videosdk.entities.QaBroadcastVO;
import com.ixrovo.videosdk.entities.RicherEventContentVO;
import com.ixrovo.videosdk.entities.RoomNotifyDTO;
import com.ixrovo.videosdk.entities.ShareLinkMessageDTO;
import com.ixrovo.videosdk.entities.WelfareActivityInfo;
import com.ixrovo.videosdk.entities.WelfareEntranceInfo;
import com.ixrovo.videosdk.liveshow.live.views.BroadcastGoodsView;
import com.ixrovo.videosdk.liveshow.richer.model.RicherContentVO;
import com.ixrovo.videosdk.liveshow.richer.view.LSUIRicherBottomView;
import com.ixrovo.videosdk.liveshow.richer.view.LSUIRicherTopView;
import com.ixrovo.videosdk.liveshow.richer.view.RicherDialogFactory;
import com.ixrovo.videosdk.liveshow.richer.view.RicherGameFragment;
import com.ixrovo.videosdk.liveshow.richer.player.RicherPlayer;
import com.ixrovo.videosdk.liveshow.richer.tracker.RicherEventTracker;
import com.ixrovo.videosdk.liveshow.richer.helper.LiveRoomHelper;
import com.ixrovo.videosdk.liveshow.shopping.ShoppingUtils;
import com.ixrovo.videosdk.liveshow.ui.LiveShowOperationHelper;
import com.ixrovo.videosdk.liveshow.ui.ChatNicknameListener;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videocore.utils.NoDoubleClickListener;
import com.ixrovo.videosdk.utils.ColorUtils;
import com.ixrovo.video.mediaplayer.utils.LogUtil;
import com.ixrovo.videosdk.utils.NetworkUtils;
import com.ixrovo.videosdk.utils.PriceFormatter;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.vod.video.player.LSFloatVideoView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import com.ixrovo.videosdk.common.ShowRequestService;
import app.live.video.room.chat.fragment.ChatEventListener;
import app.live.video.room.chat.fragment.ChatFragment;
import app.live.video.util.common.LiveLog;
import com.ixrovo.videosdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import com.pingan.doctor.R;

/**
 * Activity for the room that implements the chat, richer-event and LiveShowUtils listener
 * interfaces; the callbacks with bodies route data into the player, game fragment, chat fragment
 * and shopping guide.
 */
@SuppressWarnings("all")
public class RicherShowActivity extends BaseLiveShowActivity implements ChatEventListener, RicherEventListener, LiveShowUtils.EventListener {
    /**
     * Command for setUiVisible that switches between the full-screen chat/comment layout and the
     * normal top, bottom and game layout.
     */
    public static final int STATE_COMMENT = 1;

    /**
     * Command for setUiVisible; making it visible stops the live-room helper through
     * closeGameRoom, and hiding it does nothing.
     */
    public static final int STATE_SHARE = 3;
    protected LSUIRicherTopView topView;
    protected RelativeLayout bottomContainer;
    protected LSUIRicherBottomView bottomView;
    protected FrameLayout chatFragmentContainer;

    private FrameLayout gameContainer;
    private RicherGameFragment gameFragment;

    private RicherEventTracker eventTracker;

    protected RelativeLayout floatUiContainer;
    protected ChatFragment chatFragment;

    public LinearLayout contentLayout;
    private ImageView chatBgView;

    private RicherPlayer player;
    private LiveShowUtils.ShowType showType;
    private String pageSource;
    private String retScheme;
    /**
     * Room id taken from the intent; parseIntent finishes the activity when it is zero or
     * negative, and a 20008 chat message may overwrite it.
     */
    private long roomId;
    /**
     * Stream URL from the intent; startPlay compares new URLs against it so the same stream is not
     * restarted.
     */
    private String videoUrl;
    private BroadcastVO broadcastInfo;
    private Boolean notAppBroadcast = false;
    /**
     * Session code shared by the tracker, the game fragment and the richer-event filter;
     * applyBroadcast sets it, and 20007 and 20008 chat messages can replace it.
     */
    private String timesCode;
    /**
     * Share link type; setShareLinkType keeps only 2 and turns every other value into 1.
     */
    private int shareLinkType = 1;
    private LiveRoomHelper liveRoomHelper;
    private LiveShowOperationHelper shoppingGuide;
    private TextView shoppingRemindTextView;
    private FrameLayout goodRemindContainer;
    private BroadcastGoodsView goodsView;
    /**
     * Holds whichever dialog was created last, so each dialog's button listeners dismiss it
     * through this field.
     */
    private Dialog dialog = null;
    /**
     * Set by the game listener's onExitAllowed; while it is false, the top close button asks for
     * confirmation instead of leaving.
     */
    private boolean exitAllowed = false;
    /**
     * Set in onStop for live rooms so that the next onStart reloads the broadcast information.
     */
    protected boolean wasStopped = false;

    private void startPlay(String url, String ccRoomId, String flvUrl, String timesCode, long vendor, LiveShowUtils.ShowType showType) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(videoUrl)) {
            if (TextUtils.isEmpty(url)) {
                player.showErrorMessage(context.getResources().getString(R.string.ls_error_invalid_url));
            } else {
                player.play(roomId, url, ccRoomId, flvUrl, timesCode, (int) vendor, false, false, 0, "", pageSource, LiveShowUtils.ShowType.LIVE);
                player.startLoading();
            }
        } else {
            int pos = url.indexOf("?");
            String baseUrl = url.substring(0, pos + 1);
            if (!TextUtils.isEmpty(baseUrl)) {
                if (!videoUrl.startsWith(baseUrl)) {
                    player.play(roomId, url, ccRoomId, flvUrl, timesCode, (int) vendor, false, false, 0, "", pageSource, LiveShowUtils.ShowType.LIVE);
                    player.startLoading();
                }
            } else {
                if (!videoUrl.equalsIgnoreCase(url)) {
                    player.play(roomId, url, ccRoomId, flvUrl, timesCode, (int) vendor, false, false, 0, "", pageSource, LiveShowUtils.ShowType.LIVE);
                    player.startLoading();
                }
            }
        }
    }


    /**
     * Forwards the game status and the online count to the game fragment; when either the status
     * or the fragment is missing the call is ignored.
     */
    private void updateGameStatus(GameStatusVO gameStatus, int online) {
        if (gameStatus != null && gameFragment != null) {
            gameFragment.updateStatus(timesCode, gameStatus, online);
        }
    }

    /**
     * Repeat-press guard created with 2000; onKeyDown uses it to require a second back press
     * before exiting.
     */
    NoDoubleClick clickGuard = new NoDoubleClick(2000);

    /**
     * Pops the top fragment back-stack entry if there is one, otherwise finishes the activity with
     * its transition. It returns false after either path and true only when that throws; onKeyDown
     * negates the result, so a normal exit consumes the key.
     */
    private boolean exitIfPossible() {
        try {
            if (!getThat().getSupportFragmentManager().popBackStackImmediate()) {
                getThat().supportFinishAfterTransition();
            }
            return false;
        } catch (Exception e) {
            return true;
        }

    }

    /**
     * Returns the layout from chat mode to the normal top, bottom and game layout; the game
     * fragment's onRestore calls it.
     */
    private void restoreUi() {
        setUiVisible(STATE_COMMENT, false);
    }

    /**
     * Builds the shopping guide once, guarded by the null check, and wires its clicks to the
     * shopping page and its exposure and event calls to this activity's tracker. It must run after
     * setContentView because it looks up the remind text view and the goods container. An existing
     * goods view is detached from its old parent first, since a view can belong to only one
     * parent.
     */
    private void initShoppingGuide() {
        if (shoppingGuide == null) {
            // The quiz room is not a BaseShowActivity; the helper runs without a replay host.
            shoppingGuide = new LiveShowOperationHelper(null, getThat());
            shoppingGuide.setListener(new LiveShowOperationHelper.OperationListener() {
                @Override
                public void onShoppingClick(long goodId, int type, String poolId) {
                    // Opens shopping for the current room and timesCode; the good id, type and
                    // pool id supplied by the guide are not passed on.
                    ShoppingUtils.showShopping(getThat(), roomId, timesCode, getPageSource(), 1, "zbgw");
                }

                @Override
                public void onOperationShown() {
                    // Exposure is logged only when a goods view exists, with its good id as the
                    // spuid parameter.
                    Map<String, Object> params = new HashMap<>();
                    if (goodsView != null) {
                        params.put("spuid", goodsView.getGoodId());
                        RicherShowActivity.this.makeEvent("pajk_app_shopping_guide_exposure",
                                "直播购物引导-曝光",
                                params, "live_broadcast.studio.live_shopping_guide.0");
                    }
                }

                @Override
                public void makeEvent(String pageEventId, String pageEventName, Map<String, Object> text, String pageId) {
                    RicherShowActivity.this.makeEvent(pageEventId, pageEventName, text, pageId);
                }

            });
            //tips
            shoppingRemindTextView = findViewById(R.id.tv_shopping_remind);
            //container
            goodRemindContainer = findViewById(R.id.fl_good_remind);
            //goodsview
            if (goodsView == null) {
                goodsView = new BroadcastGoodsView(getThat());
                goodRemindContainer.removeAllViews();
                goodRemindContainer.addView(goodsView);
            } else {
                // removeAllViews on the old parent clears every child of that parent, not only the
                // goods view.
                ViewGroup parent = (ViewGroup) goodsView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }

                goodRemindContainer.removeAllViews();
                goodRemindContainer.addView(goodsView);
            }

            // The guide receives its text and goods views before init, and the remind type is set
            // only after init.
            shoppingGuide.setRemindTextView(shoppingRemindTextView);
            shoppingGuide.setRemindGoodView(goodRemindContainer);
            shoppingGuide.init();
            shoppingGuide.setRemindType(0);
        }
    }

    /**
     * Creates and starts the live-room helper once with the current share link type; later type
     * changes reach it through setShareLinkType.
     */
    private void initLiveRoom() {
        if (liveRoomHelper == null) {
            liveRoomHelper = new LiveRoomHelper(getThat(), shareLinkType);
            liveRoomHelper.start();
        }
    }


    /**
     * Plays the stream URL from the intent, but only when getPlayerState returns 1; otherwise it
     * logs and returns, leaving videoUrl unchanged. A missing or non-numeric vendor extra leaves
     * vendor at 0 because the parse exception is caught. Playback starts only for a non-empty URL
     * in LIVE mode.
     */
    private void initStartUrl(Intent intent) {
        if (getPlayerState() != 1) {
            LiveLog.warn("it's not wifi network. so not initStartUrl");
            return;
        }

        // Stored in the field, so a later startPlay compares new stream URLs against this one.
        videoUrl = intent.getStringExtra("extras_video_url");
        String ccRoomId = intent.getStringExtra("extras_ccroomid");
        String timesCode = intent.getStringExtra("extras_times_code");
        long vendor = 0;
        try {
            vendor = Long.parseLong(intent.getStringExtra("extras_vendor"));
        } catch (Exception e) {
            // vendor is invalid
            LiveLog.info("[RicherShowActivity]initstarturl, vendor is invalid");
        }
        LogUtil.d("RicherShowActivity", "data from intent : url = " + videoUrl + "ccRoomID = " + ccRoomId + "timescode =" + timesCode + "vendor = " + vendor);

        if (!TextUtils.isEmpty(videoUrl) && LiveShowUtils.ShowType.LIVE == showType) {
            player.play(roomId, videoUrl, ccRoomId, "", timesCode, (int) vendor, false, false, 0, "", pageSource, LiveShowUtils.ShowType.LIVE);
            player.startLoading();
        }
    }

    /**
     * The close tap is logged first, then the room is left directly once the game has allowed
     * exit, or the stay/leave dialog is shown.
     */
    private void initTopListener() {
        this.topView.setOnUITopListener(new LSUIRicherTopView.OnUITopListener() {
            @Override
            public void onCloseClick() {
                makeEvent("pajk_broad_battle_answer_close_click", "点击退出按钮");
                if (exitAllowed) {
                    onBackPressed();
                } else {
                    showExitDialog();
                }
            }
        });
    }

    /**
     * Stops the live-room helper; used by the game's onClose and when the share state is made
     * visible.
     */
    private void closeGameRoom() {
        liveRoomHelper.stop();
    }

    /**
     * Binds only the first goods entry to the goods view and hands it to the shopping guide; a
     * null or empty list clears the guide's goods instead. For example, a list of three goods
     * shows the first one's picture, name, price and id.
     */
    private void bindGoods(List<Api_WEBCAST_BroadcastGoodsVO> excitingWordsVOList) {
        if (excitingWordsVOList == null || excitingWordsVOList.size() <= 0) {
            shoppingGuide.setRemindGoodsVO(null);
            return;
        }
        Api_WEBCAST_BroadcastGoodsVO goods = excitingWordsVOList.get(0);
        goodsView.setImage(goods.goodsPic);
        goodsView.setDesc(goods.goodsName);
        goodsView.setPrice(goods.sellPrice);
        goodsView.setGoodId(goods.goodsId);
        goodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,RicherShowActivity.class);
                // A click does nothing without a goods URL or when NetworkUtils reports state -2.
                // Otherwise the click is logged with the spuid, the remind is hidden, and the URL
                // goes to the scheme service.
                if (goods != null) {
                    if (!TextUtils.isEmpty(goods.goodsUrl)) {
                        if (NetworkUtils.getNetworkState(getThat()) == -2) {
                            return;
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("spuid", goodsView.getGoodId());
                        makeEvent("pajk_app_shopping_guide_click",
                                "直播购物引导-点击",
                                params, "live_broadcast.studio.live_shopping_guide.0");
                        //隐藏提示
                        shoppingGuide.hideRemind();
                        ServiceManager.get().getSchemeService().operateScheme(getThat(), goods.goodsUrl);
                    }
                }
            }
        });

        shoppingGuide.setRemindGoodsVO(goods);
    }

    /**
     * Picks the chat background from the parsed colours. A null or empty list, a single colour, or
     * any exception uses the default drawable. Two or more colours make a top-to-bottom linear
     * gradient; for example, [0xFFFF0000, 0xFF0000FF] gives red at the top fading to blue.
     */
    private void setChatBackground(List<Integer> intList) {
        try {
            if (intList != null && intList.size() != 0) {
                int[] colors = new int[intList.size()];
                for (int i = 0; i < intList.size(); i++) {
                    colors[i] = intList.get(i);
                }

                if (colors.length == 1) {
                    chatBgView.setImageResource(R.drawable.ls_richer_chat_bg);
                } else {
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    chatBgView.setImageDrawable(gd);
                }
            } else {
                chatBgView.setImageResource(R.drawable.ls_richer_chat_bg);
            }
        } catch (Exception e) {
            chatBgView.setImageResource(R.drawable.ls_richer_chat_bg);
        }
    }

    /**
     * Only 2 is kept; any other value, such as 0 or 3, becomes 1. The result is pushed to the
     * live-room helper when it exists, so the helper and the field agree.
     */
    private void setShareLinkType(int sharelinktype){
        if(sharelinktype == 2){
            shareLinkType = sharelinktype;
        }else{
            shareLinkType = 1;
        }

        if(liveRoomHelper != null){
            liveRoomHelper.setLinkType(shareLinkType);
        }
    }

    /**
     * Shows the one-button broadcast-ended dialog and logs its exposure; the button logs the
     * click, dismisses the dialog and runs onBackPressed to leave.
     */
    private void showEndDialog() {
        dialog = RicherDialogFactory.createOneButtonDialog(context, context.getString(R.string.richer_show_broadcast_end_tips), context.getString(R.string.richer_show_exit_leave), new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                makeEvent("pajk_broad_battle_answer_end_leave_click", "直播结束点击离开");
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
        makeEvent("pajk_broad_battle_answer_end_onload", "直播结束提示");
    }

    /**
     * Maps a load error code to a reaction. Five listed codes each toast their own message and
     * finish the activity, and 40100321 shows the upgrade dialog. Any other code shows the 1004
     * error view, whose retry calls onNetErrorRetry(-1) and then onPlayingState, which reloads the
     * broadcast info.
     */
    private void handleErrorCode(int code) {
        switch (code) {
            case 40000007: {
                String string = context.getString(R.string.ls_error_msg_ban);
                ToastUtil.makeText(context, string, Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
            case 40000041: {
                String string = getString(R.string.ls_error_msg_group_not_exist);
                ToastUtil.makeText(context, string, Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
            case 40000042: {
                String string = context.getString(R.string.ls_error_msg_join_group_error);
                ToastUtil.makeText(context, string, Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
            case 40000032: {
                String string = context.getString(R.string.ls_error_msg_kick);
                ToastUtil.makeText(context, string, Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
            case 40000040: {
                String string = getString(R.string.ls_error_msg_max);
                ToastUtil.makeText(context, string, Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
            case 40100321:
                showUpgradeDialog();
                break;
            default: {
                showErrorByCode(1004,"", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,RicherShowActivity.class);
                        RicherShowActivity.this.onNetErrorRetry(-1);
                        RicherShowActivity.this.onPlayingState();
                    }
                });
                String errorMsg = "";
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Two-button exit confirmation: stay only dismisses, while leave dismisses and goes back; both
     * taps are logged.
     */
    private void showExitDialog() {
        dialog = RicherDialogFactory.createTwoButtonDialog(context, context.getString(R.string.richer_show_exit_room), context.getString(R.string.richer_show_exit_stay), context.getString(R.string.richer_show_exit_leave), new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                makeEvent("pajk_broad_battle_answer_stay_click", "点击留下");
                dialog.dismiss();
            }
        }, new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                makeEvent("pajk_broad_battle_answer_quit_click", "点击离开");
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Version-low notice raised by the game fragment's onUpdate; both buttons only dismiss and
     * log, so the user keeps watching either way.
     */
    private void showVersionLowDialog() {
        dialog = RicherDialogFactory.createTwoButtonDialog(context, context.getString(R.string.richer_show_need_update_to_new_version), context.getString(R.string.richer_show_update_to_new_version), context.getString(R.string.richer_show_keep_watching), new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                makeEvent("pajk_broad_battle_answer_version_low_upgrade_click", "更新最新版本");
            }
        }, new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                makeEvent("pajk_broad_battle_answer_version_low_watch_click", "继续观看");
            }
        });
        dialog.show();
        makeEvent("pajk_broad_battle_answer_version_low_onload", "版本兼容提示");
    }

    /**
     * Upgrade dialog for error code 40100321: the first button asks the app update service to
     * check for an update, and the second leaves the room; both log.
     */
    private void showUpgradeDialog() {
        dialog = RicherDialogFactory.createTwoButtonDialog(context, context.getString(R.string.richer_show_need_update_to_new_version), context.getString(R.string.richer_show_update_to_new_version), context.getString(R.string.richer_show_exit_leave), new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                ServiceManager.get().getAppUpdateService().checkAppUpdate(context, false);
                makeEvent("pajk_broad_battle_answer_version_low_upgrade_click", "更新最新版本");
            }
        }, new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                onBackPressed();
                makeEvent("pajk_broad_battle_answer_quit_click", "点击离开");
            }
        });
        dialog.show();
        makeEvent("pajk_broad_battle_answer_version_low_onload", "版本兼容提示");
    }

    /**
     * Failure path for loadBroadcastInfo: resets the chat background when its view exists, clears
     * the player, then reacts to the error code.
     */
    public void onLoadFail(int errorCode) {
        if (chatBgView != null) {
            chatBgView.setImageResource(R.drawable.ls_richer_chat_bg);
        }
        player.clearPlayer();
        handleErrorCode(errorCode);
    }

    /**
     * Applies a loaded broadcast in order: it stores the broadcast, its timesCode and its app
     * flag, sets the chat background, refreshes the tracker, and binds goods and the shopping
     * guide. It then stops with the end dialog unless status is 10, or finishes when pullFlvUrl is
     * empty. Only a live broadcast with a stream URL goes on to sharing, link type, playback and
     * chat setup.
     */
    public void applyBroadcast(BroadcastVO broadcast) {
        broadcastInfo = broadcast;
        timesCode = broadcast.timesCode;
        notAppBroadcast = !broadcast.appBroadcast;
        if (broadcast == null){
            showErrorByCode(1004, "",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,RicherShowActivity.class);
                    RicherShowActivity.this.onNetErrorRetry(-1);
                    RicherShowActivity.this.onPlayingState();
                }
            });
            return;
        }

        // An empty colorShade uses the default background; a non-empty one is parsed into colours
        // and handled by setChatBackground.
        if (!TextUtils.isEmpty(broadcast.colorShade)) {
            List<Integer> shaders = ColorUtils.parseColors(broadcast.colorShade);
            setChatBackground(shaders);
        } else {
            chatBgView.setImageResource(R.drawable.ls_richer_chat_bg);
        }

        // The tracker is built in init before any broadcast loads, so its room, session, app flag
        // and page source are refreshed here.
        if (eventTracker != null) {
            eventTracker.setRoomId(roomId);
            eventTracker.setTimesCode(timesCode);
            eventTracker.setNotAppBroadcast(notAppBroadcast);
            eventTracker.setPageSource(pageSource);
        }
        // Goods are bound only for position type 10; any other type clears the guide's goods.
        if (broadcast != null && 10 == broadcast.positionType) {
            bindGoods(broadcast.broadcastGoodsVOList);
        } else {
            shoppingGuide.setRemindGoodsVO(null);
        }
        // Passes 10 as the guide entry along with the broadcast's position fields;
        // updateShoppingGuide shows or hides the bottom operation entry from the bind result.
        updateShoppingGuide(
                10,
                broadcast.positionId, broadcast.positionType,
                broadcast.positionImg, broadcast.guideLanguage, broadcast.positionTargetUrl);

        // Any status other than 10 shows the end dialog and skips playback, sharing and chat
        // setup.
        if (broadcast.status != 10) {
            long userId = broadcast.anchorUserId;
            showEndDialog();
            return;
        }

        if (TextUtils.isEmpty(broadcast.pullFlvUrl)) {
            ToastUtil.makeText(context, getResources().getString(R.string.live_show_invaild_url), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String watcherNum = broadcast.watcherNumStr;
        if (!TextUtils.isEmpty(watcherNum)) {
        }

        String currentUserFollowStatus = broadcast.currentUserFollowStatus;
        if (!TextUtils.isEmpty(currentUserFollowStatus)) {
        }

        String title = broadcast.title;
        if (!TextUtils.isEmpty(title)) {
        }
        long anchorId = broadcast.anchorUserId;
        // Prepares the share content from the broadcast; the replay URL passed is empty.
        showShareDialog(broadcast.title, broadcast.categoryName, broadcast.broadcastImg, broadcast.shareLinks, broadcast.defaultShareLinks, "", broadcast.appShareInfo, broadcast.anchorUserNick);

        if (broadcast.appShareInfo != null) {
            setShareLinkType(broadcast.appShareInfo.shareLinkType);
        }
        // Playback starts only for a non-zero stream vendor, using pullFlvUrl as the stream URL;
        // vendor 0 only logs.
        int streamVendor = broadcast.streamVendor;
        if (streamVendor != 0) {
            startPlay(broadcast.pullFlvUrl, broadcast.ccRoomId, "", broadcast.timesCode, (long) streamVendor, LiveShowUtils.ShowType.LIVE);
        } else {
            LiveLog.info("init cc sdk");
        }

        // Chat is set up last, with the room id and the stored broadcast.
        if (chatFragment != null) {
            chatFragment.initChatInfo(roomId, broadcastInfo);
        }

    }

    public String getPageSource() {
        return pageSource;
    }

    /**
     * contentLayout is the chat panel that setUiVisible shows in comment mode and that
     * getChatLayout returns.
     */
    protected void initLayout() {
        contentLayout = (LinearLayout) findViewById(R.id.ls_layout_ll);
    }

    /**
     * Builds the shopping guide first because the operation click uses it, then wires the bottom
     * bar. Message opens comment mode. Share, guarded by a 1500 guard against repeat taps, enters
     * the share state and hides the floating video. Operation shows the guide's operation. The bar
     * is wired only when the bottom container was found.
     */
    protected void initBottomView() {
        initShoppingGuide();

        if (this.bottomContainer != null) {
            this.bottomView = (LSUIRicherBottomView) this.bottomContainer.findViewById(R.id.rl_ui_icon);
            this.bottomView.setOnUIBottomListener(new LSUIRicherBottomView.OnUIBottomListener() {
                private NoDoubleClick guard = new NoDoubleClick(1500);

                @Override
                public void onMessageClick() {
                    setUiVisible(STATE_COMMENT, true);
                    makeEvent("pajk_play_message_comment_click", "点击-聊天/评论按钮");
                }

                @Override
                public void onShareClick() {
                    if (guard.isDoubleClick()) {
                        return;
                    }
                    setUiVisible(STATE_SHARE, true);
                    LSFloatVideoView.getInstance(RicherShowActivity.this).setShowable(false);
                    makeEvent("pajk_play_click_share", "点击-分享按钮");
                }

                @Override
                public void onOperationClick() {
                    if (RicherShowActivity.this.shoppingGuide != null) {
                        RicherShowActivity.this.shoppingGuide.showOperation();
                    }
                }
            });
        }
    }

    /**
     * Adds the chat fragment into fl_chat_fragment only in LIVE mode, which parseIntent always
     * sets. commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    protected void initChatFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (LiveShowUtils.ShowType.LIVE == showType) {
            chatFragment = new ChatFragment();
            chatFragment.setPageSource(pageSource);
            chatFragment.setNicknameClickListener(new ChatNicknameListener() {
                // Nickname taps that the 500 guard reports as repeats are ignored.
                NoDoubleClick guard = new NoDoubleClick(500);

                @Override
                public void onNicknameClick(long userId) {
                    if (guard.isDoubleClick()) {
                        return;
                    }

                    ServiceManager.get().getUserInfoService().getUserId();
                }
            });
            fragmentTransaction.add(R.id.fl_chat_fragment, chatFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Reads the room, page source and return scheme from the intent, and fixes showType to LIVE. A
     * room id of 0 or less, which is the default when the extra is missing, finishes the activity.
     * onCreate calls it before super.onCreate, and onNewIntent calls it again for a new room.
     */
    protected void parseIntent(Intent intent) {
        if (intent == null) {
            finish();
        }
        String linkUrl = intent.getStringExtra("extras_retUrl");
        retScheme = intent.getStringExtra("retScheme");
        showType = LiveShowUtils.ShowType.LIVE;
        boolean bIsNeedBack = intent.getBooleanExtra("is_need_back", false);
        roomId = intent.getLongExtra("extras_room_id", 0);
        pageSource = intent.getStringExtra("page_source");
        LogUtil.d("RicherShowActivity", "data from intent : mRoomId = " + roomId + "mPageSource = " + pageSource + "retScheme =" + retScheme);
        if (roomId <= 0) {
            finish();
        }
    }

    /**
     * Looks up the root views of the content layout; it must follow initContentView, and
     * bottomContainer must be set before initBottomView.
     */
    protected void findViews() {
        floatUiContainer = (RelativeLayout) findViewById(R.id.float_ui_container);
        topView = (LSUIRicherTopView) findViewById(R.id.rl_ui_top);
        bottomContainer = (RelativeLayout) findViewById(R.id.rl_ui_bottom);
        chatFragmentContainer = (FrameLayout) findViewById(R.id.fl_chat_fragment);
        chatBgView = (ImageView) findViewById(R.id.view_richer_chat_bg);
    }

    /**
     * Creates the tracker once; when init first calls this, timesCode has not been loaded yet, so
     * applyBroadcast refreshes these values later.
     */
    protected void initEventTracker() {
        if (eventTracker == null) {
            eventTracker = new RicherEventTracker(getThat());
            eventTracker.setPageSource(pageSource);
            eventTracker.setRoomId(roomId);
            eventTracker.setTimesCode(timesCode);
            eventTracker.setNotAppBroadcast(notAppBroadcast);
        }
    }

    /**
     * Game fragment callbacks: onClose stops the live-room helper, onRestore leaves comment mode,
     * onExitAllowed lets the close button skip the exit dialog, onUpdate shows the version-low
     * dialog, and events go to this activity's tracker.
     */
    private RicherGameFragment.GameListener gameListener = new RicherGameFragment.GameListener() {
        @Override
        public void onClose() {
            closeGameRoom();
        }

        @Override
        public void onRestore(RicherContentVO richerContentVO) {//关闭游戏弹窗
            restoreUi();
        }

        @Override
        public void onExitAllowed() {
            exitAllowed = true;
        }

        @Override
        public void makeEvent(String pageEventId, String pageEventName, Map<String, Object> text) {
            RicherShowActivity.this.makeEvent(pageEventId, pageEventName, text);
        }

        @Override
        public void onUpdate() {
            showVersionLowDialog();
        }
    };

    /**
     * Adds the game fragment once into richer_game_container with the tracker and the listener;
     * initEventTracker must run first so that the tracker passed in is not null.
     */
    protected void initGameFragment() {
        if (gameContainer == null) {
            gameContainer = ((FrameLayout) findViewById(R.id.richer_game_container));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            gameFragment = RicherGameFragment.newInstance();
            gameFragment.setPageSource(pageSource);
            gameFragment.setEventTracker(eventTracker);
            gameFragment.setGameListener(gameListener);
            fragmentTransaction.add(R.id.richer_game_container, gameFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Creates the player once with this activity as its listener and initialises it; init runs
     * this before initStartUrl, which plays through it.
     */
    protected void initPlayer() {
        if (player == null) {
            player = new RicherPlayer(this, getThat(), this);
            player.init();
        }
    }

    /**
     * Types 20009 and 20004 each toast their own message and close the room. Type 20008 reads
     * roomId and timesCode from the JSON payload when they are present and then shows the end
     * dialog; a parse failure is ignored and the dialog still shows.
     */
    protected void handleMessageType(MessageDd message) {
        if (message.msgType == 20009) {
            ToastUtil.makeText(context, getResources().getString(R.string.mc_status_kick_by_ban), Toast.LENGTH_SHORT).show();
            this.finish();
        } else if (message.msgType == 20004) {
            ToastUtil.makeText(context, getResources().getString(R.string.ls_error_msg_kick), Toast.LENGTH_SHORT).show();
            this.finish();
        } else if (message.msgType == 20008) {
            try {
                LiveShowPlayMsg lspm = new Gson().fromJson(message.getMsgText(), LiveShowPlayMsg.class);
                if (!TextUtils.isEmpty(lspm.roomId)) {
                    roomId = Long.parseLong(lspm.roomId);
                }
                if (!TextUtils.isEmpty(lspm.timesCode)) {
                    timesCode = lspm.timesCode;
                }
                String nickName = lspm.anchorNick;
            } catch (Exception e) {
            }
            showEndDialog();
        }
    }

    /**
     * Requests the broadcast for the current room. Code 0 applies the broadcast and the game
     * status when each is present, passing totalItem as the online count; any other code, or an
     * internal error, goes to onLoadFail.
     */
    protected void loadBroadcastInfo() {
        ShowRequestService.getQaBroadcast(context, roomId, new NetworkService.OnResponseListener<QaBroadcastVO>() {
            @Override
            public void onComplete(boolean success, QaBroadcastVO result, int code, String msg) {
                if (code == 0) {
                    if (result.broadcast != null) {
                        applyBroadcast(result.broadcast);
                    }

                    if (result.gameStatus != null) {
                        updateGameStatus(result.gameStatus, result.totalItem);
                    }
                } else {
                    onLoadFail(code);
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMsg) {
                onLoadFail(errorCode);
            }
        });
    }

    /**
     * Accepts only type-2 messages whose chatId matches the chat fragment's room chat id;
     * everything else, including every message before the chat fragment exists, is dropped.
     * Accepted messages are dispatched by msgType: 20004, 20009 and 20008 go to handleMessageType,
     * 20007 updates timesCode, 20002 goes to handleGift, and 20025 may change the share link type.
     */
    public void onChatMessage(GroupChatMessage message) {
        if (message == null) {
            return;
        }
        LiveLog.info("RoomChatMessage");
        MessageDd chatMsg = (MessageDd) message.message;
        if (message.type != 2) {
            return;
        }
        if (chatFragment == null) {
            return;
        } else if (chatMsg.chatId != chatFragment.roomChatId) {
            return;
        }
        int msgType = chatMsg.msgType;
        if (msgType == 20004) {
            handleMessageType(chatMsg);
        } else if (msgType == 20009) {
            handleMessageType(chatMsg);
        } else if (msgType == 20008) {
            handleMessageType(chatMsg);
        } else if (msgType == 20007) {
            try {
                LiveShowPlayMsg lspm = new Gson().fromJson(((MessageDd) message.message).getMsgText(), LiveShowPlayMsg.class);
                // A payload without a timesCode sets it to an empty string, so later richer events
                // carrying a non-empty code are filtered out.
                timesCode = (lspm.timesCode != null) ? lspm.timesCode : "";
            } catch (Exception e) {
            }
        } else if (msgType == 20002) {
            handleGift(chatMsg.msgText);
        } else if (msgType == 20025) {
            try {
                // The notification's extInfo is re-serialised with toString and parsed as a
                // share-link message. Only msgType 1 with subType 1 applies its link type, and
                // parse errors are ignored.
                RoomNotifyDTO roomNotifyDTO = new Gson().fromJson(((MessageDd) message.message).getMsgText(), RoomNotifyDTO.class);
                if (roomNotifyDTO != null && roomNotifyDTO.extInfo != null) {
                    String extInfo = roomNotifyDTO.extInfo.toString();
                    ShareLinkMessageDTO shareLinkMessageDTO = new Gson().fromJson(extInfo, ShareLinkMessageDTO.class);
                    if (roomNotifyDTO.msgType == 1 &&
                            roomNotifyDTO.subType == 1 &&
                            shareLinkMessageDTO != null) {
                        setShareLinkType(shareLinkMessageDTO.shareLinkType);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops playback and releases the surface; it has no effect before initPlayer.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stopPlayback();
            player.releaseSurface();
        }
    }

    /**
     * STATE_COMMENT switches between chat mode and normal mode. Chat mode hides the top, removes
     * the bottom and game views, and shows the chat panel and chat input; normal mode does the
     * reverse. Both rely on findViews, initBottomView and initGameFragment having set these views.
     * STATE_SHARE with visible true stops the live-room helper, and other commands are ignored.
     */
    @Override
    public void setUiVisible(int cmd, boolean visible) {
        switch (cmd) {
            case STATE_COMMENT:
                if (visible) {
                    this.topView.setVisibility(View.INVISIBLE);
                    this.bottomView.setVisibility(View.GONE);
                    gameContainer.setVisibility(View.GONE);
                    this.contentLayout.setVisibility(View.VISIBLE);
                    if (chatFragment != null && chatFragment.chatBottomView != null) {
                        chatFragment.chatBottomView.show();
                    }
                } else {
                    if (chatFragment != null && chatFragment.chatBottomView != null) {
                        chatFragment.chatBottomView.hide();
                    }
                    this.contentLayout.setVisibility(View.GONE);
                    this.topView.setVisibility(View.VISIBLE);
                    this.bottomView.setVisibility(View.VISIBLE);
                    gameContainer.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_SHARE:
                if (visible) {
                    closeGameRoom();
                }
                break;
        }
    }

    /**
     * Sets the bottom bar's operation icon from the guide, then shows the operation entry only
     * when bindPosition accepts the position and hides it otherwise; nothing happens before the
     * guide exists.
     */
    @Override
    public void updateShoppingGuide(int guideEntry, long positionId, int positionType, String positionImg, String guideLanguage, String targetUrl) {
        if (shoppingGuide != null) {
            bottomView.setOperationIcon(shoppingGuide);
            if (shoppingGuide.bindPosition(guideEntry,
                    positionId, positionType, positionImg,
                    guideLanguage, targetUrl, null)) {
                bottomView.showOperation();
            } else {
                bottomView.hideOperation();
            }
        }
    }

    /**
     * Parses the gift payload; a malformed payload is ignored.
     */
    protected void handleGift(String msgText) {
        try {
            ChatGift gift = ChatGift.deserialize(msgText);
        } catch (JSONException e) {
        }
    }

    /**
     * On ACTION_DOWN, the currently focused view is passed to the chat fragment first, and then
     * normal dispatch runs. Other actions go straight to the window and fall back to onTouchEvent
     * when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getThat().getCurrentFocus();
            if (null != chatFragment) {
                chatFragment.handleTouchDown(v, ev);

            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    /**
     * Sets the layout and full screen; it must run before findViews and any findViewById lookups
     * in init.
     */
    protected void initContentView() {
        setContentView(R.layout.ls_richer_live_show_layout);
        setFullScreen();
    }

    /**
     * Builds the share title and content and hands them to the live-room helper with the image and
     * links. In LIVE mode, the title joins the share host, the invite text, the anchor nickname
     * and the look text, and the content is the category line or a formatted default using the app
     * base name. Otherwise an empty title becomes null, and the category and replay URL are joined
     * with "-" when both exist. The category is included only when broadcastImg is non-empty; for
     * example, "Yoga" and "u" with an image give "Yoga-u". Any exception skips sharing.
     */
    protected void showShareDialog(String title, String categoryName, String broadcastImg, String shareLinks, String defaultShareLinks, String replayUrl, Api_WEBCAST_AppShareInfo appShareInfo, String anchorNick) {
        try {
            String shareTitle;
            String shareContent = "";
            if (LiveShowUtils.ShowType.LIVE == showType) {
                shareTitle = UrlUtils.getShareHost(getApplicationContext()) + getResources().getString(R.string.ls_webcast_share_invite) + anchorNick + getString(R.string.ls_webcast_share_have_a_look);
                if (TextUtils.isEmpty(categoryName)) {
                    shareContent = String.format(getResources().getString(R.string.ls_padoctor_webcast_str), ServiceManager.get().getBuildConfigService().getBaseName(context));
                } else {
                    shareContent = getResources().getString(R.string.ls_share_live_title) + categoryName;
                }
            } else {
                if (TextUtils.isEmpty(title)) {
                    shareTitle = null;
                } else {
                    shareTitle = title;
                }
                shareContent = "";
                if (!TextUtils.isEmpty(categoryName) || !TextUtils.isEmpty(replayUrl)) {
                    if (!TextUtils.isEmpty(broadcastImg)) {
                        shareContent = shareContent + categoryName;
                    }

                    shareContent = shareContent + (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(replayUrl) ? "-" : "") + (TextUtils.isEmpty(replayUrl) ? "" : replayUrl);
                }
            }
            if (liveRoomHelper != null) {
                liveRoomHelper.showShare(shareTitle, shareContent, broadcastImg, shareLinks, defaultShareLinks, appShareInfo, "");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public long getRoomId() {
        return this.roomId;
    }

    /**
     * Looked up on every call, so it returns null until the content view is set.
     */
    @Override
    public RelativeLayout getVideoContainer() {
        return (RelativeLayout) findViewById(R.id.video_view_container);
    }

    @Override
    public RelativeLayout getVideoStatusContainer() {
        return (RelativeLayout) findViewById(R.id.video_view_status_container);
    }

    /**
     * Builds the room in a fixed order. The tracker comes first because the game fragment receives
     * it, and the live-room helper and player exist before the views that use them are wired.
     * Views are found before the bottom bar and game panel, and the initial stream URL is tried
     * once the player exists. Player-state handling starts last.
     */
    protected void init() {
        initEventTracker();
        initLiveRoom();
        initPlayer();
        findViews();
        initTitleBar();
        initLayout();
        initChatFragment();
        initTopListener();
        initBottomView();
        initGameFragment();
        initStartUrl(getIntent());
        handlePlayerState(true);
    }

    @Override
    protected void initTitleBar() {
        showBackView();
    }

    /**
     * Tells the server the user left the current room; the response and any error are ignored.
     */
    @Override
    public void notifyLeaveRoom() {
        ShowRequestService.leaveRoom(context, roomId, new NetworkService.OnResponseListener<Api_BoolResp>() {
            @Override
            public void onComplete(boolean success, Api_BoolResp result, int code, String msg) {

            }

            @Override
            public void onInernError(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void makeEvent(String pageEventId, String pageEventName) {
        if (eventTracker != null) {
            eventTracker.makeEvent(pageEventId, pageEventName);
        }
    }

    /**
     * Stopping is the same as pausing the player here; onDestroy calls it after super.onDestroy.
     */
    protected void stopPlayer() {
        pausePlayer();
    }

    protected void pausePlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Back always goes through exitIfPossible, which pops a fragment first when the back stack has
     * one.
     */
    @Override
    public void onBackPressed() {
        exitIfPossible();
    }

    /**
     * parseIntent runs before super.onCreate so roomId, pageSource and showType are ready; the
     * content view and init follow.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LogUtil.d("RicherShowActivity", "onCreate");
        parseIntent(getThat().getIntent());
        super.onCreate(savedInstanceState);
        initContentView();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
    }

    /**
     * A back key press is first offered to the chat fragment, which can consume it. Otherwise a
     * press that clickGuard does not report as a repeat shows the press-again toast and is
     * consumed. A press it reports as a repeat exits through exitIfPossible. Other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatFragment != null && chatFragment.handleBackPressed()) {
                return true;
            }
        }
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (clickGuard.isDoubleClick()) {
                return !exitIfPossible();
            } else {
                ToastUtil.makeText(context, getResources().getString(R.string.live_show_phone_keycode_back_twice_new), Toast.LENGTH_SHORT).show();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A load request restarts the playing-state flow, which reloads the broadcast info.
     */
    @Override
    public void onLoadData() {
        onPlayingState();
    }

    /**
     * Switches rooms. Unless the floating video is showing, the player is released and the old
     * room is left; while it is showing, the player is suspended and stops keeping play.
     * Suspension is then cleared in both cases, the room fields are reset, the new intent is
     * parsed, and the player is stopped and its surface released.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        if (!LSFloatVideoView.isFloatViewShowing()) {
            if (player != null) {
                player.release();
            }
            notifyLeaveRoom();
        } else if (player != null) {
            player.setSuspended(true);
            player.setKeepPlaying(false);
        }

        if (player != null) {
            player.setSuspended(false);
        }

        roomId = 0L;

        videoUrl = "";
        broadcastInfo = null;

        roomId = 0L;

        videoUrl = "";
        broadcastInfo = null;
        parseIntent(intent);
        releasePlayer();
    }

    @Override
    public void onPause() {
        LogUtil.d("RicherShowActivity", "onPause");
        // The tracker goes inactive while the activity is paused and active again in onResume.
        if (eventTracker != null) {
            eventTracker.setActive(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("RicherShowActivity", "onResume");
        // Allows the floating video again, which onShareClick turns off.
        LSFloatVideoView.getInstance(this).setShowable(true);
        if (eventTracker != null) {
            eventTracker.setActive(true);
        }
    }

    /**
     * Resumes the player with keep-playing set. After an earlier onStop in LIVE mode, it also
     * reloads the broadcast info so the status and stream are current.
     */
    @Override
    public void onStart() {
        LogUtil.d("RicherShowActivity", "onStart");
        super.onStart();
        if (player != null) {
            player.setKeepPlaying(true);
            player.resume();
        }

        if (LiveShowUtils.ShowType.LIVE == showType) {
            if (wasStopped) {
                loadBroadcastInfo();
            }
        }
    }

    /**
     * In LIVE mode the player is paused. When it cannot show as a floating window it is released
     * and the room is left; otherwise it is suspended for the floating view. wasStopped makes the
     * next onStart reload. The UI always returns to normal mode.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (LiveShowUtils.ShowType.LIVE == showType) {
            wasStopped = true;
            if (player != null) {
                player.pause();
                if (!player.canShowFloat()) {
                    player.release();
                    notifyLeaveRoom();

                    player.setSuspended(false);
                } else {
                    player.setSuspended(true);
                }
            }
        }
        setUiVisible(STATE_COMMENT, false);
    }

    @Override
    public LinearLayout getChatLayout() {
        return contentLayout;
    }

    /**
     * Adds a broadcast reload on top of the base playing-state handling; the retry button and
     * onLoadData both use this path.
     */
    @Override
    protected void onPlayingState() {
        super.onPlayingState();
        loadBroadcastInfo();
    }

    @Override
    public BroadcastVO getBroadcastVO() {
        return this.broadcastInfo;
    }

    /**
     * Only the first start triggers the network check, with the show type formatted as its
     * argument.
     */
    @Override
    protected void onPausedState(boolean isFirstStart) {
        if (isFirstStart) {
            VideoNetWorkHelper.getNetworkConnected(getThat().getApplicationContext(), PriceFormatter.format(showType));
        }
    }

    @Override
    public void onRicherEvent(int eventType, RicherEventContentVO contentVO) {
        // Events are dropped unless contentVO.d equals the current timesCode. That code comes
        // from the broadcast or from 20007/20008 chat messages, so events for another session
        // never reach the game.
        if (contentVO == null || timesCode == null || !timesCode.equals(contentVO.d)) {
            return;
        }
        String eventInfo = "type:" + (eventType == 0 ? "STREAM" : "IM") + new Gson().toJson(contentVO);
        // IM events (type 1) are dropped while the player is playing; stream events (type 0), and
        // IM events when playback is not running, go to the game fragment.
        if (eventType == 1) {
            if (player.isPlaying()) {
                return;
            }
        }
        gameFragment.onRicherEvent(eventType, contentVO);
    }

    @Override
    public void makeEvent(String pageEventId, String pageEventName, Map<String, Object> params) {
        // Events reach the tracker only once it exists; earlier calls are dropped.
        if (eventTracker != null) {
            eventTracker.makeEvent(pageEventId, pageEventName, params);
        }
    }

    @Override
    public void makeEvent(String pageEventId, String pageEventName, Map<String, Object> params, String pageId) {
        if (eventTracker != null) {
            eventTracker.makeEvent(pageEventId, pageEventName, params, pageId);
        }
    }

    @Override
    public void onTextEvent(String textMirror) {

    }

    @Override
    public void onWelfareEntrance(@NonNull WelfareEntranceInfo info) {

    }

    @Override
    public void onRoomUpdate(long roomId) {

    }

    @Override
    public void onSignalEmpty() {

    }

    @Override
    public void onMessage(String message, int type) {

    }

    @Override
    public void onShoppingStart(ChatShopping shopping) {

    }

    @Override
    public void onBuyInfo(@NonNull BuyInfo buyInfo) {

    }

    @Override
    public void onEventEmpty() {

    }

    @Override
    public void onShoppingEnd(ChatShopping shopping) {

    }

    @Override
    public void track(Map<String, Object> params, String pageEventType) {
    }

    @Override
    public void onWelfareActivity(@NonNull WelfareActivityInfo info) {

    }

}
