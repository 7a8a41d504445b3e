/*
 * Keeps the feed list shared with the adapter: playVideo replaces it with the single played video,
 * and loadVideos appends related pages fetched for whichever video is at index 0, skipping ids
 * already present. Alongside, switchVideo, seekTo and onProgress move a start and end position for
 * the playing id, and reportSpan sends that span and moves the start up. Follow and vote results
 * update matching list entries in place before the view is told. Every result reaches
 * ScrollViewCallback with 0 or an error code, and destroy reports the last span before dropping
 * context and view.
 */
package com.ixrovo.videosdk.vod.scrollvideo.presenter;

import android.content.Context;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.common.ShowRequestService;
import com.ixrovo.videosdk.entities.AnchorFollowUserVO;
import com.ixrovo.videosdk.entities.Api_BoolResp;
import com.ixrovo.videosdk.entities.Api_WEBCAST_VideoPageVO;
import com.ixrovo.videosdk.entities.VideoVO;

import java.util.List;

/**
 * Data of the short-video feed. The played video is the first row of the shared list; the pages of
 * related videos after it are appended (a first page replaces them). Watched spans are reported
 * when the video switches and on destroy. Results that arrive after destroy are dropped.
 */
public class ScrollPresenter implements VideoPresenter {
    /**
     * Length of each related-video page requested.
     */
    private static final int PAGE_SIZE = 10;
    private static final int ERROR_UNKNOWN = -1;

    private Context context;
    private ScrollViewCallback view;
    private final List<VideoVO> videoList;
    /**
     * Last related page loaded; playVideo resets it to 0, so the next non-first loadVideos asks
     * for page 1.
     */
    private int pageNo;
    /**
     * 0 means no video yet; reportSpan sends nothing while it is 0 or less.
     */
    private long playingVideoId;
    /**
     * Start and end of the span watched since the last start, seek or report, in the positions the
     * player passes in.
     */
    private long spanStart;
    private long spanEnd;

    public ScrollPresenter(Context context, ScrollViewCallback view, List<VideoVO> videoList) {
        this.context = context;
        this.view = view;
        this.videoList = videoList;
    }

    @Override
    public void playVideo(final long videoId) {
        if (context == null) {
            return;
        }
        ShowRequestService.getVideoInfo(context, videoId, new NetworkService.OnResponseListener<VideoVO>() {
            @Override
            public void onComplete(boolean isOk, VideoVO response, int errorCode, String errorMessage) {
                if (view == null) {
                    return;
                }
                if (isOk && response != null) {
                    // Success replaces the whole list, dropping the rows of an earlier feed, and
                    // restarts related paging.
                    videoList.clear();
                    videoList.add(response);
                    pageNo = 0;
                    view.onVideoLoaded(0, videoId, response);
                } else {
                    view.onVideoLoaded(codeOf(errorCode), videoId, null);
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMessage) {
                onComplete(false, null, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadVideos(final long videoId, boolean first) {
        // Related pages are keyed to the first row, so nothing is requested before playVideo has
        // placed one.
        if (context == null || videoList.isEmpty()) {
            return;
        }
        // Captured so the response can be matched: if playVideo has since put another video first,
        // the response is dropped.
        final long mainVideoId = videoList.get(0).id;
        // After pages 1 and 2 are loaded, a non-first call asks for page 3.
        final int page = first ? 1 : pageNo + 1;
        ShowRequestService.getRelatedVideos(context, mainVideoId, page, PAGE_SIZE,
                new NetworkService.OnResponseListener<Api_WEBCAST_VideoPageVO>() {
                    @Override
                    public void onComplete(boolean isOk, Api_WEBCAST_VideoPageVO response, int errorCode, String errorMessage) {
                        if (view == null || videoList.isEmpty() || videoList.get(0).id != mainVideoId) {
                            return;
                        }
                        if (isOk && response != null) {
                            if (page == 1) {
                                // keeps the played video as the first row
                                while (videoList.size() > 1) {
                                    videoList.remove(videoList.size() - 1);
                                }
                            }
                            if (response.datas != null) {
                                for (VideoVO video : response.datas) {
                                    // Skips null entries and ids already listed, including the
                                    // played video if the server returns it among its related
                                    // ones.
                                    if (video != null && indexOf(video.id) < 0) {
                                        videoList.add(video);
                                    }
                                }
                            }
                            pageNo = page;
                            // The view gets videoId as passed in, not the first row's id the
                            // request used.
                            view.onVideoPageLoaded(0, videoId, response);
                        } else {
                            view.onVideoPageLoaded(codeOf(errorCode), videoId, null);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void seekTo(long videoId, long position) {
        // Seeks on any other video are ignored. The span up to the seek is reported, then a new
        // one starts at the target, so skipped time is not counted: watched 0 to 30, then seek to
        // 90, reports 0 to 30 and restarts at 90.
        if (videoId == playingVideoId) {
            reportSpan();
            spanStart = position;
            spanEnd = position;
        }
    }

    @Override
    public void onProgress(long videoId, long position, long duration) {
        if (videoId == playingVideoId) {
            // Only the end moves during playback; the start stays where the span began.
            spanEnd = position;
        }
    }

    @Override
    public void switchVideo(long videoId) {
        // The old video's span is reported before the id changes, so it goes out under the old
        // video's code.
        reportSpan();
        playingVideoId = videoId;
        spanStart = 0;
        spanEnd = 0;
    }

    /** Reports the span of the playing video watched since the last start or seek. */
    private void reportSpan() {
        // Nothing is sent without a context, without a playing video, or when the end has not
        // moved past the start, which also covers progress behind the start after a seek.
        if (context == null || playingVideoId <= 0 || spanEnd <= spanStart) {
            return;
        }
        int index = indexOf(playingVideoId);
        // The reported code is the row's timesCode read as a number when it parses, else the video
        // id: timesCode "42" reports 42, a non-numeric or missing one reports the id.
        String timesCode = index >= 0 ? videoList.get(index).timesCode : null;
        long code = playingVideoId;
        if (timesCode != null) {
            try {
                code = Long.parseLong(timesCode);
            } catch (NumberFormatException e) {
                code = playingVideoId;
            }
        }
        ShowRequestService.reportProgress(context, code, spanStart, spanEnd, null);
        // Moving the start to the end makes the next report cover only new ground, and a second
        // call with no progress sends nothing.
        spanStart = spanEnd;
    }

    @Override
    public void setFollowState(final long anchorId, boolean alreadyFollowed) {
        if (context == null) {
            return;
        }
        // followType: 1 unfollow, 2 follow
        final boolean follow = !alreadyFollowed;
        ShowRequestService.followAnchor(context, anchorId, follow ? 2 : 1,
                new NetworkService.OnResponseListener<AnchorFollowUserVO>() {
                    @Override
                    public void onComplete(boolean isOk, AnchorFollowUserVO response, int errorCode, String errorMessage) {
                        if (view == null) {
                            return;
                        }
                        if (isOk) {
                            // Every row by the same anchor is updated, since one anchor can own
                            // several videos in the feed.
                            for (VideoVO video : videoList) {
                                if (video.anchorUserId == anchorId) {
                                    video.currentUserFollowStatus = follow ? "FOLLOW" : "UNFOLLOW";
                                }
                            }
                            view.onAnchorFollowed(0, anchorId, response);
                        } else {
                            view.onAnchorFollowed(codeOf(errorCode), anchorId, null);
                        }
                    }

                    @Override
                    public void onInernError(int errorCode, String errorMessage) {
                        onComplete(false, null, errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void vote(final long videoId, int voteType) {
        if (context == null) {
            return;
        }
        ShowRequestService.voteVideo(context, videoId, voteType, new NetworkService.OnResponseListener<Api_BoolResp>() {
            @Override
            public void onComplete(boolean isOk, Api_BoolResp response, int errorCode, String errorMessage) {
                if (view == null) {
                    return;
                }
                // The row is looked up again after the response because the list may have changed
                // meanwhile; if the video is gone, only the view refresh happens.
                int index = indexOf(videoId);
                if (index >= 0) {
                    VideoVO video = videoList.get(index);
                    // Success raises the local count by one instead of reloading it; failure marks
                    // the vote undone.
                    if (isOk) {
                        video.voteCount++;
                        video.voteStatus = VideoVO.VOTE_STATUS_DONE;
                    } else {
                        video.voteStatus = VideoVO.VOTE_STATUS_UNDO;
                    }
                }
                view.onListRefreshed();
            }

            @Override
            public void onInernError(int errorCode, String errorMessage) {
                onComplete(false, null, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void destroy() {
        // The span is reported first because reportSpan needs the context that is cleared next.
        reportSpan();
        view = null;
        context = null;
    }

    private int indexOf(long videoId) {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).id == videoId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A failure that came with code 0 maps to ERROR_UNKNOWN, so the view never reads a failure as
     * success.
     */
    private static int codeOf(int errorCode) {
        return errorCode != 0 ? errorCode : ERROR_UNKNOWN;
    }
}
