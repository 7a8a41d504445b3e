/*
 * A comment list for a live session with a lazily created chat input bar. init supplies the two
 * contexts and the session id and creates the list adapter. loadComments fills the list from the
 * server and scrolls to the end, and addAnnouncement appends local notice rows. Text entered in
 * the bar is checked in onSend and posted through sendComment; it is either appended to the list
 * on success or reported by a toast. Both outcomes end in resetInputState, which clears the bar
 * and calls back into the hosting activity.
 */
package com.ixrovo.videosdk.vod.video.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.video.launcher.dynamicload.utils.DLContextUtils;
import com.ixrovo.videosdk.entities.Api_WEBCAST_CommentVO_ArrayResp;
import com.ixrovo.videosdk.entities.CommentVO;
import com.ixrovo.videosdk.liveshow.roomchat.view.ChatBottomView;
import com.ixrovo.videosdk.liveshow.roomchat.view.IgnoreImeEdittext;
import com.ixrovo.videosdk.liveshow.roomchat.view.LiveChatBottomView;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videosdk.vod.video.adapter.CommentListAdapter;

import com.ixrovo.videosdk.common.ShowRequestService;
import com.pingan.doctor.R;

public class VideoCommentView extends RelativeLayout {

	/**
	 * Session id passed to both the post and the fetch requests.
	 */
	private long liveId;

	/**
	 * hostContext shows the toasts raised in onSend and is passed when posting comments;
	 * appContext supplies string resources, the adapter and the activity lookup.
	 */
	private Context hostContext;
	private Context appContext;
	private ListView commentListView;

	private CommentListAdapter commentAdapter;

	private ChatBottomView chatBottomView;

	/**
	 * Content of the last message accepted for sending, compared with new input to reject repeats;
	 * null until the first send.
	 */
	private String lastMessage = null;

	private void sendComment(String content) {
		ShowRequestService.postComment(hostContext, liveId, "TEXT_COMMENT", content, new NetworkService.OnResponseListener<CommentVO>() {

			@Override
			public void onComplete(boolean isSuccess, CommentVO data, int errorCode, String errorMsg) {
				// isSuccess is not consulted: a response counts as sent only with non-null data
				// and errorCode 0, so a null body with code 0 still goes to the error toast.
				if (data == null || errorCode != 0) {
					showErrorToast(errorCode);
				} else {
					onCommentSent(data);
				}
			}

			@Override
			public void onInernError(int errorCode, String errorMsg) {
				showErrorToast(errorCode);
			}
		});
	}

	private void showErrorToast(int errorCode) {
		// Four codes have their own messages, and every other code, including those from
		// onInernError, falls back to the default server-error string.
		switch (errorCode) {
		case 40000200:
			ToastUtil.makeText(appContext, appContext.getString(R.string.ls_mediaplay_error_40000200), Toast.LENGTH_SHORT).show();
			break;
		case 40000502:
			ToastUtil.makeText(appContext, appContext.getString(R.string.ls_mediaplay_error_40000502), Toast.LENGTH_SHORT).show();
			break;
		case 40000501:
			ToastUtil.makeText(appContext, appContext.getString(R.string.ls_mediaplay_error_40000501), Toast.LENGTH_SHORT).show();
			break;
		case 40100416:
			ToastUtil.makeText(appContext, appContext.getString(R.string.ls_mediaplay_error_40100416), Toast.LENGTH_SHORT).show();
			break;
		default:
			ToastUtil.makeText(appContext, appContext.getString(R.string.server_error_DEFAULT), Toast.LENGTH_SHORT).show();
			break;
		}
		// The bar is reset after any error too, not only after a successful send.
		resetInputState();
	}

	private void onCommentSent(CommentVO commentVO) {
		// The bar is reset before the comment is appended, and the append is skipped if init has
		// not yet created the adapter.
		resetInputState();
		if (commentAdapter != null) {
			commentAdapter.addSentComment(commentVO);
		}
	}

	/**
	 * Clears the bottom input, then calls showLayout(1, false) on the hosting activity, if it
	 * implements PlayViewCallback.
	 */
	private void resetInputState() {
		if (chatBottomView != null) {
			chatBottomView.resetInput();
		}
		PlayViewCallback chatHost = getChatView();
		if (chatHost != null) {
			chatHost.showLayout(1, false);
		}
	}

	public VideoCommentView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public VideoCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.ls_media_play_video_comment, this, true);
		commentListView = (ListView) rootView.findViewById(R.id.comment_list_view_id);
	}

	/**
	 * Returns null when no activity can be resolved from appContext or it does not implement
	 * PlayViewCallback; callers skip the step then.
	 */
	private PlayViewCallback getChatView() {
		Activity activity = DLContextUtils.getThisActivity(appContext);
		if (activity != null && activity instanceof PlayViewCallback) {
			return (PlayViewCallback) activity;
		}
		return null;
	}

	public ChatBottomView getLsChatBottomView(){
		// Created once on the first call and reused afterwards; the listener and back-key handling
		// are attached only at creation.
		if (chatBottomView == null){
			chatBottomView = new LiveChatBottomView(appContext,hostContext);

			setChatBottomViewListener(chatBottomView);

			// The back-key hook applies only when the bar's input is an IgnoreImeEdittext.
			if (chatBottomView.inputView != null && chatBottomView.inputView instanceof IgnoreImeEdittext){
				((IgnoreImeEdittext) chatBottomView.inputView).setOnMyKeyPreimeListener((keyCode, event) -> {
					// Back is intercepted only when a PlayViewCallback host exists. DOWN is consumed so the
					// matching UP arrives here and resets the input instead of going back.
					if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && getChatView() != null) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {//按键按下
							return true;
						} else if (event.getAction() == KeyEvent.ACTION_UP) {//按键放开
							resetInputState();
							return true;
						}
					}
					return false;
				});
			}
		}
		return chatBottomView;
	}

	private void setChatBottomViewListener(ChatBottomView chatBottomView) {
		if (chatBottomView != null) {
			chatBottomView.setChatBottomViewLisenter(new ChatBottomView.ChatBottomListener() {
				NoDoubleClick clickGuard = new NoDoubleClick(3000);

				@Override
				public void onSend(String content) {
					// Checks run in order: empty, too soon after the previous send, same as
					// lastMessage, then trimmed length between 2 and 100 inclusive. For example, "
					// a " trims to length 1 and is rejected, while exactly 100 characters pass and
					// 101 are refused.
					if (TextUtils.isEmpty(content)) {
						ToastUtil.makeText(hostContext, appContext.getString(R.string.live_show_less_msg_text, 2), Toast.LENGTH_SHORT).show();
					} else {
						if (clickGuard.isDoubleClick()) {
							ToastUtil.makeText(hostContext, appContext.getResources().getString(R.string.live_show_less_time_msg_text), Toast.LENGTH_SHORT).show();
						} else if (lastMessage != null && lastMessage.equals(content)) {
							ToastUtil.makeText(hostContext, appContext.getString(R.string.live_show_same_msg_text), Toast.LENGTH_SHORT).show();
						} else {
							if (content.trim().length() < 2) {
								ToastUtil.makeText(hostContext, appContext.getString(R.string.live_show_less_msg_text, 2), Toast.LENGTH_SHORT).show();
							} else if (content.trim().length() > 100) {
								ToastUtil.makeText(hostContext, appContext.getString(R.string.live_show_more_msg_text, 100), Toast.LENGTH_SHORT).show();
							} else {
								// Stored before the request completes, so even a failed post
								// blocks resending the identical text.
								lastMessage = content;
								sendComment(content);
							}
						}
					}
				}

				@Override
				public void onCancel() {

				}
			});
		}
	}

	public void addAnnouncement(String content) {
		// Null or empty text adds nothing, and no row is added before init has created the
		// adapter.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		if (commentAdapter != null) {
			CommentVO commentVO = new CommentVO();
			commentVO.mIsAnnouncement = true;
			commentVO.comment = content;
			commentAdapter.addItem(commentVO);
		}
	}

	/**
	 * Must run before sending or loading, since appContext, liveId and the adapter are only set
	 * here.
	 */
	public void init(Context appContext, Context hostContext, long liveId) {
		this.appContext = appContext;
		this.hostContext = hostContext;
		this.liveId = liveId;
		commentAdapter = new CommentListAdapter(appContext, hostContext);
		commentListView.setAdapter(commentAdapter);
	}

	public void loadComments() {
		ShowRequestService.fetchComments(getContext(), liveId, new NetworkService.OnResponseListener<Api_WEBCAST_CommentVO_ArrayResp>() {

			@Override
			public void onComplete(boolean success, Api_WEBCAST_CommentVO_ArrayResp resp, int errorCode, String errorMsg) {
				if (success && resp != null && resp.commentVOList != null && commentAdapter != null) {
					commentAdapter.setComments(resp.commentVOList, true);
					try {
						// Scrolls to the last row only when there are at least two rows; any
						// exception from this step is swallowed.
						if (commentAdapter.getCount() > 1) {
							commentListView.setSelection(commentAdapter.getCount() - 1);
						}
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onInernError(int errorCode, String errorMsg) {

			}
		});
	}

}
