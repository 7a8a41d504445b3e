package com.ixrovo.videosdk.vod.scrollvideo.view;

import android.graphics.Color;

import com.ixrovo.videosdk.utils.NumberFormatUtils;
import com.pingan.doctor.R;

/**
 * Row animations of the short-video list: the like pulse, the fade of a row's mask and the edge
 * masks shown on the playing row after it has played a while.
 */
final class ScrollItemAnimator {
    private static final long DURATION = 300;

    private ScrollItemAnimator() {
    }

    /** Shows the row as liked with the count one higher and pulses the icon. */
    static void animateVote(ScrollListView.ScrollItemHolder holder, long voteCount) {
        holder.likeIcon.setImageResource(R.drawable.ls_scroll_like02);
        holder.likeText.setTextColor(Color.parseColor("#ff6f00"));
        holder.likeText.setText(NumberFormatUtils.formatCount(holder.likeText.getContext(), voteCount + 1));
        holder.likeIcon.animate().cancel();
        holder.likeIcon.setScaleX(1.4f);
        holder.likeIcon.setScaleY(1.4f);
        holder.likeIcon.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    static void animateMaskAlpha(ScrollListView.ScrollItemHolder holder, float alpha) {
        holder.mask.animate().cancel();
        holder.mask.animate().alpha(alpha).setDuration(DURATION).start();
    }

    /** Fades in the head and bottom masks of the playing row; a later bind keeps them shown. */
    static void animatePlayingItem(ScrollListView.ScrollItemHolder holder) {
        if (!holder.isPlaying) {
            return;
        }
        holder.maskShown = true;
        holder.headMask.animate().alpha(0.6f).setDuration(DURATION).start();
        holder.bottomMask.animate().alpha(0.6f).setDuration(DURATION).start();
    }
}
