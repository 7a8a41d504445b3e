/*
 * Shows a live-consult question list with a filter bar, status and sort popups, a pull-to-refresh
 * list, a banner for the question being answered and a "new question" bar, and plays doctors'
 * voice replies. Outside code drives it through the ConsultController returned by getController.
 * The presenter loads pages and reports back through the ConsultViewCallback methods. The fields
 * questionStatus and sortType are shared by the popups, the refresh listener, the presenter calls
 * and the list adapter, so every reload uses the filter last chosen. Playing a voice reply lowers
 * the live player's volume through the event listener until playback stops.
 */
package com.ixrovo.videosdk.liveshow.doctor.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.ChatConsultQuestion;
import com.ixrovo.videosdk.entities.PreviewQuestionVO;
import com.ixrovo.videosdk.entities.QuestionListVO;
import com.ixrovo.videosdk.entities.VoteResult;
import com.ixrovo.videosdk.liveshow.doctor.ConsultQuestionListener;
import com.ixrovo.videosdk.liveshow.doctor.animation.VoiceAnimator;
import com.ixrovo.videosdk.liveshow.doctor.consult.ConsultController;
import com.ixrovo.videosdk.liveshow.doctor.consult.ConsultEventListener;
import com.ixrovo.videosdk.liveshow.doctor.consult.ConsultListAdapter;
import com.ixrovo.videosdk.liveshow.doctor.consult.ConsultPresenter;
import com.ixrovo.videosdk.liveshow.doctor.consult.ConsultViewCallback;
import com.ixrovo.videosdk.liveshow.doctor.data.ConsultDataModel;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;
import com.ixrovo.videosdk.ui.views.adapter.ViewHolderAdapter;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videosdk.util.LSAudioPlayer;
import com.ixrovo.videosdk.utils.NumberFormatUtils;
import com.ixrovo.videosdk.utils.VoiceUrlUtil;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import sdk.video.core.mvp.base.BaseController;
import sdk.video.core.mvp.base.ControllerHost;

import java.util.HashMap;
import java.util.Map;
import com.pingan.doctor.R;

/**
 * Created from XML. The constructor builds the whole view tree, the controller, the adapter and
 * the audio player, so the view is ready to use once inflation finishes.
 */
public class LSConsultView extends RelativeLayout implements ConsultViewCallback {
    private View statusPopupView; // 状态分类的popWindow图
    private PopupWindow statusPopup = null;
    private View sortPopupView; // 排序分类的popWindow图
    private PopupWindow sortPopup = null;
    /**
     * Measured once, when the popup is first built. Later showings reuse the value even if the
     * popup's content changes.
     */
    private int statusPopupWidth; // 状态分类PopupWindow的宽度
    private int sortPopupWidth; // 排序分类PopupWindow的宽度

    private ConsultController controller = null;
    private ConsultPresenter presenter = null;

    private Context context;
    private Context activityContext;

    private View rootView;

    /**
     * Set only through the controller's setEventListener and cleared in onDestroy. Every use below
     * checks it for null, so analytics, volume ducking and popup display are skipped while it is
     * unset.
     */
    private ConsultEventListener eventListener = null;

    private LSConsultAnsweringView answeringView; // 正在回答的问题的view
    private RelativeLayout filterBar; // 问题筛选条
    private TextView questionCountText; // 筛选条文案 问题条数
    private TextView replyCountText; // 筛选条文案 已回复条数

    private TextView statusFilterText; // 筛选条状态筛选
    private TextView sortFilterText; // 筛选条类别筛选

    private View filterLine;

    private PullToRefreshListView listView;
    private RelativeLayout newQuestionBar; // 点击查看新问题bar
    private TextView newQuestionToast; // 点击查看新问题文字内容

    private RelativeLayout emptyView;

    /**
     * Values 0 to 3 follow the order of the status popup options: all, mine, followed, replied.
     * The adapter, the reload calls and the analytics labels all read this field.
     */
    private int questionStatus = 0; // 变更问题筛选状态,默认所有问题
    private int sortType = 0; // 排序方式, 0时间，1关注度
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;

    /**
     * 状态分类popWindow
     */
    private TextView allQuestionText;
    private TextView myQuestionText;
    private TextView myFollowQuestionText;
    private TextView repliedQuestionText;

    /**
     * 排序分类popWindow
     */
    private TextView recentUpdateText;
    private TextView hotFollowText;

    /**
     * 空列表提示文案
     */
    private TextView emptyTitleText;
    private TextView emptyHintText;

    /**
     * Kept so the adapter's isPreviewItem can match list rows against the question now being
     * answered. It is null when no answer is in progress.
     */
    private PreviewQuestionVO previewQuestion;
    private VoiceAnimator voiceAnimator;
    private LSAudioPlayer audioPlayer;
    /**
     * Becomes true in the player's onStart and false in onStop. onStop restores the live volume
     * only when this is true, so a stop without a matching start leaves the volume alone.
     */
    private boolean audioPlaying = false;

    public LSConsultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSConsultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each lookup falls back to the constructor's context when it returns null. This.context
        // is then used for all layout inflation in this view.
        this.context = DLContextUtils.getThisActivity(context);
        this.context=(this.context!=null)?this.context:context;
        this.activityContext=DLContextUtils.getThatActivity(context);
        this.activityContext=(this.activityContext!=null)?this.activityContext:context;
        // Everything is built inside the constructor, so no setup call is needed after inflation
        // from XML.
        initViews();
    }

    private void initViews() {
        inflateContent();

        // In the layout editor only the static layout is inflated. The controller, listeners and
        // audio player are skipped there.
        if (isInEditMode()) {
            return;
        }

        // Must run before initRefresh and initAdapter: the ControllerImpl constructor is what
        // assigns the presenter field, and both of those methods call into the presenter.
        initController();

        // Must run before initRefresh, because bindListeners inside it attaches listeners to the
        // views found here.
        findViews();
        initRefresh();
        initAdapter();

        initAudioPlayer();
    }

    private void initAdapter() {
        // QuestionAdapter creates and binds each row. The ConsultListAdapter wrapping it is what
        // the list and the presenter see.
        ConsultListAdapter adapter = new ConsultListAdapter(getContext(), new QuestionAdapter());
        adapter.setQuestionListener(new ConsultQuestionListener() {
        });

        listView.setAdapter(adapter);
        // The empty view replaces the list whenever the adapter has no rows. Its two labels are
        // set by setQuestionStatus to match the current filter.
        listView.setEmptyView(emptyView);

        // The presenter fills this adapter with pages from loadQuestions, so rows appear without
        // this view handling the data.
        presenter.bindAdapter(adapter);
    }

    private void initController() {
        controller = new ControllerImpl(getContext());
    }

    /**
     * 给筛选条的状态、排序筛选项及弹窗选项增加点击事件，
     * 并初始化默认的问题筛选状态
     */
    private void bindListeners() {

        // Reapplies the current filter values so the popup highlight and the filter bar labels
        // match the defaults (status 0, sort 0) before any click happens.
        setQuestionStatus(questionStatus);
        setSortType(sortType);

        statusFilterText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                showStatusPopup(v);
                // Opening either popup hides the new-question bar so it does not cover the filter
                // choices.
                newQuestionBar.setVisibility(View.GONE);
            }
        });

        // Each popup option passes its fixed index (0 to 3) to onStatusOptionSelected. That index
        // becomes questionStatus and picks the label in setQuestionStatus and getStatusLabel.
        allQuestionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                onStatusOptionSelected(0);
            }
        });

        myQuestionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                onStatusOptionSelected(1);
            }
        });

        myFollowQuestionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                onStatusOptionSelected(2);
            }
        });

        repliedQuestionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                onStatusOptionSelected(3);
            }
        });

        sortFilterText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                showSortPopup(v);
                newQuestionBar.setVisibility(View.GONE);
            }
        });

        // Sort indices: 0 is by time and 1 is by follow count. Only index 0 allows the
        // new-question bar to appear.
        recentUpdateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                onSortOptionSelected(0);
            }
        });

        hotFollowText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                onSortOptionSelected(1);
            }
        });
    }

    /**
     * 建立Audio播放器，播放时调低直播音量并驱动语音动画。
     */
    private void initAudioPlayer() {
        // Called once from initViews. The animator and player live until ControllerImpl.onDestroy
        // releases them.
        audioPlaying = false;
        voiceAnimator = new VoiceAnimator();

        audioPlayer = new LSAudioPlayer(new LSAudioPlayer.AudioListener() {
            @Override
            public void onStart() {
                // Silences the live player and turns ducking on while a voice reply plays. It is
                // undone in onStop.
                if (eventListener != null) {
                    eventListener.setPlayerVolume(0f);
                    eventListener.setDucking(true);
                }
                // The animator was bound to a row's icon and hint in that row's click handler
                // before start, so this animates the tapped row.
                voiceAnimator.start();
                audioPlaying = true;
            }

            @Override
            public void onStop() {
                if (eventListener != null && audioPlaying) {
                    eventListener.setPlayerVolume(1f);
                    eventListener.setDucking(false);
                }
                voiceAnimator.stop();
                // Unbinding clears the row link, so a recycled row is not animated by a later
                // playback it did not start.
                voiceAnimator.bind(null, null, 0L);
                audioPlaying = false;
            }
        });
    }

    private void inflateContent() {
        // Attaches the layout directly to this RelativeLayout. rootView is therefore the root of
        // this view's own subtree, which findViews searches.
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.ls_consult_live_consult_view, this, true);
    }

    /**
     * 抽出所需要的view
     */
    private void findViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        answeringView = (LSConsultAnsweringView) rootView.findViewById(R.id.answering_view);
        filterBar = (RelativeLayout) rootView.findViewById(R.id.filter_bar_rl);
        questionCountText = (TextView) rootView.findViewById(R.id.question_num_tv);
        replyCountText = (TextView) rootView.findViewById(R.id.reply_num_tv);

        statusFilterText = (TextView) rootView
                .findViewById(R.id.question_status_filter_tv);
        sortFilterText = (TextView) rootView
                .findViewById(R.id.sort_type_filter_tv);
        filterLine = rootView.findViewById(R.id.filter_line_view);

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.list_view);
        newQuestionBar = (RelativeLayout) rootView
                .findViewById(R.id.new_question_rl);
        newQuestionToast = (TextView) rootView
                .findViewById(R.id.new_question_toast_tv);
        // Inflated with no parent and kept detached; the list shows it as its empty view through
        // setEmptyView.
        emptyView = (RelativeLayout) layoutInflater.inflate(
                R.layout.ls_consult_no_question_view, null);

        emptyTitleText = (TextView) emptyView.findViewById(R.id.empty_quesiont_label01_tv);
        emptyHintText = (TextView) emptyView.findViewById(R.id.empty_quesiont_label02_tv);
        // Both popup contents are inflated here with no parent. The PopupWindow objects that show
        // them are created only on first click, in showStatusPopup and showSortPopup.
        statusPopupView = layoutInflater.inflate(
                R.layout.ls_consult_question_status_popup_view, null);
        allQuestionText = (TextView) statusPopupView
                .findViewById(R.id.all_question_tv);
        myQuestionText = (TextView) statusPopupView
                .findViewById(R.id.all_my_question_tv);
        myFollowQuestionText = (TextView) statusPopupView
                .findViewById(R.id.all_my_follow_question_tv);
        repliedQuestionText = (TextView) statusPopupView
                .findViewById(R.id.all_replied_question_tv);

        sortPopupView = layoutInflater.inflate(
                R.layout.ls_consult_sort_type_popup_view, null);
        recentUpdateText = (TextView) sortPopupView.findViewById(R.id.resent_update_tv);
        hotFollowText = (TextView) sortPopupView.findViewById(R.id.hot_follow_tv);
    }

    private void initRefresh() {

        // Listener binding has to follow findViews, since it touches the filter texts and popup
        // option views.
        bindListeners();
        // BOTH enables pull-down and pull-up gestures. Each gesture maps to one of the two
        // callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                 // The last argument is true here and on every filter, sort or broadcast reload.
                 // It is false only for pull-up, which asks for the next page with the same
                 // filters.
                 presenter.loadQuestions(questionStatus, sortType, true);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                 presenter.loadQuestions(questionStatus, sortType, false);
            }
        };
        listView.setOnRefreshListener(refreshListener);
        newQuestionToast.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                if (eventListener != null) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The analytics record carries the label of the current status filter, taken
                    // from getStatusLabel.
                    map.put("condition", getStatusLabel(questionStatus));
                    eventListener.makeEvent("pajk_new_question_reminder_click", "点击-新问题提示", map);
                }

                if (listView != null && listView.getRefreshableView() != null) {
                    // Scrolling to position 0 binds the first row, and bindItem then hides the
                    // new-question bar.
                    listView.getRefreshableView().smoothScrollToPosition(0);
                }
            }
        });
    }

    private void showStatusPopup(View view) {
        if (eventListener != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("condition", getStatusLabel(questionStatus));
            eventListener.makeEvent("pajk_choose_question_list_click", "点击-筛选问题列表", map);
        }

        // Built on first use and reused afterwards, so the width measurement below happens once.
        if (statusPopup == null) {
            statusPopup = new PopupWindow(statusPopupView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

            statusPopup.getContentView();
            // Setting a background drawable, here a transparent ColorDrawable, lets a PopupWindow
            // dismiss on outside touches together with setOutsideTouchable.
            statusPopup.setBackgroundDrawable(new ColorDrawable(0));

            statusPopup.setOutsideTouchable(true);
            statusPopup.setTouchable(true);
            statusPopup.setFocusable(true);
            // 高度的预calc
            statusPopup.update();
            // A zero spec is MeasureSpec.UNSPECIFIED, so the content reports its natural size,
            // which is then used for the x offset.
            statusPopupView.measure(0, 0);
            statusPopupView.measure(0, 0);
            statusPopupWidth = statusPopupView.getMeasuredWidth();
            int height = statusPopupView.getMeasuredHeight();
        }
        // A second click on the filter text while the popup is open closes it instead of showing
        // it again.
        if (statusPopup.isShowing()) {
            statusPopup.dismiss();
        } else {
            int[] location = new int[2];
            filterLine.getLocationOnScreen(location);
            if (eventListener != null) {
                View v = eventListener.getAnchorView();
                int width = v.getWidth();
                // Positions on screen relative to filterLine: x is the line's left edge minus the
                // popup width minus 1 dp, and y is 23 dp below the line. The popup is not shown
                // while no event listener is set, because the anchor comes from it.
                statusPopup.showAtLocation(eventListener.getAnchorView(), Gravity.NO_GRAVITY,
                        location[0] - statusPopupWidth - DensityUtil.dip2px(getContext(), 1f),
                        location[1] + DensityUtil.dip2px(getContext(), 23f));
            }
        }
    }

    private void showSortPopup(View view) {
        if (eventListener != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("condition", getSortLabel(sortType));
            eventListener.makeEvent("pajk_sort_question_list_click", "点击-排序问题列表", map);
        }

        if (sortPopup == null) {
            sortPopup = new PopupWindow(sortPopupView, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);

            sortPopup.getContentView();
            sortPopup.setBackgroundDrawable(new ColorDrawable(0));

            sortPopup.setOutsideTouchable(true);
            sortPopup.setTouchable(true);
            sortPopup.setFocusable(true);
            // 高度的预calc
            sortPopup.update();
            sortPopupView.measure(0, 0);
            sortPopupView.measure(0, 0);
            sortPopupWidth = sortPopupView.getMeasuredWidth();
            int height = sortPopupView.getMeasuredHeight();
        }
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            int[] location = new int[2];
            filterLine.getLocationOnScreen(location);
            if (eventListener != null) {
                View v = eventListener.getAnchorView();
                int width = v.getWidth();
                // Unlike the status popup, x is taken from the anchor view's width, which
                // right-aligns the popup with a 1 dp gap. Example: width 1080 px, popup 300 px, 1
                // dp equal to 3 px gives x = 777.
                sortPopup.showAtLocation(v, Gravity.NO_GRAVITY,
                        width - sortPopupWidth - DensityUtil.dip2px(getContext(), 1f),
                        location[1] + DensityUtil.dip2px(getContext(), 23f));
            }
        }
    }

    private void setQuestionStatus(final int status) {
        // The field is set at once, so a loadQuestions call right after this sees the new status
        // even though the UI update below is deferred.
        questionStatus = status;
        if (rootView == null) {
            return;
        }

        // The recolouring and relabelling are queued on the view's message queue and run after the
        // current call returns.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                allQuestionText.setTextColor(getResources()
                        .getColor(R.color.ls_not_selected_text_color));
                myQuestionText.setTextColor(getResources()
                        .getColor(R.color.ls_not_selected_text_color));
                myFollowQuestionText.setTextColor(getResources()
                        .getColor(R.color.ls_not_selected_text_color));
                repliedQuestionText.setTextColor(getResources()
                        .getColor(R.color.ls_not_selected_text_color));

                // Only status 0 fills emptyHint. Every other filter leaves the second empty-list
                // label blank.
                String questionText = "";
                String emptyHint = "";
                String hint = "";

                // An unknown status leaves all four options unhighlighted and sets the filter
                // label and both empty labels to empty text.
                switch (status) {
                    case 0: // 全部问题
                        questionText = getResources().getString(R.string.ls_consult_all_question);
                        hint = getResources().getString(R.string.ls_consult_all_question_no_any);
                        emptyHint = getResources().getString(R.string.ls_consult_all_question_to_ask);
                        allQuestionText.setTextColor(getResources()
                                .getColor(R.color.ls_selected_text_color));
                        break;
                    case 1: // 我的问题
                        questionText = getResources().getString(R.string.ls_consult_my_question);
                        hint = getResources().getString(R.string.ls_consult_my_question_no_any);
                        myQuestionText.setTextColor(getResources()
                                .getColor(R.color.ls_selected_text_color));
                        break;
                    case 2: // 关注的问题
                        questionText = getResources().getString(R.string.ls_consult_follow_question);
                        hint = getResources().getString(R.string.ls_consult_follow_question_no_any);
                        myFollowQuestionText.setTextColor(getResources()
                                .getColor(R.color.ls_selected_text_color));
                        break;
                    case 3: // 已回复的问题
                        questionText = getResources().getString(R.string.ls_consult_replied_question);
                        hint = getResources().getString(R.string.ls_consult_replied_question_no_any);
                        repliedQuestionText.setTextColor(getResources()
                                .getColor(R.color.ls_selected_text_color));
                        break;
                }

                emptyTitleText.setText(hint);
                emptyHintText.setText(emptyHint);
                statusFilterText.setText(questionText);
            }
        });
    }

    private void setSortType(final int sort) {
        // The field is updated before the deferred UI work, for the same reason as in
        // setQuestionStatus.
        sortType = sort;
        if (rootView == null) {
            return;
        }
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Defaults to the time label, so an unknown sort value still shows the time text
                // in the filter bar but highlights neither option.
                String questionText = getResources().getString(R.string.ls_consult_sort_by_time);
                recentUpdateText.setTextColor(getResources()
                        .getColor(R.color.ls_not_selected_text_color));
                hotFollowText.setTextColor(getResources()
                        .getColor(R.color.ls_not_selected_text_color));
                switch (sort) {
                    case 0: // 按时间
                        questionText = getResources().getString(R.string.ls_consult_sort_by_time);
                        recentUpdateText.setTextColor(getResources()
                                .getColor(R.color.ls_selected_text_color));
                        recentUpdateText.setText(questionText);
                        break;
                    case 1: // 按关注度
                        questionText = getResources().getString(R.string.ls_consult_sort_by_follow_update);
                        hotFollowText.setTextColor(getResources()
                                .getColor(R.color.ls_selected_text_color));
                        hotFollowText.setText(questionText);
                        break;
                }

                sortFilterText.setText(questionText);
            }
        });
    }

    @Override
    public void onRefreshDone() {
        if (listView != null) {
            // The refresh indicator is closed 500 ms after the presenter reports completion, not
            // at once.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void onQuestionUpdate(int questions, int answered, ChatConsultQuestion update) {
        // Status 10 is a new question: counts and the tip are updated. Status 20 shows the
        // question being answered in the banner. Status 40 only hides the banner. Status 30
        // updates counts, hides the banner and shows the "finished" tip. Other values are ignored.
        switch (update.questionStatus) {
            case 10: // 有新问题
                updateCounts(questions, answered);
                showNewQuestionTip(update.questionStatus);
                break;

            case 20: // 当前正在回答的问题
                showPreviewQuestion(update.question);
                break;

            case 40: // 当前问题回答结束
                showPreviewQuestion(null);
                break;

            case 30: // 问题回答完成并更新列表
                updateCounts(questions, answered);
                showPreviewQuestion(null);
                showNewQuestionTip(update.questionStatus);
                break;
        }
    }

    @Override
    public void onVoteResult(VoteResult result) {
    }

    @Override
    public void onError(int error) {
    }

    /**
     * 分类弹窗选完后的剩余操作
     * @param statusOption
     */
    void onStatusOptionSelected(int statusOption) {
        // The new status is stored first so the reload below and the analytics label both use it.
        setQuestionStatus(statusOption);
        // A filter change always reloads from the first page with the current sort order.
        presenter.loadQuestions(questionStatus, sortType, true);
        if (statusPopup != null) {
            statusPopup.dismiss();
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("condition", getStatusLabel(questionStatus));
        if (eventListener != null) {
            eventListener.makeEvent("pajk_choose_question_by_click", "选择-按xx筛选问题列表", map);
        }
    }

    void onSortOptionSelected(int option) {
        setSortType(option);
        // Reloads from the first page with the new sort and the unchanged status filter.
        presenter.loadQuestions(questionStatus, sortType, true);
        if (sortPopup != null) {
            sortPopup.dismiss();
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("condition", getSortLabel(sortType));
        if (eventListener != null) {
            eventListener.makeEvent("pajk_sort_question_by_click", "选择-按xx排序问题列表", map);
        }
    }

    public void showNewQuestionTip(int questionStatus) {
        // The tip is shown only when sorting by time (sortType 0). With follow-count sorting it
        // returns before any text or visibility changes.
        if (sortType != 0) {
            return;
        }

        String hint = "";

        // Status 10 also notifies the event listener that a new-question tip was prepared. Any
        // value other than 10 or 30 returns without touching the bar.
        switch (questionStatus) {
            case 10:
                hint = getResources().getString(R.string.ls_consult_show_question_new);
                if (eventListener != null) {
                    eventListener.onNewQuestionShown();
                }
                break;

            case 30:
                hint = getResources().getString(R.string.ls_consult_show_question_finished);
                break;

            default:
                return;
        }

        if (newQuestionToast != null) {
            // The bar text is the chosen hint joined with the "click to look" string.
            newQuestionToast.setText(NumberFormatUtils.joinText(hint,
                    getResources().getString(R.string.ls_consult_show_question_click_look)));
        }

        if (listView != null) {
            // Posted so the check reads the list position after pending layout work.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView == null || listView.getRefreshableView() == null) {
                        return;
                    }
                    int first = listView.getRefreshableView().getFirstVisiblePosition();
                    // The bar appears only when the first visible row is past position 0. A user
                    // already at the top sees the new rows directly, so nothing is shown.
                    if (first > 0) {
                        newQuestionBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    public void showPreviewQuestion(PreviewQuestionVO preview) {
        // A null preview hides the answering banner. Otherwise the banner shows the nick, content,
        // age and gender combined into one string.
        if (answeringView != null) {
            if (preview == null) {
                answeringView.setVisibility(View.GONE);
            } else {
                answeringView.setVisibility(View.VISIBLE);
                answeringView.setText(NumberFormatUtils.buildQuestionText(
                        getContext(), preview.userNick, preview.content, preview.age, preview.gender));

            }
        }

        // Stored even when answeringView is null, so isPreviewItem can still match rows.
        previewQuestion = preview;
    }


    public void updateCounts(int questions, int answered) {
        if (questionCountText == null || replyCountText == null) {
            return;
        }

        // Each count is written as the number followed by a suffix string, for example 12 followed
        // by the question suffix.
        questionCountText.setText(questions + getResources().getString(R.string.ls_consult_update_question));
        replyCountText.setText(answered + getResources().getString(R.string.ls_consult_update_question_has_answer));
    }

    public ConsultController getController() {
        return controller;
    }

    @Override
    public void onQuestionListLoaded(int page, int size, boolean forward, QuestionListVO data) {
        if (data != null) {
            updateCounts(data.totalQuestion, data.totalReply);
        }
    }

    /* 控制器实现，处理外部调用与生命周期 */
    private class ControllerImpl extends BaseController<ConsultPresenter, ConsultDataModel>
            implements ConsultController {

        /**
         * These instances belong to this controller. getPresenter and getDataModel return them,
         * and the constructor also exposes the presenter through the outer presenter field.
         */
        private ConsultPresenter consultPresenter = new ConsultPresenter();
        private ConsultDataModel dataModel = new ConsultDataModel();

        public ControllerImpl(Context context) {
            super(context);
            // Lets the outer view call the presenter directly without going through the
            // controller.
            presenter = consultPresenter;
        }

        @Override
        public void showMyQuestions() {
            // Switches the filter bar to "my questions" sorted by time and reloads page one with
            // the same values, 1 and 0, passed directly.
            setQuestionStatus(1);
            setSortType(0);
            presenter.loadQuestions(1, 0, true);
        }

        @Override
        public void submitQuestion(ChatConsultQuestion question) {
            presenter.submitQuestion(question);
        }

        @Override
        public void hideNewQuestionTip() {
            if (newQuestionBar != null) {
                newQuestionBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBroadcastReceived(BroadcastVO broadcast) {
            // The presenter handles the broadcast first. The list is then reloaded from page one
            // with the filters currently in use.
            presenter.handleBroadcast(broadcast);
            presenter.loadQuestions(questionStatus, sortType, true);
        }

        @Override
        public void setEventListener(ConsultEventListener listener) {
            eventListener = listener;
        }

        @Override
        public ControllerHost getHost() {
            return LSConsultView.this;
        }

        @Override
        public ConsultDataModel getDataModel() {
            return dataModel;
        }

        @Override
        public ConsultPresenter getPresenter() {
            return consultPresenter;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // After this the view stops sending analytics and volume changes, and the player is
            // released and dropped.
            eventListener = null;

            audioPlayer.release();
            audioPlayer = null;
            voiceAnimator = null;
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onStop() {
            super.onStop();

            // Stops the voice animation and any playing reply when the host stops. The player's
            // onStop callback then restores the live volume if a reply was playing.
            voiceAnimator.stop();
            audioPlayer.stop();
        }
    }

    /**
     * 问题列表项的创建与绑定，同时作为列表项的ViewHolder
     */

    public class QuestionAdapter extends ViewHolderAdapter<PreviewQuestionVO, QuestionAdapter> {
        /**
         * Each instance acts as a row's view holder. These fields are filled only in the instance
         * returned by createHolder.
         */
        LinearLayout replyLayout; // 单个问题整体
        View splitLine; // 两个问题间分割线
        RelativeLayout questionLayout; // 问题背景
        TextView questionText; // xxx的问题
        View followIcon; // 小心心关注图标
        TextView followCountText; // 关注人数统计数字
        View questionDivider; // 问题与回答之间的分割线
        RelativeLayout voiceReplyLayout; // 语音回复背景
        RelativeLayout voicePlayLayout; // 语音点击区域
        ImageView voiceIcon; // 语音动画图标
        TextView voicePlayingHint; // 正在播放点击停止
        TextView voiceDurationText; // 语音回答时长
        RelativeLayout textReplyLayout; // 文本回复背景
        TextView textReplyContent; // 文本回复内容
        FrameLayout expandFoldLayout; // 展开/收起 分层级背景
        TextView expandFoldText; // 展开/收起 文字
        RelativeLayout bottomBlank; // 底部空白

        @Override
        public QuestionAdapter createHolder(int pos, View rowView) {
            // A new holder is made for each row view, and each field is looked up once so bindItem
            // can reuse it.
            QuestionAdapter holder = new QuestionAdapter();
            holder.replyLayout = (LinearLayout) rowView.findViewById(R.id.question_reply_ll);
            //splitLine
            holder.splitLine = rowView.findViewById(R.id.split_line_view);
            //问题区域
            holder.questionLayout = (RelativeLayout) rowView.findViewById(R.id.question_rl);
            holder.questionText = (TextView) rowView.findViewById(R.id.question_tv);//拼接问题+n岁+男的问题内容
            holder.followIcon = rowView.findViewById(R.id.follow_iv); //小心心的背景图片
            holder.followCountText = (TextView) rowView.findViewById(R.id.follow_num_tv);//关注的人数
            holder.questionDivider = rowView.findViewById(R.id.question_line_view);//问题分隔线

            //医生回答（语音or文字）
            // 语音
            holder.voiceReplyLayout = (RelativeLayout) rowView.findViewById(R.id.reply_voice_rl); // 整个语音回复区域
            holder.voicePlayLayout = (RelativeLayout) rowView.findViewById(R.id.voice_play_rl);//语音回复按钮
            holder.voicePlayingHint = (TextView) rowView.findViewById(R.id.voice_playing_hint_tv);//播放的小提示
            holder.voiceIcon = (ImageView) rowView.findViewById(R.id.voice_animation_iv);//播放动画
            holder.voiceDurationText = (TextView) rowView.findViewById(R.id.voice_duration_tv);//语音时长
            //文字
            holder.textReplyLayout = (RelativeLayout) rowView.findViewById(R.id.reply_text_rl);
            holder.textReplyContent = (TextView) rowView.findViewById(R.id.reply_text_content_tv);
            holder.expandFoldLayout = (FrameLayout) rowView.findViewById(R.id.expand_fold_fl);
            holder.expandFoldText = (TextView) rowView.findViewById(R.id.expand_fold_tv);

            //底部空余部分
            holder.bottomBlank = (RelativeLayout) rowView.findViewById(R.id.bottom_blank_view);
            return holder;
        }

        @Override
        public View createItemView(int position, LayoutInflater inflater, ViewGroup parent) {
            // Inflated without attaching; the list adds the row itself.
            return inflater.inflate(R.layout.ls_consult_question_item, null, false);
        }

        @Override
        public boolean isPreviewItem(int position, int itemType, final PreviewQuestionVO question) {
            // True only while a question is being answered, the filters are at their defaults (all
            // questions, by time) and this row's id equals the preview's id.
            return previewQuestion != null
                    && questionStatus == 0
                    && sortType == 0
                    && question.questionId == (previewQuestion.questionId);
        }

        @Override
        public void bindItem(final int position, int size,
                             final PreviewQuestionVO question,
                             final QuestionAdapter holder) {

            // 点击了最上方拉取了列表首页的情况，需要关闭新问题条
            if (position == 0) {
                // Binding the first row means the list has reached the top, so the new-question
                // bar is hidden.
                newQuestionBar.setVisibility(GONE);
            }

            //问题内容
            if (!TextUtils.isEmpty(question.content)) {
                holder.questionLayout.setVisibility(View.VISIBLE);
                holder.questionText.setText(NumberFormatUtils.buildQuestionText(
                        getContext(), question.userNick, question.content, question.age, question.gender));
                adjustLayoutHeight(getContext(), holder.questionLayout, holder.questionText, 2, 65);
                // Decided from voteStatus at bind time: 0 (not followed) gives 1, a follow
                // request; any other value gives 0, an unfollow request. The value is final so the
                // click listener captures it.
                final int focusAction;

                //问题关注心
                if (question.voteStatus == 0) {//没关注
                    holder.followIcon.setBackgroundResource(R.drawable.ls_consult_care_heart2_bg);
                    holder.followCountText.setTextColor(getResources()
                            .getColor(R.color.ls_not_followed_text_color));
                    focusAction = 1;
                } else {//已关注
                    holder.followIcon.setBackgroundResource(R.drawable.ls_consult_care_heart_bg);
                    holder.followCountText.setTextColor(getResources()
                            .getColor(R.color.ls_followed_text_color));
                    focusAction = 0;
                }

                holder.followIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                        if (eventListener != null) {
                            if (focusAction == 1) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("questionid", String.valueOf(question.questionId));
                                eventListener.makeEvent("pajk_focus_question_click", "点击-关注问题", map);
                            } else {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("questionid", String.valueOf(question.questionId));
                                eventListener.makeEvent("pajk_cancel_focus_question_click", "点击-取消关注问题", map);
                            }
                        }
                        // The vote is sent even when no event listener is set; only the analytics
                        // event depends on the listener.
                        presenter.voteQuestion(question.questionId, focusAction);
                    }
                });

                // The follow count is formatted by NumberFormatUtils and followed by the "follow"
                // suffix string.
                holder.followCountText.setText(NumberFormatUtils.formatCount(
                        getContext(), question.voteNum) + getResources().getString(R.string.ls_consult_follow));

            } else {
                holder.questionLayout.setVisibility(View.GONE);
            }


            int voiceCount = 0;
            //语音回复
            if (!TextUtils.isEmpty(question.voiceReply)) {
                holder.voiceReplyLayout.setVisibility(View.VISIBLE);
                holder.voicePlayingHint.setVisibility(View.GONE);
                holder.voiceDurationText.setText(NumberFormatUtils.formatDuration(question.voiceSec));
                //按时长计算语音条宽度：5到160秒对应80到205dp
                float sec = question.voiceSec;
                if (sec > 160f) {
                    sec = 160f;
                }
                if (sec < 5f) { // 至少时长5
                    sec = 5f;
                }

                float width = 80f + ((sec - 5f) * 125f / 155f);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.voicePlayLayout.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(getContext(), width);
                holder.voicePlayLayout.setLayoutParams(layoutParams);

                //设置tag，给Voice的view赋上值，代表这就是本问题的view
                holder.voiceIcon.setTag(question.questionId);

                // The playing hint is hidden at each bind because rows are reused. Only the
                // animator, bound on click, shows it again.
                holder.voicePlayLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                        // The animator is bound to this row's icon and hint before start or stop,
                        // so the player callbacks animate the tapped row.
                        String voiceUrl = VoiceUrlUtil.toPlayUrl(question.voiceReply);
                        //语音回答按钮按下的逻辑流程——绑定动画控件
                        voiceAnimator.bind(holder.voiceIcon, holder.voicePlayingHint,
                                question.questionId);

                        // Tapping the reply that is already playing stops it. Tapping any other
                        // reply starts that URL.
                        if (audioPlayer.isPlaying(voiceUrl)) {
                            audioPlayer.stop();

                            if (eventListener != null) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("questionid", String.valueOf(question.questionId));
                                map.put("operation", "stop");
                                eventListener.makeEvent("pajk_play_doc_answer_click", "点击-播放医生回答", map);
                            }

                        } else {
                            audioPlayer.start(voiceUrl);

                            if (eventListener != null) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("questionid", String.valueOf(question.questionId));
                                map.put("operation", "play");
                                eventListener.makeEvent("pajk_play_doc_answer_click", "点击-播放医生回答", map);
                            }
                        }
                    }
                });

                // Keeps the voice reply area at least 50 dp tall; no text view is given for an
                // overflow check.
                adjustLayoutHeight(getContext(), holder.voiceReplyLayout, null, 1, 50);
                voiceCount++;

            } else {
                holder.voiceReplyLayout.setVisibility(View.GONE);
            }

            int textCount = 0;
            //文字回复
            if (!TextUtils.isEmpty(question.textReply)) {
                holder.textReplyLayout.setVisibility(View.VISIBLE);
                holder.textReplyContent.setText(question.textReply);
                // Each bind resets the reply to two lines and the toggle to "show more", because a
                // reused row may still be expanded.
                holder.textReplyContent.setMaxLines(2);
                holder.expandFoldText.setText(getResources().getString(R.string.ls_consult_show_more));
                holder.expandFoldText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, getResources().getDrawable(R.drawable.ls_consult_filter_expand_bg), null);
                adjustLayoutHeight(getContext(), holder.textReplyLayout, holder.textReplyContent, 1, 50);

                //处理展开/收起
                holder.expandFoldLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // The overflow check runs in a posted task, after layout has happened. The
                        // expand/fold control is shown only when the reply needs more than two
                        // lines.
                        if (NumberFormatUtils.isTextOverflow(holder.textReplyContent, 2)) {
                            holder.expandFoldLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.expandFoldLayout.setVisibility(View.GONE);
                        }
                    }
                });

                holder.expandFoldText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, LSConsultView.class);
                        // The toggle state is read from the button's current text. The "show more"
                        // string expands to unlimited lines; any other text folds back to two.
                        if (holder.expandFoldText.getText().toString()
                                .equals(getResources().getString(R.string.ls_consult_show_more))) {
                            if (eventListener != null) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("questionid", String.valueOf(question.questionId));
                                eventListener.makeEvent("pajk_open_doc_answer_open_click", "点击-展开医生回答", map);
                            }

                            holder.expandFoldText.setText(getResources().getString(R.string.ls_consult_pack_up));
                            holder.expandFoldText.setCompoundDrawablesWithIntrinsicBounds(
                                    null, null, getResources().getDrawable(R.drawable.ls_consult_filter_fold_bg), null);
                            holder.textReplyContent.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            holder.expandFoldText.setText(getResources().getString(R.string.ls_consult_show_more));
                            holder.expandFoldText.setCompoundDrawablesWithIntrinsicBounds(
                                    null, null, getResources().getDrawable(R.drawable.ls_consult_filter_expand_bg), null);
                            holder.textReplyContent.setMaxLines(2);
                        }
                    }
                });
                textCount++;

            } else {
                holder.textReplyLayout.setVisibility(View.GONE);
            }

            //特殊情况——医生反问(没有语音回复，有文字回复)
            if (voiceCount == 0 && textCount != 0) {
                // A text reply with no voice reply is prefixed with the "doctor asked" string.
                // This overwrites the text set above but keeps the same line limit.
                holder.textReplyContent.setText(getResources().getString(R.string.ls_consult_doctor_asked) +
                        question.textReply);
            }

            //问题区底部分割线
            if (textCount == 0 && voiceCount == 0) {
                // The divider under the question shows only when at least one reply, voice or
                // text, is present.
                holder.questionDivider.setVisibility(View.GONE);
            } else {
                holder.questionDivider.setVisibility(View.VISIBLE);
            }

            //最后一项不显示分割线，改为显示底部空白
            if (position < (size - 1)) {
                // Every row except the last shows a split line. Example: with size 5, positions 0
                // to 3 show it and position 4 does not.
                holder.splitLine.setVisibility(View.VISIBLE);
            } else {
                holder.splitLine.setVisibility(View.GONE);
            }

            // Only the last row shows the bottom blank, in place of the split line.
            if (position < (size - 1)) {
                holder.bottomBlank.setVisibility(View.GONE);
            } else {
                holder.bottomBlank.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The view's layout params are cast to LinearLayout.LayoutParams, so the view's parent must be
     * a LinearLayout.
     */
    private static void adjustLayoutHeight(final Context context, final View view,
                                           TextView textView, int lines, final int defaultHeight) {

        // 文字超过指定行数时高度自适应
        if (NumberFormatUtils.isTextOverflow(textView, lines)) {
            // When the text needs more than the given number of lines, the view spans the parent's
            // width and wraps its content height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }

        // 测量后高度不足最小高度时补齐
        view.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout. If the measured height is at or below defaultHeight converted
                // from dp, the height is fixed at that value. Example: 50 dp at 2× density is 100
                // px, so a measured 80 px becomes 100 px.
                int height = view.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (height <= DensityUtil.dip2px(context, defaultHeight)) {
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DensityUtil.dip2px(context, defaultHeight);
                    view.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Gives the label used in analytics events. An index outside 0 to 3 returns an empty string.
     */
    private String getStatusLabel(int statusOption) {
        String condition = "";
        switch (statusOption) {
            case 0:
                condition = getResources().getString(R.string.ls_consult_all_question);
                break;
            case 1:
                condition = getResources().getString(R.string.ls_consult_my_question);
                break;
            case 2:
                condition = getResources().getString(R.string.ls_consult_follow_question);
                break;
            case 3:
                condition = getResources().getString(R.string.ls_consult_replied_question);
                break;
        }
        return condition;
    }

    /**
     * Index 0 maps to the time label and 1 to the follow label. Any other value returns an empty
     * string.
     */
    private String getSortLabel(int statusOption) {
        String condition = "";
        switch (statusOption) {
            case 0:
                condition = getResources().getString(R.string.ls_consult_sort_by_time);
                break;
            case 1:
                condition = getResources().getString(R.string.ls_consult_sort_by_follow);
                break;
        }
        return condition;
    }
}
