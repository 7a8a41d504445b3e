/*
 * Pages through one video's comments and posts new ones through ShowRequestService, writing each
 * page into a list it shares with the view instead of keeping a copy. loadComments tracks the
 * current video, the last loaded page and whether more pages exist; switching to another video
 * resets all three and clears the list. Each result reaches CommentView with 0 or an error code.
 * destroy nulls context and view, so later calls return early.
 */
package com.ixrovo.videosdk.vod.scrollvideo.presenter;

import android.content.Context;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.CommentListVO;
import com.ixrovo.videosdk.entities.CommentVO;

import java.util.List;

/**
 * Comments of one video: each page is added to the shared items list (a refresh replaces it)
 * before the view is told. Results that arrive after destroy, or for a video no longer shown, are
 * dropped.
 */
public class CommentPresenterImpl implements CommentPresenter {
    /**
     * Requested page length; whether more pages exist comes from the server's hasNext, not from
     * comparing a page's size with this.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Sent when a request fails but the server gave code 0, so a failure is never reported with
     * the success code 0.
     */
    private static final int ERROR_UNKNOWN = -1;

    private Context context;
    private CommentView view;
    private final List<CommentVO> items;
    private long videoId;
    private int pageNo;
    private boolean hasNext = true;

    public CommentPresenterImpl(Context context, CommentView view, List<CommentVO> items) {
        this.context = context;
        this.view = view;
        this.items = items;
    }

    @Override
    public void loadComments(final long videoId, final boolean refresh) {
        if (context == null) {
            return;
        }
        // Changing video resets paging: showing video 7 after video 3 had reached pageNo 4 clears
        // the list and starts again from page 1.
        if (videoId != this.videoId) {
            this.videoId = videoId;
            items.clear();
            pageNo = 0;
            hasNext = true;
        }
        // Once the last page is in, a load-more call answers at once with an empty success result
        // carrying hasNext false, so the view can end its loading state without a request.
        if (!refresh && !hasNext) {
            if (view != null) {
                CommentListVO none = new CommentListVO();
                none.pageNo = pageNo;
                none.hasNext = false;
                view.onCommentsLoaded(0, none);
            }
            return;
        }
        // Refresh reloads page 1; otherwise the next page is asked for, e.g. pageNo 2 asks for
        // page 3. After a reset pageNo is 0, so both paths ask for page 1.
        final int page = refresh ? 1 : pageNo + 1;
        ShowRequestService.getCommentList(context, videoId, page, PAGE_SIZE,
                new NetworkService.OnResponseListener<CommentListVO>() {
                    @Override
                    public void onComplete(boolean isOk, CommentListVO response, int errorCode, String errorMessage) {
                        // videoId here is the captured argument; if the presenter has moved to
                        // another video meanwhile, this page is discarded so it cannot mix into
                        // the new list.
                        if (view == null || videoId != CommentPresenterImpl.this.videoId) {
                            return;
                        }
                        if (isOk && response != null) {
                            // A first page replaces the list, which covers a refresh that returns
                            // after later pages were loaded.
                            if (page == 1) {
                                items.clear();
                            }
                            if (response.commentVOList != null) {
                                items.addAll(response.commentVOList);
                            }
                            // Stamps the requested page on the response so the view can tell a
                            // first page from an appended one.
                            response.pageNo = page;
                            pageNo = page;
                            hasNext = response.hasNext;
                            view.onCommentsLoaded(0, response);
                        } else {
                            view.onCommentsLoaded(errorCode != 0 ? errorCode : ERROR_UNKNOWN, response);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        // Internal errors take the same failure path and reach the view with their
                        // code.
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void sendComment(final long videoId, String commentType, final String content) {
        if (context == null) {
            return;
        }
        ShowRequestService.postComment(context, videoId, commentType, content,
                new NetworkService.OnResponseListener<CommentVO>() {
                    @Override
                    public void onComplete(boolean isOk, CommentVO response, int errorCode, String errorMessage) {
                        if (view == null) {
                            return;
                        }
                        // Without a server response the view still gets a comment built from the
                        // sent text and video id, so it can show what was sent.
                        CommentVO sent = response;
                        if (sent == null) {
                            sent = new CommentVO();
                            sent.videoId = videoId;
                            sent.comment = content;
                        }
                        view.onCommentSent(isOk ? 0 : (errorCode != 0 ? errorCode : ERROR_UNKNOWN), sent);
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void destroy() {
        // With both null, later calls return before any request and pending responses are ignored.
        view = null;
        context = null;
    }
}
