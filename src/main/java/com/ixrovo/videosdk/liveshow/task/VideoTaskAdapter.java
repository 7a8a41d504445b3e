/*
 * Binds each reward task of the list to a row and reports row shows and taps through
 * EventReporter, with the page's shared event parameters added to each report. The list is held by
 * reference, so its owner changes it in place and then calls onDataUpdated, which lets each task
 * code be reported as shown once more. setPlayerDuration and setEventMap only store values that
 * the next bind or report reads.
 */
package com.ixrovo.videosdk.liveshow.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.videosdk.entities.Api_PROMOTION_RewardTaskVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.video.sdk.R;
import video.sdk.core.service.EventReporter;

/**
 * Rows of the live room's task list: icon, title, subtitle, award and an action that is "done"
 * once the task is finished. A tap on an open task (or a finished one that stays clickable) goes
 * to the listener with the task's action; addresses (with "://") are opened directly.
 */
public class VideoTaskAdapter extends RecyclerView.Adapter<VideoTaskAdapter.TaskHolder> {
    private final Context context;
    private final List<Api_PROMOTION_RewardTaskVO> tasks;
    private final TaskClickListener listener;
    private HashMap<String, Object> eventMap;
    private long playerDuration;
    /** Codes already reported as shown since the last data update. */
    private final Set<String> exposed = new HashSet<>();

    public VideoTaskAdapter(Context context, List<Api_PROMOTION_RewardTaskVO> tasks, TaskClickListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    public void setEventMap(HashMap<String, Object> eventMap) {
        this.eventMap = eventMap;
    }

    /** Seconds the room has been watched, shown on the watch task ("zbsc"). */
    public void setPlayerDuration(long playerDuration) {
        this.playerDuration = playerDuration;
    }

    /**
     * Clears the exposure record so that the next bind of each code reports it as shown again;
     * call it after the list's contents change.
     */
    public void onDataUpdated() {
        exposed.clear();
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(context).inflate(R.layout.ls_video_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        final Api_PROMOTION_RewardTaskVO task = tasks.get(position);
        // Status 1 counts as finished; any other value, zero included, is an open task.
        final boolean finished = task.status == 1;
        // The finished icon replaces iconUrl only when the task is finished, asks for that icon
        // and has a non-empty url for it.
        ServiceManager.get().getImageService().displayImage(context, holder.icon,
                finished && task.isShowTaskIconFinished && !TextUtils.isEmpty(task.taskDetailsIconUrl)
                        ? task.taskDetailsIconUrl : task.iconUrl, "VideoTaskAdapter", R.drawable.ls_task_entry_img);
        holder.title.setText(task.title != null ? task.title : task.actionName);
        String subTitle = task.subTitle;
        // Example: playerDuration 125 gives 125 / 60 = 2 by integer division, so the subtitle
        // becomes the server text, a space, then the formatted 2. With no server text only the
        // minutes remain, and under 60 seconds the value is 0.
        if ("zbsc".equals(task.code) && !finished && playerDuration > 0) {
            subTitle = (subTitle != null ? subTitle + " " : "") + context.getString(R.string.ls_task_watched_minutes, playerDuration / 60);
        }
        holder.subTitle.setText(subTitle);
        holder.subTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        holder.award.setText(task.awardAmount);
        holder.award.setVisibility(TextUtils.isEmpty(task.awardAmount) ? View.GONE : View.VISIBLE);
        holder.action.setText(finished ? R.string.ls_task_finished : R.string.ls_task_go);
        // The row click below repeats this check, because the whole row takes taps and not only
        // this button.
        holder.action.setEnabled(!finished || task.isClickTaskFinish);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished && !task.isClickTaskFinish) {
                    return;
                }
                report(true, task);
                // A finished task prefers actionUrlFinished and otherwise uses actionURL. If both
                // are empty, the task code itself is passed on, so the listener may get a bare
                // code, an address or null.
                String taskUrl = finished && !TextUtils.isEmpty(task.actionUrlFinished) ? task.actionUrlFinished : task.actionURL;
                if (TextUtils.isEmpty(taskUrl)) {
                    taskUrl = task.code;
                }
                // Only strings holding "://" go to the scheme service. The listener is still
                // called afterwards with the same value, so it also gets addresses that were
                // already opened.
                if (taskUrl != null && taskUrl.contains("://")) {
                    ServiceManager.get().getSchemeService().operateScheme(context, taskUrl);
                }
                if (listener != null) {
                    listener.onClick(taskUrl);
                }
            }
        });
        // Set.add returns false for a code already recorded, so each code is reported once between
        // data updates even though rows rebind while scrolling. Tasks without a code are never
        // reported as shown.
        if (task.code != null && exposed.add(task.code)) {
            report(false, task);
        }
    }

    /**
     * Builds a new map for each report, so the shared eventMap is left unchanged. The task keys
     * are put last, so they replace entries of the same name from eventMap.
     */
    private void report(boolean click, Api_PROMOTION_RewardTaskVO task) {
        HashMap<String, Object> params = new HashMap<>();
        if (eventMap != null) {
            params.putAll(eventMap);
        }
        params.put("taskCode", task.code);
        params.put("status", task.status);
        if (click) {
            EventReporter.reportClick(context, "", "", params, "app.studio.task_item.1");
        } else {
            EventReporter.reportExposure("", "", params, "app.studio.task_item.1");
        }
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subTitle;
        final TextView award;
        final TextView action;

        TaskHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.task_item_icon);
            title = itemView.findViewById(R.id.task_item_title);
            subTitle = itemView.findViewById(R.id.task_item_sub_title);
            award = itemView.findViewById(R.id.task_item_award);
            action = itemView.findViewById(R.id.task_item_action);
        }
    }
}
