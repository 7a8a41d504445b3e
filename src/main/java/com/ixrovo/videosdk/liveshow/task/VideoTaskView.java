/*
 * Shows an overlay panel listing reward tasks for a video. show(tpCode) makes the hidden root
 * visible, starts the loading animation and requests the task list; the callback passes a
 * successful, non-null response to setData and every other outcome to showEmpty. The tasks list is
 * owned here and handed to VideoTaskAdapter by initAdapter, and setData refills it in place, so
 * initAdapter has to run before data arrives. Tapping the root hides the panel again, and failures
 * inside initView, loadTasks, setData and show are caught and dropped.
 */
package com.ixrovo.videosdk.liveshow.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.Api_PROMOTION_RewardTaskVO;
import com.ixrovo.videosdk.entities.Api_PROMOTION_TaskListFloorVO;
import com.pingan.doctor.utils.DensityUtil;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import lib.video.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Instrumented
public class VideoTaskView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;

    private FrameLayout loadingLayout;
    private ImageView loadingImage;

    private FrameLayout listLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private VideoTaskAdapter adapter;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled rather than replaced.
     */
    private List<Api_PROMOTION_RewardTaskVO> tasks = new ArrayList<>();

    public VideoTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Requires the loading image background to be an AnimationDrawable; its callers setData and
     * showEmpty run it inside try blocks.
     */
    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        ((AnimationDrawable) loadingImage.getBackground()).stop();
    }

    /**
     * With a null context nothing is inflated and every view field stays null; hideRoot and
     * isRootVisible check rootLayout for that case.
     */
    private void initView(Context context) {
        if (context == null) {
            return;
        }

        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.ls_video_task, this, true);

            rootLayout = findViewById(R.id.task_root_layout);
            // Starts hidden so that only show() reveals the panel.
            rootLayout.setVisibility(View.GONE);

            contentLayout = findViewById(R.id.task_content_layout);

            titleView = findViewById(R.id.task_title);

            emptyLayout = findViewById(R.id.ll_no_content);
            loadingLayout = findViewById(R.id.fl_loading);
            loadingImage = findViewById(R.id.iv_loading);

            listLayout = findViewById(R.id.plist_layout);
            recyclerView = findViewById(R.id.plist);

            // Only the root click is acted on; registering the content and empty layouts makes
            // them clickable, so taps inside the panel are consumed there instead of reaching the
            // root and closing it.
            rootLayout.setOnClickListener(this);
            contentLayout.setOnClickListener(this);
            emptyLayout.setOnClickListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            layoutManager.setStackFromEnd(false);
            recyclerView.setLayoutManager(layoutManager);

            // 透明的 10dp 分隔条
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // DividerItemDecoration sizes its gap from the drawable's intrinsic height, so this
            // transparent shape yields a 10dp blank space between rows.
            ShapeDrawable bottomDrawable = new ShapeDrawable();
            Paint paint = bottomDrawable.getPaint();
            paint.setColor(Color.TRANSPARENT);
            bottomDrawable.setIntrinsicHeight(DensityUtil.dip2px(context, 10f));
            divider.setDrawable(bottomDrawable);
            recyclerView.addItemDecoration(divider);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when the root was never inflated.
     */
    private boolean isRootVisible() {
        try {
            if (rootLayout == null) {
                return false;
            }
            return rootLayout.getVisibility() == View.VISIBLE;
        } catch (Exception e) {
        }
        return false;
    }

    private void loadTasks(String tpCode) {
        try {
            // The first two query arguments are fixed; network errors and unsuccessful or null
            // responses all end in showEmpty, which also hides the loading animation.
            TaskRequestService.queryTaskList(context, "liveshow", "PAJK",
                    tpCode, new NetworkService.OnResponseListener<Api_PROMOTION_TaskListFloorVO>() {
                        @Override
                        public void onComplete(boolean success, Api_PROMOTION_TaskListFloorVO response, int errorCode, String errorMsg) {
                            try {
                                if (!success || response == null) {
                                    showEmpty();
                                } else {
                                    VideoTaskView.this.setData(response);
                                }
                            } catch (Exception e) {
                                showEmpty();
                            }
                        }

                        @Override
                        public void onInernError(int netErrorCode, String netErrorMsg) {
                            showEmpty();
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Leaves the recycler as it is; show() already hid it before the request.
     */
    private void showEmpty() {
        try {
            hideLoading();
            emptyLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingImage.getBackground()).start();
    }

    /**
     * A null result or an empty task list shows the empty layout. Otherwise the recycler is shown,
     * the title changes only when the new one is non-empty so an old title can persist, the tasks
     * are replaced, the adapter is told before notifyDataSetChanged, and the list scrolls back to
     * the first item.
     */
    private void setData(Api_PROMOTION_TaskListFloorVO promotion) {
        try {
            hideLoading();
            if (promotion == null || promotion.taskList == null || promotion.taskList.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(promotion.title)) {
                    titleView.setText(promotion.title);
                }
                if (!tasks.isEmpty()) {
                    tasks.clear();
                }
                tasks.addAll(promotion.taskList);
                adapter.onDataUpdated();
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }

        } catch (Exception e) {
        }
    }

    public void hideRoot() {
        if (rootLayout == null) {
            return;
        }
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Must run before tasks are loaded, since setData refreshes this adapter and it reads the
     * shared tasks list.
     */
    public void initAdapter(Context context, TaskClickListener listener) {
        try {
            adapter = new VideoTaskAdapter(context, tasks, listener);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    public void show(String tpCode) {
        try {
            // Ignored while the panel is already showing, so repeated calls do not start duplicate
            // requests.
            if (isRootVisible()) {
                return;
            }
            rootLayout.setVisibility(View.VISIBLE);
            // Resets to the loading state: list and empty layouts are hidden before the spinner
            // starts.
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            showLoading();
            loadTasks(tpCode);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, VideoTaskView.class);
        if (v == rootLayout) {
            hideRoot();
        }
    }

    /**
     * Calls made before initAdapter are dropped, not kept for later.
     */
    public void setEventMap(HashMap<String, Object> eventMap) {
        if (adapter != null) {
            adapter.setEventMap(eventMap);
        }
    }

    /**
     * Also dropped when the adapter is not yet created.
     */
    public void setPlayerDuration(long duration) {
        if (adapter != null) {
            adapter.setPlayerDuration(duration);
        }
    }
}
