/*
 * Contract for the quiz-show status overlay: it shows loading or a status by status and show type,
 * and reports retries to its RicherRetryListener.
 */
package com.ixrovo.videosdk.liveshow.richer;

import com.ixrovo.videosdk.common.LiveShowUtils.ShowType;
import com.ixrovo.videosdk.common.LiveShowUtils.StatusType;

/**
 * The player status overlay of the quiz show.
 */
public interface RicherStatusCallback {
    void hideBufferingView();

    void showLoadingState(StatusType statusType);

    void updateStatus(int status, StatusType statusType, ShowType showType);

    void setRetryBtnListener(RicherRetryListener listener);
}
