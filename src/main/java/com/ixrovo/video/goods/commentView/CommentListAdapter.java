/*
 * Shows a post's comments in an expandable list: each top-level comment is a group, and its
 * replies are that group's children. Replies are looked up by the group comment's id in
 * mReplyList. onClick accepts at most one click per second and passes each tap to a handler. The
 * handler reads the comment and view holder stored as tags on the tapped view, changes local state
 * and then calls CommentAdapterListener. notifyDataSetChanged re-expands every group that has
 * replies, and each bind and reply click sends an analytics event through showEvent.
 */
package com.ixrovo.video.goods.commentView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.video.goods.R;
import com.ixrovo.video.goods.entities.Api_FREETALK_AddCommentParam;
import com.ixrovo.video.goods.entities.Api_FREETALK_CommentInfoVO;
import com.ixrovo.video.goods.entities.Api_POST_ReplyCommentInfo;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshExpandableListView;
import com.ixrovo.video.goods.utils.LoveScaleAnim;
import com.ixrovo.video.goods.utils.TimeUtils;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class CommentListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Group data in display order; a comment's index here is its group position, and its id is the
     * key into mReplyList.
     */
    private List<Api_FREETALK_CommentInfoVO> mCommentList = new ArrayList<Api_FREETALK_CommentInfoVO>();
    /**
     * Keyed by comment id rather than position, so a group keeps its replies when a new comment is
     * prepended. putAll stores the caller's list objects themselves, so a later addAll in
     * addDataAll changes those lists too.
     */
    private Map<Long, List<Api_POST_ReplyCommentInfo>> mReplyList = new HashMap<Long,List<Api_POST_ReplyCommentInfo>>();
    private Context mContext;
    private CommentAdapterListener mListener;

    //存放子项中是否有更多
    private Map<Integer, Boolean> hasNextStore = new HashMap<Integer, Boolean>();

    /**
     * Needed by notifyDataSetChanged to expand groups; must not be null.
     */
    private PullToRefreshExpandableListView expandableListView;

    /**
     * Minimum gap in milliseconds between two accepted clicks in onClick.
     */
    public static final int INTERVALS_TIME_1000 = 1000;
    private long lastClickTime = 0;
    /**
     * Used to turn dp sizes into pixel strings for the image loader.
     */
    private float density;
    private String mainHeaderSize, subHeaderSize;
    private ImageService imageService;


    /**
     * Counts the comments prepended through addDataAll.
     */
    private int index = 0;
    /**
     * Both values go into every analytics event built by showEvent.
     */
    private int mCommentType;
    private long mPostId;

    /**
     * Copies the incoming comments and reply map into the adapter's own containers, so adding to
     * the caller's collections later does not change the adapter. The size strings are the pixel
     * width x height, truncated by the int cast: density 3.0 gives "96x96" for main avatars and
     * "84x84" for reply avatars, and density 1.5 gives "48x48" and "42x42".
     */
    public CommentListAdapter(Context context, List<Api_FREETALK_CommentInfoVO> mainList,
                              Map<Long, List<Api_POST_ReplyCommentInfo>> subList,
                              PullToRefreshExpandableListView mExpListView, int mCommentType, long mPostId) {
        this.mContext = context;
        mCommentList.addAll(mainList);
        mReplyList.putAll(subList);
        this.expandableListView = mExpListView;
        this.mCommentType = mCommentType;
        this.mPostId = mPostId;

        density = context.getResources().getDisplayMetrics().density;
        imageService = ServiceManager.get().getImageService();
        mainHeaderSize = (int)(density * 32) + "x" + (int)(density * 32);
        subHeaderSize = (int)(density * 28) + "x" + (int)(density * 28);
    }

    /**
     * May stay null; every callback site checks for null before calling.
     */
    public void setListener(CommentAdapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Works in two modes. With isLoadMore, a page of comments is appended, and putAll replaces the
     * reply lists of any ids already present. Otherwise, an optional new top comment is prepended,
     * and/or subList is merged into the replies of the group at the parameter index, which hides
     * the field of the same name; index -1 skips the reply merge.
     */
    public void addDataAll(List<Api_FREETALK_CommentInfoVO> mainlist,
                           Map<Long, List<Api_POST_ReplyCommentInfo>> sublist, boolean isLoadMore, int index,
                           Api_FREETALK_CommentInfoVO mainComment, List<Api_POST_ReplyCommentInfo> subList, int indexStart) {

        if (isLoadMore) {
            mCommentList.addAll(mainlist);
            mReplyList.putAll(sublist);
        } else {
            if (mainComment != null) {
                mCommentList.add(0, mainComment);
                // Prepending moves every group down one position, so every hasNextStore key is
                // moved too: the entry for key 0 becomes key 1, and so on.
                Map<Integer, Boolean> shifted = new HashMap<Integer, Boolean>();
                for (Map.Entry<Integer, Boolean> entry : hasNextStore.entrySet()) {
                    shifted.put(entry.getKey() + 1, entry.getValue());
                }
                hasNextStore = shifted;
                hasNextStore.put(0, false);// 发表评论，默认无更多
                this.index++;
            }

            // The lookup runs after any prepend above, so the caller's index must be a position in
            // the updated list.
            if (subList != null && subList.size() > 0 && index != -1) {
                List<Api_POST_ReplyCommentInfo> list = mReplyList.get(mCommentList.get(index).id);
                // No reply list yet for this comment: a fresh ArrayList is created, so the adapter
                // owns it.
                if (list == null) {
                    List<Api_POST_ReplyCommentInfo> mList = new ArrayList<Api_POST_ReplyCommentInfo>();
                    mList.addAll(subList);
                    mReplyList.put(mCommentList.get(index).id, mList);
                } else {
                    // A positive indexStart inserts the replies at that position, and later ones
                    // move back: with 3 replies and indexStart 2, the new ones start at position
                    // 2. Zero appends at the end, and an indexStart beyond the list size throws
                    // from addAll.
                    if (indexStart > 0) {// 回复时中间插入
                        list.addAll(indexStart, subList);
                    } else {
                        list.addAll(subList);
                    }

                }
            }
        }
        // Goes to the override below, which also expands groups that now have replies.
        notifyDataSetChanged();
    }

    /**
     * Expects a reply list to exist for the group; getChildrenCount reports 0 children when there
     * is none.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mReplyList.get(mCommentList.get(groupPosition).id).get(childPosition);
    }


    /**
     * Positions serve as ids, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return super.getChildType(groupPosition, childPosition);
    }

    /**
     * Reuses the holder stored in the row's tag. The group and child positions are kept in the
     * holder because the click handlers only receive the clicked view.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MinorCommentViewHolder holder = null;
        if (convertView == null) {
            holder = new MinorCommentViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_child_item, null);
            holder.minorHeader = (CircleImageView) convertView.findViewById(R.id.head_minor);
            holder.minorName = (TextView) convertView.findViewById(R.id.tv_name_minor);
            holder.minorDate = (TextView) convertView.findViewById(R.id.tv_date_minor);
            holder.minorContent = (TextView) convertView.findViewById(R.id.content_minor);
            holder.minorLikeIcon = (ImageView) convertView.findViewById(R.id.like_icon_minor);
            holder.minorLikeNum = (TextView) convertView.findViewById(R.id.like_num_minor);
            holder.bottomView = (LinearLayout) convertView.findViewById(R.id.minor_bottom_view);
            holder.line = convertView.findViewById(R.id.view_line);
            holder.openListBtn = (TextView) convertView.findViewById(R.id.open_list_btn);
            holder.minorCommentView = convertView.findViewById(R.id.comment_minor_view);

            convertView.setTag(holder);
        } else {
            holder = (MinorCommentViewHolder) convertView.getTag();
        }
        holder.itemPosition = childPosition;
        holder.parentPosition = groupPosition;

        try {
            // The divider is never shown under the last group; for any other group it shows only
            // under the last reply, separating it from the next group.
            if (groupPosition == mCommentList.size() - 1) {// 列表最后一条
                holder.line.setVisibility(View.GONE);
            } else {
                if (isLastChild) {
                    holder.line.setVisibility(View.VISIBLE);
                } else {
                    holder.line.setVisibility(View.GONE);
                }
            }
            // With no replies for this group, null is returned instead of a row view.
            if (mReplyList.get(mCommentList.get(groupPosition).id) == null
                    || mReplyList.get(mCommentList.get(groupPosition).id).size() <= 0) {
                return null;
            }
            final Api_POST_ReplyCommentInfo subComment = mReplyList.get(mCommentList.get(groupPosition).id)
                    .get(childPosition);
            Api_FREETALK_CommentInfoVO mainComment = mCommentList.get(groupPosition);
            if (null == subComment)
                return null;

            imageService.displayImage(mContext, holder.minorHeader, subComment.avatar, subHeaderSize, R.drawable.ls_ic_head);
            holder.minorName.setText(subComment.nick);
            holder.minorDate.setText(TimeUtils.getFormatDateTimeStrIgnoreFuture(subComment.gmtCreated, mContext));
            if (subComment.replyPraiseNum == 0) {
                holder.minorLikeNum.setText("");
            } else {
                holder.minorLikeNum.setText(getFormatNum(mContext, subComment.replyPraiseNum));
            }
            String content = subComment.textContent;
            // The reply prefix and target nick are added only when commentId and parentId are both
            // positive and differ. For example, commentId 10 and parentId 25 gives "回复 nick
            // :text", while equal ids or a zero parentId leave the text as it is.
            if (subComment.commentId != subComment.parentId && subComment.commentId > 0 && subComment.parentId > 0) {
                String replyStart = "回复 ";
                content = replyStart + subComment.replyUserNick + " :" + subComment.textContent;
            }

            formatCommentTextColor(holder.minorContent, content);
            if (subComment.praised) {
                holder.minorLikeIcon.setImageResource(R.drawable.like);
            } else {
                holder.minorLikeIcon.setImageResource(R.drawable.unlike);
            }
            // Hidden first because a recycled row may still show it from an earlier bind; only the
            // last child of a group can show it again.
            holder.openListBtn.setVisibility(View.GONE);
            if (isLastChild) {
                // Recorded only when a group's last child is bound, so groups whose last reply has
                // never been bound have no entry.
                hasNextStore.put(groupPosition, subComment.hasNext);
                if (subComment.hasNext) {
                    holder.openListBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.openListBtn.setVisibility(View.GONE);
                }
            }

            // The handlers read the reply or the main comment and the holder from these tags. The
            // open-list button carries the group's main comment, not the reply.
            holder.minorLikeIcon.setTag(R.id.key_item_data, subComment);
            holder.minorLikeIcon.setTag(R.id.key_item_holder, holder);

            holder.openListBtn.setTag(R.id.key_item_holder, holder);
            holder.openListBtn.setTag(R.id.key_item_data, mainComment);

            holder.minorCommentView.setTag(R.id.key_item_holder, holder);
            holder.minorCommentView.setTag(R.id.key_item_data, subComment);

            holder.minorCommentView.setOnClickListener(this);
            holder.minorLikeIcon.setOnClickListener(this);
            holder.openListBtn.setOnClickListener(this);
            // Sends an exposure event on every bind, including rebinds of recycled rows.
            showEvent(false);
        } catch (Exception ex) {
        }
        // An exception inside the try above leaves the row as far as it was bound and still
        // returns convertView.
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when the group's comment id has no reply list.
        return null == mReplyList.get(mCommentList.get(groupPosition).id) ? 0 : mReplyList.get(mCommentList.get(groupPosition).id).size();
    }

    /**
     * Amounts up to 9999 are returned as plain digits. Above that, the value is divided by 10000
     * and cut down to one decimal. 12345 gives 1.2 plus the ls_ten_thousand string; 10000 and
     * 10999 both give "1.0", which is returned as "1万"; 150000 gives "15.0万+"; and anything from
     * 990000 up gives "99万+". 100000 itself is not above 100000, so it gets "10.0" plus the
     * resource string. With a null context, large amounts fall through to plain digits.
     */
    public String getFormatNum(Context context, long num) {
        if (num > 9999) {
            BigDecimal result = BigDecimal.valueOf(num).movePointLeft(4).setScale(1, BigDecimal.ROUND_FLOOR);
            if (num > 100000) {
                if (num >= 990000) {
                    return "99万+";
                }

                if (null != context && null != context.getResources()) {
                    return result.toString() + "万+";
                }
            }
            if (null != context && null != context.getResources()) {
                if (result.toString().equalsIgnoreCase("1.0")) {
                    return "1万";
                }
                return result.toString() + context.getResources().getString(R.string.ls_ten_thousand);
            }
        }

        return String.valueOf(num);
    }


    @Override
    public Object getGroup(int groupPosition) {
        return mCommentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Returns 0 instead of throwing if the list is null.
        return null == mCommentList ? 0 : mCommentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MainCommentViewHolder holder = null;
        if (convertView == null) {
            holder = new MainCommentViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_parent_item, null);
            holder.mainHeader = (CircleImageView) convertView.findViewById(R.id.head_main);
            holder.mainName = (TextView) convertView.findViewById(R.id.tv_name_main);
            holder.mainDate = (TextView) convertView.findViewById(R.id.tv_date_main);
            holder.mainLikeNum = (TextView) convertView.findViewById(R.id.like_num_main);
            holder.mainContent = (TextView) convertView.findViewById(R.id.content_main);
            holder.mainLikeIcon = (ImageView) convertView.findViewById(R.id.like_icon_main);
            holder.line = convertView.findViewById(R.id.main_line);
            holder.mainCommentView = convertView.findViewById(R.id.comment_main_info);
            convertView.setTag(holder);
        } else {
            holder = (MainCommentViewHolder) convertView.getTag();
        }
        holder.itemPosition = groupPosition;
        try {
            final Api_FREETALK_CommentInfoVO mainComment = mCommentList.get(groupPosition);
            if (mainComment == null) {
                return null;
            }
            imageService.displayImage(mContext, holder.mainHeader, mainComment.avatar, mainHeaderSize, R.drawable.ls_ic_head);
            holder.mainName.setText(mainComment.nick);
            holder.mainDate.setText(TimeUtils.getFormatDateTimeStrIgnoreFuture(mainComment.gmtCreated, mContext));
            holder.mainContent.setText(mainComment.textContent);
            if (mainComment.praiseNum == 0) {
                holder.mainLikeNum.setText("");
            } else {
                holder.mainLikeNum.setText(getFormatNum(mContext, mainComment.praiseNum));
            }

            if (mainComment.praised) {
                holder.mainLikeIcon.setImageResource(R.drawable.like);
            } else {
                holder.mainLikeIcon.setImageResource(R.drawable.unlike);

            }
            // A group's own divider shows only when it has no replies and is not the last group.
            // When it has replies, getChildView draws the divider under its last child.
            if (groupPosition != mCommentList.size() - 1) {
                if (mReplyList.get(mCommentList.get(groupPosition).id) == null
                        || mReplyList.get(mCommentList.get(groupPosition).id).size() <= 0) {
                    holder.line.setVisibility(View.VISIBLE);
                } else {
                    holder.line.setVisibility(View.GONE);
                }
            } else {
                holder.line.setVisibility(View.GONE);
            }


            // The tag holds the same object as mCommentList, so like changes made through it stay
            // when the row is bound again.
            holder.mainCommentView.setTag(R.id.key_item_data, mainComment);
            holder.mainLikeIcon.setTag(R.id.key_item_data, mainComment);
            holder.mainCommentView.setTag(R.id.key_item_holder, holder);
            holder.mainLikeIcon.setTag(R.id.key_item_holder, holder);

            holder.mainCommentView.setOnClickListener(this);
            holder.mainLikeIcon.setOnClickListener(this);

            showEvent(false);
        } catch (Exception ex) {
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever a comment is prepended, so they cannot be
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by click listeners on views inside each row, not by child selection.
        return false;
    }


    /**
     * Like only works one way: an already praised comment returns with no change. Otherwise the
     * count and flag are changed on the shared comment object, the icon and count are updated at
     * once, and the listener is told with isTop true.
     */
    void handlerExpressLikeMain(ImageView v) {
        try {
            boolean praised;
            final Api_FREETALK_CommentInfoVO mainComment = (Api_FREETALK_CommentInfoVO) (v.getTag(R.id.key_item_data));
            final MainCommentViewHolder holder = (MainCommentViewHolder) (v.getTag(R.id.key_item_holder));
            if (null == mainComment)
                return;

            if (null == holder) {
                return;
            }

            if (!mainComment.praised) {
                praised = true;
                mainComment.praiseNum = mainComment.praiseNum + 1;
                mainComment.praised = praised;
            } else {
                return;
            }
            if (praised) {
                v.setImageResource(R.drawable.like);
            } else {
                v.setImageResource(R.drawable.unlike);

            }

            showAnim(v);
            holder.mainLikeNum.setText(getFormatNum(mContext, mainComment.praiseNum));
            if (mListener != null) {
                mListener.onClickLikeIconListener(mainComment.id, true);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The animation object is kept in a tag while it runs, so repeated taps on the same icon do
     * not start overlapping animations. The tag is cleared when the animation ends, which allows
     * the next one.
     */
    private void showAnim(@NonNull final ImageView view) {
        Object object = view.getTag(R.id.key_item_anim);
        if (object != null) return;
        LoveScaleAnim anim = LoveScaleAnim.startAnim(view, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setTag(R.id.key_item_anim, null);
            }
        });
        view.setTag(R.id.key_item_anim, anim);
    }

    /**
     * Same flow as for main comments, but for a reply: replyPraiseNum is incremented, and the
     * listener gets isTop false.
     */
    void handlerExpressLikeMinor(ImageView v) {
        try {
            boolean praised;
            final Api_POST_ReplyCommentInfo subComment = (Api_POST_ReplyCommentInfo) (v.getTag(R.id.key_item_data));
            final MinorCommentViewHolder holder = (MinorCommentViewHolder) (v.getTag(R.id.key_item_holder));
            if (null == subComment)
                return;

            if (!subComment.praised) {
                praised = true;
                subComment.praised = true;
                subComment.replyPraiseNum = subComment.replyPraiseNum + 1;
            } else {
                return;
            }
            if (praised) {
                v.setImageResource(R.drawable.like);
            } else {
                v.setImageResource(R.drawable.unlike);

            }

            showAnim(v);
            holder.minorLikeNum.setText(getFormatNum(mContext, subComment.replyPraiseNum));
            if (mListener != null) {
                mListener.onClickLikeIconListener(subComment.id, false);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyDataSetChanged() {

        int groupCount = getGroupCount();
        super.notifyDataSetChanged();
        for (int i = 0; i < groupCount; i++) {
            if (mCommentList.get(i) != null && mReplyList.get(mCommentList.get(i).id) != null && mReplyList.get(mCommentList.get(i).id).size() > 0) {
                expandableListView.getRefreshableView().expandGroup(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CommentListAdapter.class);
        final int id = v.getId();
        final long currentTimeMillis = System.currentTimeMillis();
        // One timestamp is shared by all rows and buttons. A click less than 1000 ms after the
        // last accepted one is dropped, and the stored time is not updated. For example, with last
        // 5000, a click at 5800 is ignored, and one at 6001 is accepted. The initial 0 lets the
        // first click through, and a negative gap, such as after a clock change, is also accepted.
        if ((currentTimeMillis - lastClickTime) > 0 && (currentTimeMillis - lastClickTime) < INTERVALS_TIME_1000) {
            return;
        }
        if (id == R.id.like_icon_main) {
            handlerExpressLikeMain((ImageView) v);
        } else if (id == R.id.like_icon_minor) {
            handlerExpressLikeMinor((ImageView) v);
        } else if (id == R.id.comment_main_info) {
            handleReplyMainComment(v);
        } else if (id == R.id.comment_minor_view) {
            handleReplyMinorComment(v);
        } else if (id == R.id.open_list_btn) {
            handleOpenExpandableList(v);
        }

        // Updated for every click that is not dropped, including ids that match no branch.
        lastClickTime = currentTimeMillis;
    }


    /**
     * Views of one group row, cached in the row's tag.
     */
    public class MainCommentViewHolder {
        public CircleImageView mainHeader;
        public TextView mainName;
        public TextView mainDate;
        public ImageView mainLikeIcon;
        public TextView mainLikeNum;
        public TextView mainContent;
        public View mainCommentView;
        public View line;
        public int itemPosition;
    }

    /**
     * Views of one reply row. parentPosition is the group position that the reply and open-list
     * handlers report.
     */
    public class MinorCommentViewHolder {
        public CircleImageView minorHeader;
        public TextView minorName;
        public TextView minorDate;
        public ImageView minorLikeIcon;
        public TextView minorLikeNum;
        public TextView minorContent;
        public LinearLayout bottomView;
        public View line;
        public View minorCommentView;
        public TextView openListBtn;
        public int itemPosition;
        public int parentPosition;
    }

    /**
     * The content splits at the first ':'. Characters [0,2), the "回复" prefix, get #333333, the
     * nick from 2 up to ':' gets #666666, and ':' onward gets #333333. If content starts with "回复"
     * but has no ':', it is shown as plain text.
     */
    public void formatCommentTextColor(TextView view, String content) {
        try {
            // Requiring ':' at index 2 or later keeps the start of each span below its end.
            if (content.startsWith("回复") && content.indexOf(":") >= 2) {
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                builder.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#666666"));
                builder.setSpan(span2, 2, content.indexOf(":"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#333333"));
                builder.setSpan(span3, content.indexOf(":"), content.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                view.setText(builder);
            } else {
                view.setText(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts a reply to a top-level comment. The child index -1 marks the target as the group
     * itself, and hasNext falls back to false when getChildView has not recorded an entry for that
     * group.
     */
    private void handleReplyMainComment(View v) {
        try {
            final Api_FREETALK_CommentInfoVO info = (Api_FREETALK_CommentInfoVO) v.getTag(R.id.key_item_data);
            MainCommentViewHolder tag = (MainCommentViewHolder) v.getTag(R.id.key_item_holder);
            if (null == info)
                return;

            if (null == tag) {
                return;
            }
            Api_FREETALK_AddCommentParam param = new Api_FREETALK_AddCommentParam();
            param.commentId = info.id;
            param.replyUserId = info.createUserId;
            param.replyUserNick = info.nick;

            if (mListener != null) {
                mListener.onClickCommentContentListener(param, -1, tag.itemPosition, hasNextStore == null ? false : hasNextStore.get(tag.itemPosition) != null ? hasNextStore.get(tag.itemPosition) : false);
            }
            showEvent(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Starts a reply to a reply. commentId is taken from the reply, parentId is set to the reply's
     * own id, and the reply's child and group positions and its own hasNext flag are passed on.
     */
    private void handleReplyMinorComment(View v) {
        try {
            final Api_POST_ReplyCommentInfo info = (Api_POST_ReplyCommentInfo) v.getTag(R.id.key_item_data);
            MinorCommentViewHolder tag = (MinorCommentViewHolder) v.getTag(R.id.key_item_holder);
            if (null == info)
                return;

            if (null == tag) {
                return;
            }
            Api_FREETALK_AddCommentParam param = new Api_FREETALK_AddCommentParam();
            param.commentId = info.commentId;
            param.replyUserId = info.createUserId;
            param.replyUserNick = info.nick;
            param.parentId = info.id;

            if (mListener != null) {
                mListener.onClickCommentContentListener(param, tag.itemPosition, tag.parentPosition, info.hasNext);
            }
            showEvent(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The data tag is the group's main comment, set in getChildView, so its id and commentNum
     * describe the whole thread being opened.
     */
    private void handleOpenExpandableList(View v) {
        try {
            final Api_FREETALK_CommentInfoVO info = (Api_FREETALK_CommentInfoVO) v.getTag(R.id.key_item_data);
            MinorCommentViewHolder holder = (MinorCommentViewHolder) v.getTag(R.id.key_item_holder);
            if (null == info || holder == null)
                return;
            int parentPosition = holder.parentPosition;
            long commentId = info.id;
            long commentNum = info.commentNum;
            if (mListener != null) {
                mListener.onClickExpandableListListener(commentId, parentPosition, commentNum);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each event carries the post id and comment type under one SPM code built from
     * ShowCommentDetailActivity's constant. A click sends a map event; anything else sends a
     * batched exposure event.
     */
    public void showEvent(boolean isClick) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", mPostId);
        paramMap.put("commentType", mCommentType);
        if (isClick) {
            ServiceManager.get().getAnalysisService().onEventMapSpm(mContext, "", "", paramMap, ShowCommentDetailActivity.SPM_COMMENT_EVENT + ".remmend_content.0");
        } else {
            ServiceManager.get().getAnalysisService().onExposureBatchEvent("", "", paramMap, ShowCommentDetailActivity.SPM_COMMENT_EVENT + ".remmend_content.0");
        }
    }

    /**
     * The like callback's isTop is true for main comments and false for replies. In the
     * comment-content callback, index is -1 when the target is a main comment, and groupIndex is
     * its group position.
     */
    public interface CommentAdapterListener {
        // 点赞回调
        void onClickLikeIconListener(long id, boolean isTop);

        // 评论内容回调
        void onClickCommentContentListener(Api_FREETALK_AddCommentParam addParam, int index, int groupIndex, boolean hasNext);

        // 展开列表回调
        void onClickExpandableListListener(long commentId, int groupPosition, long commentNum);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }


}
