/*
 * Lets the user pick up to a caller-given number of images from device albums and returns them in
 * the result intent. Once both storage permissions are held, setup starts a LoadThread that
 * fetches album buckets through AlbumHelper. The thread sorts each bucket newest first, copies the
 * first bucket into albumImages and posts to MessageHandler, which refreshes the grid and bucket
 * list on the main thread. Grid taps toggle items in selectedImages, and the bucket popup refills
 * albumImages from another bucket. The complete button passes the selection to PhotoLoader, whose
 * callback returns the loaded list with RESULT_OK.
 */
package com.ixrovo.selectedphoto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.ixrovo.androidtools.content.ResolverHelper;
import com.ixrovo.apcomponents.BaseActivity;
import com.ixrovo.cameraphontopop.ImageItem;
import com.ixrovo.moduleglide.GlideScrollListener;
import com.ixrovo.support.permission.PermissionUtil;
import com.ixrovo.widgetutil.WidgetUtil;
import com.ixreza.agent.android.harvest.crash.CrashTrail;

import framework.internal.logging.base.Logger;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import lib.modules.photo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectImageActivity extends BaseActivity {

    /**
     * Index 0 is the write permission and index 1 the read permission; both are requested together
     * with request code 12.
     */
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Filled by grid taps and replaced by PhotoLoader's list when the complete button finishes
     * loading.
     */
    private List<ImageItem> selectedImages = new ArrayList<ImageItem>(); //相册已选中图片
    /**
     * With the default 0, size() >= maxSelect holds from the start, so every first tap only shows
     * the limit toast.
     */
    private int maxSelect = 0;//最大选择图片个数
    private GridView gridView;
    private ImageAdapter imageAdapter;
    private TextView bucketNameView;
    private PopupWindow bucketPopup;
    private ListView bucketListView;
    private BucketAdapter bucketAdapter;

    /**
     * 当前载入的正在加载的状态
     * 0：没有加载，停止（未开始或结束）
     * 1：加载中
     */
    int loadState;

    /**
     * 专门处理图片加载的任务
     */
    PhotoLoader photoLoader = null;

    /**
     * 处理专辑加载回调到主线程的Handler
     */
    MessageHandler handler = null;

    /**
     * 专门处理专辑加载的任务
     */
    LoadThread loadThread = null;

    /**
     * 相册图片
     */
    private List<ImageItem> albumImages;

    /**
     * 相册列表
     */
    private List<AlbumBucket> albumBuckets;

    /**
     * Taken from AlbumHelper.getInstance in initData; released in onDestroy and again in the
     * completion callback.
     */
    private AlbumHelper albumHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both permissions must be granted before any view is built.
        boolean isHasCamera = PermissionUtil.hasPermission(getApplication(), STORAGE_PERMISSIONS[0]);
        boolean isHasStorage = PermissionUtil.hasPermission(getApplication(), STORAGE_PERMISSIONS[1]);
        if (isHasStorage && isHasCamera) {
            initOnCreate();

        } else {
            // The permissions are requested on API 23 and above, but the page shows the retry
            // toast and finishes right away, so it must be reopened after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 12);
            }
            ToastUtil.showToastRes(this, R.string.toast_permission_write_fail_retry);
            finish();
        }
    }

    private void initOnCreate() {
        setContentView(R.layout.activity_image);
        Intent intent = getIntent();
        if (intent != null) {
            // The same key is reused for the result list in returnSelectedImages.
            maxSelect = intent.getIntExtra("com.photo.album.MAX_SELECT_ACTION", 0);
        }
        setTitleText(getString(R.string.title_camera_gallery));
        showBackView();
        showTitleMoreText(getString(R.string.common_complete), completeClickListener, getResources().getColor(R.color.color_source_4FC1E9));
        // initView must run before initData, because initData sets the adapter on the gridView
        // that initView finds.
        initView();
        initData();
        initBucketPopup();
    }

    @Override
    protected void onDestroy() {
        // The handler field is nulled after its queue is cleared, so a LoadThread still running
        // sees null and posts nothing.
        if (photoLoader != null) {
            photoLoader.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (albumHelper != null) {
            albumHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry makes the result a denial; an empty results array counts as
        // granted.
        boolean permissionFlag = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                permissionFlag = false;

            }
        }
        // Repeats initOnCreate's setup apart from setContentView and reading maxSelect.
        if (permissionFlag) {
            setTitleText(getString(R.string.title_camera_gallery));
            showBackView();
            showTitleMoreText(getString(R.string.common_complete), completeClickListener, getResources().getColor(R.color.color_source_4FC1E9));
            initView();
            initData();
            initBucketPopup();
        } else {
            // A denial posts the window hash plus 3, which shows the failure toast and finishes.
            if (handler != null && !isFinishing()) {
                handler.sendEmptyMessage(getWindow().hashCode() + 3);
            }
        }
    }

    @Override
    public DragAndDropPermissions requestDragAndDropPermissions(DragEvent event) {
        return super.requestDragAndDropPermissions(event);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    private void initBucketPopup() {
        if (bucketPopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.pop_list_bucket, null);
            bucketPopup = WidgetUtil.createPopupWindow(popupView, -1,
                    -2, true);
            bucketListView = (ListView) popupView.findViewById(R.id.lv_photo_album);
            // albumBuckets may still be null here because loading runs on LoadThread; the handler
            // passes the list later through setBuckets. Row 0 is marked because the first bucket
            // fills the grid at first.
            bucketAdapter = new BucketAdapter(this, albumBuckets);
            bucketAdapter.setSelected(0);
            bucketListView.setAdapter(bucketAdapter);
            bucketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CrashTrail.getInstance().onItemClickEnter(view, position, SelectImageActivity.class);
                    // Swaps the grid to the tapped bucket, marks that row and closes the popup.
                    selectBucket(position);
                    bucketAdapter.setSelected(position);
                    dismissBucketPopup();
                }
            });
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SelectImageActivity.class);
                    // A tap on the popup's root view, outside the list rows, closes it.
                    dismissBucketPopup();
                }
            });
        }
    }

    private void dismissBucketPopup() {
        if (bucketPopup != null && bucketPopup.isShowing()) {
            bucketPopup.dismiss();
        }
    }

    /**
     * 处理专辑获取回调到主线程的Handler
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Message codes are offsets from the window's hash code: +0 means data ready, +1
            // re-request permissions, +2 finish after a load error, +3 toast and finish after a
            // denial. With a hash of 1000, the codes are 1000 to 1003.
            if ((getWindow().hashCode()) == what) {
                imageAdapter.setImages(albumImages);
                bucketAdapter.setBuckets(albumBuckets);
            } else if (getWindow().hashCode() + 1 == what) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(SelectImageActivity.this, STORAGE_PERMISSIONS, 12);
                }
            } else if (getWindow().hashCode() + 2 == what) {
                finish();
            } else if (getWindow().hashCode() + 3 == what) {
                ToastUtil.showToastRes(getApplicationContext(), R.string.toast_permission_write_fail);
                finish();
            }
        }
    }

    private class LoadThread extends Thread {

        @Override
        public void run() {
            super.run();
            // loadState is 1 while loading and 0 afterwards, and clearing loadThread lets initData
            // start a new load.
            loadState = 1;
            SelectImageActivity.this.loadAlbums();
            loadState = 0;
            loadThread = null;
        }
    }

    private void loadAlbums() {
        // Without a helper the thread logs and ends, and no message is posted.
        if (albumHelper == null) {
            Logger.error("AlbumHelper is Null");
            return;
        }
        try {
            albumBuckets = albumHelper.fetchBuckets(true);
        } catch (SecurityException e) {
            albumBuckets = null;
            String message = e.getMessage();
            Logger.error(message);
            MessageHandler currentHandler = handler;
            // Only a security message naming READ_EXTERNAL_STORAGE asks for permissions again;
            // other security exceptions reach the empty check below and end quietly.
            if (message.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && currentHandler != null && !isFinishing()) {
                currentHandler.sendEmptyMessage(getWindow().hashCode() + 1);
                return;
            }
        } catch (Exception e) {
            albumBuckets = null;
            e.printStackTrace();
            MessageHandler currentHandler = handler;
            // Any other failure posts the +2 code, which closes the page.
            if (currentHandler != null && !isFinishing()) {
                currentHandler.sendEmptyMessage(getWindow().hashCode() + 2);
                return;
            }
        }
        // With no buckets no message is sent, and the grid stays as it was.
        if (albumBuckets == null || albumBuckets.size() == 0) {
            return;
        }
        //根据图片拍摄时间降序排列
        for (AlbumBucket b : albumBuckets) {
            // Sorts by imageCreateTime in descending order, so times 100, 300, 200 become 300,
            // 200, 100.
            Collections.sort(b.images, new Comparator<ImageItem>() {
                @Override
                public int compare(ImageItem lhs, ImageItem rhs) {
                    if (lhs.imageCreateTime > rhs.imageCreateTime) {
                        return -1;
                    } else if (lhs.imageCreateTime == rhs.imageCreateTime) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }

        // The same list object is cleared and refilled, because ImageAdapter and selectBucket work
        // on it.
        if (albumImages != null) {
            albumImages.clear();
        } else {
            albumImages = new ArrayList<ImageItem>();
        }
        // The first bucket fills the grid, matching row 0 being marked in the popup.
        albumImages.addAll(albumBuckets.get(0).images);
        // The handler field is read once into a local, because onDestroy can null it on the main
        // thread.
        MessageHandler currentHandler = handler;
        if (currentHandler != null && !isFinishing()) {
            currentHandler.sendEmptyMessage(getWindow().hashCode());
        }
    }

    private void selectBucket(int position) {
        // Refills albumImages in place, so the adapter holding that list only needs
        // notifyDataSetChanged.
        AlbumBucket bucket = albumBuckets.get(position);
        bucketNameView.setText(bucket.name);
        albumImages.clear();
        albumImages.addAll(bucket.images);
        imageAdapter.notifyDataSetChanged();
    }

    private void showBucketPopup() {
        // An open popup is closed first and then shown again at the top of the R.id.main view.
        if (bucketPopup != null && bucketPopup.isShowing()) {
            dismissBucketPopup();
        }
        if (bucketPopup != null) {
            bucketPopup.showAtLocation(this.<View>findViewById(R.id.main), Gravity.TOP, 0, 0);
        }
    }

    private void initData() {
        if (handler == null) {
            // The no-argument Handler binds to the looper of the thread that creates it, here the
            // main thread.
            handler = new MessageHandler();
        }
        if (photoLoader == null) {
            // Built with the application's resolver; the complete button later sets a resolver
            // from the clicked view's context.
            photoLoader = new PhotoLoader(ResolverHelper.getResolver(getApplicationContext()));
        }
        if (albumImages == null) {
            albumImages = new ArrayList<ImageItem>();
        }
        albumHelper = AlbumHelper.getInstance();
        // Without a helper the page closes and skips the load and the adapter setup.
        if (albumHelper == null) {
            finish();
            return;
        }
        albumHelper.init(getApplicationContext());
        // Only one load thread runs at a time; LoadThread clears this field when it ends.
        if (loadThread == null) {
            loadThread = new LoadThread();
            loadThread.start();
        }
        // The adapter is given albumImages itself, so the in-place refills show up in the grid.
        imageAdapter = new ImageAdapter(this, albumImages);
        gridView.setAdapter(imageAdapter);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gv_bucket_item);
        gridView.setOnScrollListener(new GlideScrollListener(Glide.with(gridView), true, true));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectImageActivity.class);
                View selectView = view.findViewById(R.id.iv_image_select);
                // A selected item loses its mark and leaves selectedImages. An unselected one is
                // added only below the limit; with maxSelect 3 and three chosen, a fourth tap
                // shows the limit toast instead.
                if (imageAdapter.getItem(position).isSelected) {
                    selectView.setVisibility(View.GONE);
                    imageAdapter.getItem(position).isSelected = false;
                    selectedImages.remove(imageAdapter.getItem(position));
                } else {
                    if (selectedImages.size() >= maxSelect) {
                        ToastUtil.showToast(SelectImageActivity.this, String.format(getString(R.string.warning_max_select_pic), maxSelect));
                    } else {
                        selectView.setVisibility(View.VISIBLE);
                        imageAdapter.getItem(position).isSelected = true;
                        selectedImages.add(imageAdapter.getItem(position));
                    }
                }
            }
        });
        findViewById(R.id.ll_select_bucket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectImageActivity.class);
                showBucketPopup();
            }
        });
        bucketNameView = (TextView) findViewById(R.id.tv_select_bucket);
    }

    View.OnClickListener completeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SelectImageActivity.class);
            // The loading dialog stays up until PhotoLoader calls onLoaded.
            showLoadingDialog(getString(R.string.tips_hold_on));
            photoLoader.setCallback(new PhotoLoader.LoadCallback() {

                @Override
                public void onLoaded(List<ImageItem> images) {
                    dismissLoadingDialog();
                    if (albumHelper != null) {
                        albumHelper.release();
                    }
                    // The loader's list replaces the tapped selection, and the helper is released
                    // before the result is returned.
                    selectedImages = images;
                    returnSelectedImages();
                }
            });
            photoLoader.setResolver(ResolverHelper.getResolver(v.getContext()));
            photoLoader.loadImages(selectedImages);
        }
    };

    private void returnSelectedImages() {
        Intent intent = getIntent();
        // The launching intent is reused, so a non-empty list replaces the caller's int limit
        // under the same key. An empty selection still returns RESULT_OK with that int extra left
        // in place.
        if (selectedImages != null && selectedImages.size() > 0) {
            intent.putParcelableArrayListExtra("com.photo.album.MAX_SELECT_ACTION", (ArrayList<? extends Parcelable>) selectedImages);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
