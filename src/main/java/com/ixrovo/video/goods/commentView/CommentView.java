/*
 * A comment panel for one post: it shows a paged two-level list of comments in a pull-to-refresh
 * expandable list, loads replies per comment on demand, and posts new comments and replies through
 * the CommentModelManager. showView attaches the panel, shows the loading spinner and calls
 * requestCommentListApi. The list callback then feeds setMainListContent, which fills the shared
 * lists the adapter was built on. Adapter listener callbacks record mParentPosition and
 * mChildPosition, and later reply callbacks read them to place results. Comments and replies the
 * user posts are inserted locally and remembered by id, so later fetched pages drop the same
 * entries instead of showing them twice.
 */
package com.ixrovo.video.goods.commentView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.goods.R;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.video.goods.entities.Api_FREETALK_AddCommentParam;
import com.ixrovo.video.goods.entities.Api_FREETALK_CommentInfoList;
import com.ixrovo.video.goods.entities.Api_FREETALK_CommentInfoVO;
import com.ixrovo.video.goods.entities.Api_FREETALK_CommentNumVO;
import com.ixrovo.video.goods.entities.Api_FREETALK_GetCommentDetailParam;
import com.ixrovo.video.goods.entities.Api_FREETALK_GetCommentListParam;
import com.ixrovo.video.goods.entities.Api_FREETALK_ReplyCommentInfoList;
import com.ixrovo.video.goods.entities.Api_POST_ReplyCommentInfo;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshBase;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshExpandableListView;
import com.ixrovo.video.goods.utils.LSToast;
import com.ixrovo.videocore.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RelativeLayout that is also its own content root. Fetched data, paging counters and tap
 * positions all live in fields shared between the UI listeners and the network callbacks below.
 */
public class CommentView extends RelativeLayout {
    /**
     * Page size sent with both top-level list requests and reply-detail requests.
     */
    private static final int TEN_SIZE = 10;
    private static final int TWENTY_SIZE = 10;

    //参数错误
    final int PARAM_INVALID_50082004 = 50082004;
    //风控
    final int RISK_CODE_50082009 = 50082009;
    //评论内容含敏感词
    final int COMMENT_HAS_FORBIDDEN_50082011 = 50082011;
    //不允许评论传入图片
    final int IMG_COMMENT_NOT_ALLOWED_50083001 = 50083001;
    //帖子不存在或已删除
    final int POST_NOT_FOUND_50083002 = 50083002;
    //评论失败，您的评论内容与近期评论重复，请更换后评论
    final int POST_COMMENT_REPEAT_50083013 = 50083013;
    //评论失败
    final int POST_COMMENT_ERROR_50083014 = 50083014;
    //评论失败，您的发帖/评论频率太快了
    final int POST_COMMENT_FREQUENCY_50083015 = 50083015;
    //您暂时已被禁言，请稍后再评论
    final int POST_COMMENT_BAN_50083016 = 50083016;
    //您圈子暂时已被禁言，请稍后再评论
    final int SPHERE_BAN_50083017 = 50083017;

    //服务端异常
    final int SYSTEM_EXCEPTION_CODE_50091999 = 50091999;

    /**
     * One-based page counters. mPaNoMain advances only when a list response reports hasNext.
     * mPaNoMinor is reloaded for each group from mClickOpenBean before a reply request.
     */
    private int mPaNoMain = 1, mPaNoMinor = 1;

    /**
     * Paging cursors sent as startTime and replaced from each response. A main value of 0 marks a
     * first load, and setMainListContent then clears the lists before filling them.
     */
    private long mMainCommentStartTime = 0, mMinorCommentStartTime = 0;
    /**
     * Positions of the last tapped group and child. mChildPosition -1 means the tap was on a
     * top-level comment rather than on a reply. insertYourMinorComment reads both after the reply
     * request returns.
     */
    private int mParentPosition = -1, mChildPosition = -1;
    private String TAG = "CommentView";
    private TextView mCommentNumTitle;
    private ImageView mCloseBtn;
    private Context mContext;
    private PullToRefreshExpandableListView mExpandableView;
    private CommentListAdapter mAdapter;
    private boolean mCanPullDown = true;
    /**
     * The same list instance is handed to the adapter, so it holds the groups the adapter shows
     * from fetched pages.
     */
    private List<Api_FREETALK_CommentInfoVO> mCommentInfoList = new ArrayList<>();
    /**
     * Holds fetched comments plus comments posted here, and is indexed by mParentPosition to find
     * the parent id of a reply.
     */
    private List<Api_FREETALK_CommentInfoVO> mLocalCommentInfoList = new ArrayList<>();
    //存储自己的一级评论
    private List<Api_FREETALK_CommentInfoVO> mLocalSaveMainCommentList = new ArrayList<>();
    /**
     * Maps a top-level comment id to the replies embedded in the list response. It is shared with
     * the adapter.
     */
    private Map<Long, List<Api_POST_ReplyCommentInfo>> mSubCommentList = new HashMap<>();
    /**
     * Maps a parent comment id to replies posted here. Entries are removed once a fetched reply
     * page contains the same id.
     */
    private Map<Long, List<Api_POST_ReplyCommentInfo>> mLocalSubCommentList = new HashMap<>();
    /**
     * Keyed by group position. Each value carries the next reply page number and whether more
     * replies exist for that group.
     */
    private Map<Integer, Api_POST_ReplyCommentInfo> mClickOpenBean = new HashMap<>();
    private LinearLayout mEmptyView;
    private Api_POST_ReplyCommentInfo mLastMironOne;
    private FrameLayout mListLayout;
    private RelativeLayout mTitleView;
    private CommentViewListener mCommentViewListener;
    private long mPostId;
    private int mChannelType;
    private CommentModelManager mModelManager;
    private View mRootView;
    private CommentEditText mEditTextBox;
    private int mCommentNum;
    /**
     * Set when an empty result switches to the empty view. insertYourMainComment clears it when
     * the first own comment arrives.
     */
    private boolean isNullData;
    /**
     * hasNext from the last reply tap, copied onto the reply inserted locally.
     */
    private boolean mHasNext;
    private ImageView mLoadingImage;
    private FrameLayout mLoadingView;

    /**
     * This is the only constructor that inflates the layout and wires listeners through initView.
     * The two AttributeSet constructors only call the superclass.
     */
    public CommentView(Context context, int channelType, long postId, CommentViewListener listener, CommentModelManager modelManager, CommentEditText editText) {
        super(context);
        mContext = context;
        mChannelType = channelType;
        mPostId = postId;
        mCommentViewListener = listener;
        mModelManager = modelManager;
        mEditTextBox = editText;
        initView();

    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the spinner's AnimationDrawable or null. When the image has no background, the
     * ic_loading drawable is loaded only to test its type and is not applied to the image. A
     * background of any other type, or an exception, also yields null.
     */
    private AnimationDrawable getLoading() {
        try {
            if (mLoadingImage == null) {
                return null;
            }
            Drawable background = mLoadingImage.getBackground();
            if (background == null) {
                background = getResources().getDrawable(R.drawable.ic_loading);
            }
            if (background != null && background instanceof AnimationDrawable) {
                return (AnimationDrawable) background;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 隐藏 loading
     */
    private void hideLoading() {
        // Hides the loading frame first, then stops the animation if there is one. Exceptions are
        // only printed.
        try {
            mLoadingView.setVisibility(View.GONE);
            AnimationDrawable loading = getLoading();
            if (loading != null) {
                loading.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the root is attached to a parent and visible. initView leaves it INVISIBLE,
     * so the first showView goes ahead.
     */
    private boolean isShowing() {
        ViewParent parent = mRootView.getParent();
        if (parent == null) {
            return false;
        }
        return !(mRootView.getVisibility() != View.VISIBLE);
    }

    /**
     * 请求评论列表
     */
    private void requestCommentListApi() {
        // A post id of 0 sends no request, so the loading view stays as showView left it.
        if (mPostId == 0) {
            return;
        }
        Api_FREETALK_GetCommentListParam param = new Api_FREETALK_GetCommentListParam();
        param.bizType = mChannelType;
        param.infoId = mPostId;
        param.pageNo = mPaNoMain;
        param.pageSize = TEN_SIZE;
        param.startTime = mMainCommentStartTime;
        // Each page load also refetches the total count, so the title is refreshed on every page.
        mModelManager.getCommentList(param, callback);
        mModelManager.countCommentNum(mChannelType, mPostId, callbackNum);
    }

    /**
     * 显示 loading
     */
    private void showLoading() {
        try {
            mLoadingView.setVisibility(View.VISIBLE);
            AnimationDrawable loading = getLoading();
            if (loading != null) {
                loading.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only renders the current mCommentNum and does not change it. For example, 5 shows "5条评论",
     * while 0 or a negative value shows "评论".
     */
    public void addCommentNum() {
        mCommentNumTitle.setText(mCommentNum > 0 ? mCommentNum + "条评论" : "评论");
    }

    /**
     * Builds the adapter over mCommentInfoList and mSubCommentList, then wires the list, adapter,
     * title and close-button listeners. It needs the views found in initView.
     */
    public void initData() {
        mAdapter = new CommentListAdapter(mContext, mCommentInfoList, mSubCommentList, mExpandableView, mChannelType, mPostId);
        mExpandableView.getRefreshableView().setAdapter(mAdapter);
        mExpandableView.getRefreshableView().setGroupIndicator(null);
        // Only pull-from-end is enabled, so the sole refresh gesture is load-more. The pull-down
        // handler is empty.
        mExpandableView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mExpandableView.getLoadingLayoutProxy().setLoadingDrawable(null);
        mExpandableView.setFocusableInTouchMode(true);
        mExpandableView.setAnimation(null);
        // Returning true consumes group taps, so tapping a group never toggles its expansion.
        mExpandableView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        mExpandableView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Returning false leaves child taps to the list's default handling.
                return false;
            }
        });
        mExpandableView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // mCanPullDown mirrors the last hasNext. When no pages remain, the refresh is
                // ended at once so the footer does not stay in the loading state.
                if (mCanPullDown) {
                    requestCommentListApi();
                } else {
                    mExpandableView.onRefreshComplete();
                }
            }
        });
        mAdapter.setListener(new CommentListAdapter.CommentAdapterListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClickCommentContentListener(Api_FREETALK_AddCommentParam param, int position, int parentPosition, boolean hasNext) {
                // These values are kept until a reply succeeds, when insertYourMinorComment and
                // smoothToItemPosition use them to place the new reply.
                mHasNext = hasNext;
                mChildPosition = position;
                mParentPosition = parentPosition;
                if (mCommentViewListener != null) {
                    param.infoId = mPostId;
                    // Passes type 1, the same value toReplyComment routes to addReply.
                    mCommentViewListener.upKeyBoard(param, 1);
                }

                /**
                 * 点击二级评论item控制parent定位到特定child
                 */
                smoothToItemPosition();

            }

            @Override
            public void onClickExpandableListListener(long id, int groupPosition, long childtId) {
                // Reply paging is tracked per group. A group with no saved bean starts at page 1.
                // A saved bean supplies its next page, and the method returns early when that bean
                // says no more replies exist.
                int paNoMinor = 1;
                if (mClickOpenBean.get(groupPosition) != null) {
                    Api_POST_ReplyCommentInfo bean = mClickOpenBean.get(groupPosition);
                    boolean hasNext = bean.hasNext;
                    mPaNoMinor = bean.pageNo;
                    if (!hasNext) {
                        return;
                    }
                } else {
                    mPaNoMinor = paNoMinor;
                }
                mParentPosition = groupPosition;
                Api_FREETALK_GetCommentDetailParam param = new Api_FREETALK_GetCommentDetailParam();
                param.bizType = mChannelType;
                param.commentId = id;
                param.infoId = mPostId;
                param.pageSize = TEN_SIZE;
                // The start time is the one from the most recent reply response, whichever group
                // it came from.
                param.startTime = mMinorCommentStartTime;
                param.pageNo = mPaNoMinor;
                mModelManager.getCommentDetail(param, callbackReplyList);
                // If the soft keyboard is open, it is closed and the edit box is reset to its
                // empty state.
                if (mEditTextBox != null) {
                    if (!mEditTextBox.isImmInputClose()) {
                        mEditTextBox.hide();
                        mEditTextBox.showEditTextStatus(true);
                    }
                }
            }

            @Override
            public void onClickLikeIconListener(long id, boolean isMainComment) {
                // Likes go to the comment endpoint or the reply endpoint depending on the level.
                // callbackLike ignores the result.
                if (isMainComment) {
                    //一级评论赞
                    mModelManager.praiseToComment(mChannelType, mPostId, id, callbackLike);
                } else {
                    //二级评论赞
                    mModelManager.praiseToReply(mChannelType, mPostId, id, callbackLike);
                }
            }
        });
        // NoDoubleClickListener filters rapid repeat taps. The keyboard is hidden before
        // onFinish(true) so the input does not outlive the panel.
        mCloseBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mCommentViewListener != null) {
                    if (mEditTextBox != null) {
                        if (!mEditTextBox.isImmInputClose()) {
                            mEditTextBox.hide();
                        }
                    }
                    mCommentViewListener.onFinish(true);
                }
            }
        });
        mTitleView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mEditTextBox != null) {
                    if (!mEditTextBox.isImmInputClose()) {
                        mEditTextBox.hide();
                        // The edit box status reflects whether a draft is still typed, rather than
                        // always resetting to empty.
                        boolean isEditEmpty = TextUtils.isEmpty(mEditTextBox.mEditText.getText().toString());
                        mEditTextBox.showEditTextStatus(isEditEmpty);
                    }
                }
            }
        });
        mExpandableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Closes the keyboard as soon as the user starts dragging the list.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mEditTextBox.hide();
                    mEditTextBox.showEditTextStatus(TextUtils.isEmpty(mEditTextBox.mEditText.getText().toString()));
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * With attachToRoot true, inflate returns this view, so mRootView is the CommentView itself.
     * It starts INVISIBLE, which keeps isShowing false until showView. initData must run after the
     * findViewById calls because it uses those views.
     */
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.ls_video_comment_new, this, true);
        mRootView.setVisibility(View.INVISIBLE);
        mCommentNumTitle = (TextView) mRootView.findViewById(R.id.comment_num_title);
        mCloseBtn = (ImageView) mRootView.findViewById(R.id.comment_close);
        mTitleView = (RelativeLayout) mRootView.findViewById(R.id.title_view);
        mEmptyView = (LinearLayout) mRootView.findViewById(R.id.ll_no_content);
        mListLayout = (FrameLayout) mRootView.findViewById(R.id.list_layout);
        mExpandableView = (PullToRefreshExpandableListView) mRootView.findViewById(R.id.comment_list);
        mLoadingView = (FrameLayout) mRootView.findViewById(R.id.fl_loading);
        mLoadingImage = mRootView.findViewById(R.id.iv_loading);
        initData();
    }

    /**
     * Called after a top-level comment is created. It leaves the empty state if needed and hands
     * the comment to the adapter. The comment is stored in mLocalSaveMainCommentList so a later
     * page with the same id is filtered out. The list then jumps to group 0.
     */
    public void insertYourMainComment(Api_FREETALK_CommentInfoVO commentInfo) {
        if (isNullData) {
            mEmptyView.setVisibility(View.GONE);
            mListLayout.setVisibility(View.VISIBLE);
            isNullData = false;
        }
        mAdapter.addDataAll(null, null, false, mParentPosition, commentInfo, null, 0);
        //保存一级评论
        mLocalSaveMainCommentList.add(commentInfo);
        mLocalCommentInfoList.add(commentInfo);
        mExpandableView.getRefreshableView().setSelectedGroup(0);
    }

    /**
     * Builds a new reply bean from the server result instead of reusing that object. A reply to a
     * top-level comment keeps its text and goes to child 0. A reply to a reply gets a "回复 nick :"
     * prefix and goes after the tapped child. For example, mChildPosition 2 gives childPos 3.
     */
    public void insertYourMinorComment(Api_POST_ReplyCommentInfo minorComment) {
        try {
            Api_POST_ReplyCommentInfo commentBean = new Api_POST_ReplyCommentInfo();
            commentBean.avatar = minorComment.avatar;
            commentBean.gmtCreated = minorComment.gmtCreated;
            commentBean.nick = minorComment.nick;
            commentBean.id = minorComment.id;
            commentBean.createUserId = minorComment.createUserId;
            int childPos = 0;
            if (mHasNext) {
                commentBean.hasNext = true;
            }
            if (mChildPosition == -1) {
                //添加二级评论
                commentBean.textContent = minorComment.textContent;
                childPos = 0;
            } else {
                //添加三级评论
                commentBean.textContent = "回复 " + minorComment.replyUserNick + " :" + minorComment.textContent;
                childPos = mChildPosition + 1;
            }
            mAdapter.addDataAll(null, null, false, mParentPosition, null, Arrays.asList(commentBean), childPos);
            // The parent id is looked up through mLocalCommentInfoList at mParentPosition. The
            // reply is recorded under that id so removerMinorSameCommentAboutYourself can drop it
            // from later reply pages.
            List<Api_POST_ReplyCommentInfo> minorChildList = mLocalSubCommentList.get(mLocalCommentInfoList.get(mParentPosition).id);
            if (minorChildList == null) {
                List<Api_POST_ReplyCommentInfo> CommentChildList = new ArrayList<>();
                CommentChildList.add(commentBean);
                mLocalSubCommentList.put(mLocalCommentInfoList.get(mParentPosition).id, CommentChildList);
            } else {
                minorChildList.add(commentBean);
            }
            // When the parent is the last loaded group, the list scrolls to the new reply.
            // Otherwise, if more pages exist, the next page of comments is requested.
            if (mParentPosition == mCommentInfoList.size() - 1) {
                //直接定位在二级评论列表最下面
                if (mChildPosition != -1) {
                    mExpandableView.getRefreshableView().setSelectedChild(mParentPosition, mChildPosition + 1, true);
                } else {
                    mExpandableView.getRefreshableView().setSelectedChild(mParentPosition, 0, true);
                }

            } else {
                if (mCanPullDown) {
                    requestCommentListApi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Maps a failed-post code to a toast. -100 is treated as a network error and shows nothing.
     * Any code without a case, including PARAM_INVALID_50082004 and
     * SYSTEM_EXCEPTION_CODE_50091999, shows the generic message.
     */
    public void onReplyError(int code) {
        switch (code) {
            case RISK_CODE_50082009:
                LSToast.makeShortText(mContext, "风控").show();
                break;
            case COMMENT_HAS_FORBIDDEN_50082011:
                LSToast.makeShortText(mContext, "评论内容含敏感词").show();
                break;
            case IMG_COMMENT_NOT_ALLOWED_50083001:
                LSToast.makeShortText(mContext, "不允许评论传入图片").show();
                break;
            case POST_NOT_FOUND_50083002:
                LSToast.makeShortText(mContext, "帖子不存在或已删除").show();
                break;
            case POST_COMMENT_REPEAT_50083013:
                LSToast.makeShortText(mContext, "评论失败，您的评论内容与近期评论重复，请更换后评论").show();
                break;
            case POST_COMMENT_ERROR_50083014:
                LSToast.makeShortText(mContext, "评论失败").show();
                break;
            case POST_COMMENT_FREQUENCY_50083015:
                LSToast.makeShortText(mContext, "评论失败，您的发帖/评论频率太快了").show();
                break;
            case POST_COMMENT_BAN_50083016:
                LSToast.makeShortText(mContext, "您暂时已被禁言，请稍后再评论").show();
                break;
            case SPHERE_BAN_50083017:
                LSToast.makeShortText(mContext, "您圈子暂时已被禁言，请稍后再评论").show();
                break;
            //网络异常
            case -100:
                break;
            default:
                LSToast.makeShortText(mContext, "服务器开小差").show();
        }
    }

    /**
     * Removes from the fetched list, in place, every comment whose id matches a comment posted
     * here. Each matched saved entry is removed too, so it filters at most once. i-- rechecks the
     * element that shifted into slot i. Example: fetched ids [7,5,3] with saved [5] returns [7,3]
     * and leaves saved empty.
     */
    public List<Api_FREETALK_CommentInfoVO> removerMainSameCommentAboutYourself(List<Api_FREETALK_CommentInfoVO> commentInfoList) {
        for (int i = 0; i < commentInfoList.size(); i++) {
            for (int j = 0; j < mLocalSaveMainCommentList.size(); j++) {
                if (commentInfoList.get(i).id == mLocalSaveMainCommentList.get(j).id) {
                    commentInfoList.remove(i);
                    mLocalSaveMainCommentList.remove(j);
                    i--;
                    break;
                }
            }
        }
        return commentInfoList;
    }

    /**
     * Stamps hasNext on each fetched reply, then drops replies whose id matches one posted under
     * the same parent. The matched local entry is removed as well, and i-- revisits the shifted
     * slot. Whatever remains is appended to the group at mParentPosition.
     */
    public void removerMinorSameCommentAboutYourself(List<Api_POST_ReplyCommentInfo> minorlist, boolean hasNext) {

        List<Api_POST_ReplyCommentInfo> minorChildList = mLocalSubCommentList.get(mLocalCommentInfoList.get(mParentPosition).id);
        for (int i = 0; i < minorlist.size(); i++) {
            minorlist.get(i).hasNext = hasNext;
            if (minorChildList != null) {
                if (minorChildList.size() > 0) {
                    for (int j = 0; j < minorChildList.size(); j++) {
                        if (minorlist.get(i).id == minorChildList.get(j).id) {
                            minorlist.remove(i);
                            minorChildList.remove(j);
                            i--;
                            break;
                        }
                    }
                }
            }
        }

        mAdapter.addDataAll(null, null, false, mParentPosition, null, minorlist, 0);

    }

    /***************评论列表相关监听****************/
    //一级评论列表监听
    NetworkService.OnResponseListener<Api_FREETALK_CommentInfoList> callback = new NetworkService.OnResponseListener<Api_FREETALK_CommentInfoList>() {

        @Override
        public void onInernError(int errorCode, String errorMessage) {
            // The pull-up footer is closed here because onComplete only closes it on success.
            // Passing a null body lets the empty-state branch decide what to show.
            mExpandableView.onRefreshComplete();
            onComplete(false, null, errorCode, errorMessage);
        }

        @Override
        public void onComplete(boolean isOk, Api_FREETALK_CommentInfoList commentInfoList, int errorCode, String errorMessage) {
            // The outer errorCode reports the transport result and the body's errorCode reports
            // the server result. Both must be 0 before the page is used.
            if (errorCode == 0) {
                if (commentInfoList.errorCode == 0) {
                    if (commentInfoList.hasNext) {
                        // Example: page 1 with hasNext true sets the next request to page 2 and
                        // keeps pull-up enabled. With hasNext false the counter stays and pull-up
                        // stops fetching.
                        mPaNoMain++;
                    }
                    mCanPullDown = commentInfoList.hasNext;
                    setMainListContent(commentInfoList);
                    mExpandableView.onRefreshComplete();
                } else {
                    LSToast.makeShortText(mContext, commentInfoList.resultMsg).show();
                }
            } else if (mCommentInfoList.size() <= 0) {
                mEmptyView.setVisibility(VISIBLE);
                mListLayout.setVisibility(GONE);
            }
            // Runs on every path, so the spinner stops even after an error.
            hideLoading();
        }
    };

    //评论个数列表监听
    NetworkService.OnResponseListener<Api_FREETALK_CommentNumVO> callbackNum = new NetworkService.OnResponseListener<Api_FREETALK_CommentNumVO>() {

        @Override
        public void onInernError(int errorCode, String errorMessage) {
        }

        @Override
        public void onComplete(boolean isOk, Api_FREETALK_CommentNumVO commentNumVO, int errorCode, String errorMessage) {
            if (errorCode == 0) {
                if (commentNumVO.errorCode == 0) {
                    mCommentNum = (int) commentNumVO.commentNum;
                    addCommentNum();
                } else {
                    LSToast.makeShortText(mContext, commentNumVO.resultMsg).show();
                }
            }
        }
    };

    //点赞列表监听
    NetworkService.OnResponseListener<Api_BoolResp> callbackLike = new NetworkService.OnResponseListener<Api_BoolResp>() {

        @Override
        public void onInernError(int errorCode, String errorMessage) {
        }

        @Override
        public void onComplete(boolean isOk, Api_BoolResp boolResp, int errorCode, String errorMessage) {
        }
    };

    //二级评论列表监听
    NetworkService.OnResponseListener<Api_FREETALK_ReplyCommentInfoList> callbackReplyList = new NetworkService.OnResponseListener<Api_FREETALK_ReplyCommentInfoList>() {

        @Override
        public void onInernError(int errorCode, String errorMessage) {
            LSToast.makeShortText(mContext, errorMessage).show();
        }

        @Override
        public void onComplete(boolean isOk, Api_FREETALK_ReplyCommentInfoList replyCommentInfoList, int errorCode, String msg) {
            if (errorCode == 0) {
                if (replyCommentInfoList.errorCode == 0) {
                    List<Api_POST_ReplyCommentInfo> minorlist = replyCommentInfoList.replyCommentInfoList;
                    // An empty page returns before paging state is saved, so the next tap requests
                    // the same page again.
                    if (minorlist == null || minorlist.size() <= 0) {
                        return;
                    }
                    // Example: the first tap sends page 1. If hasNext is true, page 2 is saved for
                    // this group and sent by the next tap. If hasNext is false, the saved bean
                    // makes later taps return early.
                    if (replyCommentInfoList.hasNext) {
                        mPaNoMinor++;
                    }
                    mLastMironOne = new Api_POST_ReplyCommentInfo();
                    mLastMironOne.pageNo = mPaNoMinor;
                    mLastMironOne.hasNext = replyCommentInfoList.hasNext;
                    mClickOpenBean.put(mParentPosition, mLastMironOne);
                    mMinorCommentStartTime = replyCommentInfoList.startTime;
                    removerMinorSameCommentAboutYourself(replyCommentInfoList.replyCommentInfoList, replyCommentInfoList.hasNext);
                } else {
                    LSToast.makeShortText(mContext, replyCommentInfoList.resultMsg).show();
                }
            }
        }
    };

    //添加一级评论列表监听
    NetworkService.OnResponseListener<Api_FREETALK_CommentInfoVO> callbackAdd = new NetworkService.OnResponseListener<Api_FREETALK_CommentInfoVO>() {

        @Override
        public void onInernError(int errorCode, String errorMessage) {
            onReplyError(errorCode);
        }

        @Override
        public void onComplete(boolean isOk, Api_FREETALK_CommentInfoVO commentInfoVO, int errorCode, String errorMessage) {
            if (errorCode == 0) {
                if (commentInfoVO.errorCode == 0) {
                    if (mCommentViewListener != null) {
                        mCommentViewListener.hideKeyBoard();
                    }
                    // The count is bumped locally rather than refetched, then the comment is
                    // inserted without reloading the list.
                    ++mCommentNum;
                    addCommentNum();
                    insertYourMainComment(commentInfoVO);
                } else {
                    LSToast.makeShortText(mContext, commentInfoVO.resultMsg).show();
                }
            }

        }
    };

    //添加二三级评论监听
    NetworkService.OnResponseListener<Api_POST_ReplyCommentInfo> callbackReply = new NetworkService.OnResponseListener<Api_POST_ReplyCommentInfo>() {

        @Override
        public void onInernError(int errorCode, String errorMessage) {
            onReplyError(errorCode);
        }

        @Override
        public void onComplete(boolean isOk, Api_POST_ReplyCommentInfo replyCommentInfo, int errorCode, String errorMessage) {
            if (errorCode == 0) {
                if (replyCommentInfo.errorCode == 0) {
                    if (mCommentViewListener != null) {
                        mCommentViewListener.hideKeyBoard();
                    }

                    ++mCommentNum;
                    addCommentNum();
                    insertYourMinorComment(replyCommentInfo);
                } else {
                    LSToast.makeShortText(mContext, replyCommentInfo.resultMsg).show();
                }
            }
        }
    };

    /**
     * Sets the list height to fit its content. Each group view, and the children of expanded
     * groups, is measured with an unspecified spec, and the heights are summed. firstHeight ends
     * up holding the last group's height, which is added once more. Example: three collapsed
     * groups of 100px give 300 + 100 = 400.
     */
    public void setExpandListViewHeight() {
        if (mAdapter == null) {
            return;
        }

        int listHeigh = 0;
        int firstHeight = 0;
        View groupItem;
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            //一级的item
            groupItem = mAdapter.getGroupView(i, true, null, mExpandableView);
            groupItem.measure(0, 0);
            listHeigh += groupItem.getMeasuredHeight();
            firstHeight = groupItem.getMeasuredHeight();
            if (mExpandableView.getRefreshableView().isGroupExpanded(i)) {
                for (int j = 0; j < mAdapter.getChildrenCount(i); j++) {
                    groupItem = mAdapter.getChildView(i, j, false, null, mExpandableView);
                    groupItem.measure(0, 0);
                    listHeigh += groupItem.getMeasuredHeight();
                }
            }
        }

        // 获取ExpandableListView属性
        ViewGroup.LayoutParams params = mExpandableView.getLayoutParams();
        params.height = listHeigh + firstHeight;
        mExpandableView.setLayoutParams(params);
    }

    //主评论内容设置
    public void setMainListContent(Api_FREETALK_CommentInfoList commentInfoList) {
        try {
            if (mMainCommentStartTime == 0) {
                mCommentInfoList.clear();
                mLocalCommentInfoList.clear();
            }
            if (commentInfoList != null && (commentInfoList.commentInfoList != null && commentInfoList.commentInfoList.size() > 0)) {
                mMainCommentStartTime = commentInfoList.startTime;
                for (int i = 0; i < commentInfoList.commentInfoList.size(); i++) {
                    List<Api_POST_ReplyCommentInfo> list = commentInfoList.commentInfoList.get(i).replyCommentInfoList;
                    if (list == null || list.size() <= 0) {
                        continue;
                    }

                    // When a comment's commentNum is above 1, its first embedded reply is flagged
                    // hasNext before the replies are registered by comment id.
                    if (commentInfoList.commentInfoList.get(i).commentNum > 1) {
                        list.get(0).hasNext = true;
                    }
                    mSubCommentList.put(commentInfoList.commentInfoList.get(i).id, list);
                }

                if (mLocalSaveMainCommentList.size() > 0) {
                    // Comments posted here and already shown are filtered out before appending, so
                    // they are not listed twice.
                    commentInfoList.commentInfoList = removerMainSameCommentAboutYourself(commentInfoList.commentInfoList);
                }

                mCommentInfoList.addAll(commentInfoList.commentInfoList);
                mLocalCommentInfoList.addAll(commentInfoList.commentInfoList);
                mAdapter.addDataAll(commentInfoList.commentInfoList, mSubCommentList, true, mParentPosition, null, null, 0);
            }

            // With no comments at all, the empty view is shown and upKeyBoard is called with a
            // null param and type 0.
            if (mCommentInfoList.size() <= 0) {
                isNullData = true;
                mEmptyView.setVisibility(VISIBLE);
                mListLayout.setVisibility(GONE);
                //没有评论内容
                if (mCommentViewListener != null) {
                    mCommentViewListener.upKeyBoard(null, 0);
                }
            } else {
                mEmptyView.setVisibility(GONE);
                mListLayout.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 列表展示
    public void showView(ViewGroup view) {
        if (isShowing()) {
            return;
        }
        if (view == null) {
            return;
        }
        showLoading();
        mListLayout.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        ViewGroup parent = view;
        // Removing the view first avoids adding a child that this parent already holds, which
        // ViewGroup.addView rejects.
        parent.removeView(mRootView);
        parent.addView(mRootView);
        mRootView.setVisibility(View.VISIBLE);
        requestCommentListApi();
    }

    /**
     * Scrolls to the tapped reply when a child was tapped, otherwise to its group.
     */
    public void smoothToItemPosition() {
        if (mChildPosition != -1) {
            mExpandableView.getRefreshableView().setSelectedChild(mParentPosition, mChildPosition, true);
        } else {
            mExpandableView.getRefreshableView().setSelectedGroup(mParentPosition);
        }
    }

    //添加评论或者回复
    public void toReplyComment(Api_FREETALK_AddCommentParam param, int replyType) {
        if (replyType == 0) {
            mModelManager.addComment(param, callbackAdd);
        } else if (replyType == 1) {
            mModelManager.addReply(param, callbackReply);
        }
    }

    /**
     * Host callbacks. onFinish(true) comes from the close button. upKeyBoard gets type 1 with a
     * param on a reply tap, or type 0 with null when the list is empty. hideKeyBoard follows each
     * successful post.
     */
    interface CommentViewListener {

        public void onFinish(boolean needClosePlayer);

        public void upKeyBoard(Api_FREETALK_AddCommentParam param, int upKeyBoardType);

        public void hideKeyBoard();
    }
}
