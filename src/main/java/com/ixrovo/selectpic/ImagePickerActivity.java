/*
 * Runs a media picker screen. Once permissions pass, it reads picker options from AppConfig, loads
 * images and videos on background threads, merges them newest first, and hands them to
 * MediaRepository to group into albums. When loading ends, the grid shows folder 0, and a slide-up
 * album panel lets the user switch folders. Selection state lives in SelectionManager, which this
 * screen reads to show counts and to show or hide the done and preview buttons. Submitting puts
 * the selected beans as JSON into the result intent, then clears SelectionManager, AppConfig and
 * CacheHolder; back and close also clear them.
 */
package com.ixrovo.selectpic;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.ixrovo.component.tracker.EventTracker;
import com.ixrovo.apcomponents.BaseActivity;
import com.ixrovo.selectpic.adapter.AlbumAdapter;
import com.ixrovo.selectpic.adapter.ImageGridAdapter;
import com.ixrovo.selectpic.bean.AlbumBean;
import com.ixrovo.selectpic.bean.MediaBean;
import com.ixrovo.selectpic.config.AppConfig;
import com.ixrovo.selectpic.config.CacheHolder;
import com.ixrovo.selectpic.config.SelectionManager;
import com.ixrovo.selectpic.loader.ImageLoader;
import com.ixrovo.selectpic.loader.VideoLoader;
import com.ixrovo.selectpic.util.ImageUtils;
import com.ixrovo.selectpic.util.MediaPathUtils;
import com.ixrovo.selectpic.util.MediaRepository;
import com.ixrovo.selectpic.util.PermissionUtils;
import com.ixrovo.selectpic.view.PressedTextView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;

import com.ixrovo.im.core.xmpp.util.ToastUtil;
import app.module.resource.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as listener for grid selection changes, album clicks and every bound view click. The grid
 * and album adapters are built only in onMediaLoaded, and the panel animators only on the first
 * panel toggle.
 */
@Instrumented
public class ImagePickerActivity extends BaseActivity implements ImageGridAdapter.SelectionListener, AlbumAdapter.AlbumClickListener, View.OnClickListener {

    private TextView originalText;
    private ImageView originalCheckIcon;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout folderSelectLayout;
    private RecyclerView imageRecycler;
    private PressedTextView previewButton;
    private PressedTextView doneButton;
    private PressedTextView folderNameText;
    private RelativeLayout albumPanel;
    private RecyclerView albumRecycler;

    private ImageGridAdapter imageAdapter;
    private AlbumAdapter albumAdapter;

    /**
     * Span count passed to the GridLayoutManager in setupImageGrid.
     */
    private int columnCount = 3;
    /**
     * The same list instance is handed to the grid adapter, so switchFolder refills it in place
     * rather than replacing it.
     */
    private ArrayList<Object> displayedItems = new ArrayList<>();
    /**
     * Shared with the album adapter in the same way as displayedItems is with the grid.
     */
    private ArrayList<Object> albumItems = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private MediaRepository mediaRepository;
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;
    private View bottomBar;

    private String pageTitle;
    /**
     * Holds AppConfig.pickPhoto, and hideVideos holds AppConfig.pickVideo; loadMedia reads both on
     * background threads.
     */
    private boolean hidePictures;
    private boolean hideVideos;
    private int maxSelect;
    /**
     * Disposed in onDestroy so the zipped load no longer delivers its result to this screen.
     */
    private Disposable loadDisposable;


    /**
     * Called lazily from toggleAlbumPanel. Both animators capture bottomBar.getTop() and
     * albumRecycler when built, so the slide distance stays fixed from then on.
     */
    private void initAnimators() {
        createHideAnimator();
        createShowAnimator();
    }

    private void createHideAnimator() {
        // Slides the album list down by the bottom bar's top offset while the panel fades out.
        // Only the slide gets the 200 ms duration; the fade keeps the animator default.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(albumRecycler, "translationY", 0f,
                bottomBar.getTop());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(albumPanel, "alpha", 1f, 0f);
        objectAnimator.setDuration(200);
        hideAnimator = new AnimatorSet();
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding the panel only at the end keeps it visible while it fades. GONE is also
                // what onClick tests to decide the next toggle.
                albumPanel.setVisibility(View.GONE);
            }
        });
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.play(objectAnimator)
                .with(alphaAnimator);
    }

    private void createShowAnimator() {
        // Mirrors the hide slide, starting at the bottom bar's top offset and returning to 0 over
        // 300 ms while fading in. No end listener is needed because toggleAlbumPanel makes the
        // panel visible before starting.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(albumRecycler, "translationY", bottomBar.getTop(),
                0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(albumPanel, "alpha", 0f, 1f);

        objectAnimator.setDuration(300);
        showAnimator = new AnimatorSet();
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.play(objectAnimator)
                .with(alphaAnimator);
    }


    private void scanMediaFolder() {
        // Asks the system media scanner to index a fixed folder under external storage; the scan
        // is asynchronous and not awaited.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "pajk" + File.separator + "papd";
        MediaScannerConnection.scanFile(this, new String[] {
                path
        }, null, null);
    }

    private void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Hides done and preview when nothing is selected and shows them otherwise, scaling the done
     * button out or in only when its visibility actually changes.
     */
    private void updateDoneButton() {
        if (SelectionManager.isEmpty()) {
            if (doneButton.getVisibility() == View.VISIBLE) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.0f, 1, 0.0f);
                scaleAnimation.setDuration(200);
                doneButton.startAnimation(scaleAnimation);
            }
            doneButton.setVisibility(View.INVISIBLE);
            previewButton.setVisibility(View.INVISIBLE);
        } else {
            if (View.INVISIBLE == doneButton.getVisibility()) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1, 0.0f, 1);
                scaleAnimation.setDuration(200);
                doneButton.startAnimation(scaleAnimation);
            }
            doneButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
        }
        // Example: doneText "Send" with 2 selected and maxCount 9 gives "Send(2/9)". Without
        // doneText, the string resource gets the same two numbers.
        if (!TextUtils.isEmpty(pageTitle)) {
            doneButton.setText(String.format(pageTitle + "(%1$d/%2$d)", SelectionManager.count(),
                    AppConfig.maxCount));
        } else {
            doneButton.setText(getString(R.string.selector_action_done_photos, SelectionManager.count(),
                    AppConfig.maxCount));
        }
    }

    /**
     * Callers pass true to show; onClick derives this from whether the panel is GONE.
     */
    private void toggleAlbumPanel(boolean show) {
        if (showAnimator == null) {
            initAnimators();
        }
        // The panel must be made visible before the show animation runs, since only the hide
        // animator's end listener changes visibility.
        if (show) {
            albumPanel.setVisibility(View.VISIBLE);
            showAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    private void updateOriginalIcon() {
        if (AppConfig.useOriginal) {
            originalCheckIcon.setImageResource(R.drawable.ic_selector_true_photos);
        } else {
            originalCheckIcon.setImageResource(R.drawable.ic_selector_photos);
        }
    }

    /**
     * folderIndex indexes the repository's folders; the adapter and list object stay the same and
     * only their contents change.
     */
    private void switchFolder(int folderIndex) {
        displayedItems.clear();
        displayedItems.addAll(mediaRepository.getFolderMedia(folderIndex));
        // refreshSelection runs before notifyDataSetChanged, so whatever it recomputes is in place
        // when items rebind.
        imageAdapter.refreshSelection();

        imageAdapter.notifyDataSetChanged();
        // Returns to the top because the new folder's content replaces the old.
        imageRecycler.smoothScrollToPosition(0);
    }

    private void toggleOriginal() {
        AppConfig.useOriginal = !AppConfig.useOriginal;
        updateOriginalIcon();
    }

    /**
     * readConfig must run before loadMedia because it sets hidePictures and hideVideos, which the
     * background loaders read.
     */
    private void init() {
        scanMediaFolder();
        readConfig();
        loadMedia();
        bindClicks();
    }


    /**
     * The album recycler is looked up later, in setupAlbumList.
     */
    private void initView() {
        bottomBar = findViewById(R.id.m_bottom_bar);
        imageRecycler = (RecyclerView) findViewById(R.id.rv_images);
        folderNameText = (PressedTextView) findViewById(R.id.tv_folders);
        previewButton = (PressedTextView) findViewById(R.id.tv_preview);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        folderSelectLayout = (LinearLayout) findViewById(R.id.ll_select_folder);
        doneButton = (PressedTextView) findViewById(R.id.tv_done);
        albumPanel = (RelativeLayout) findViewById(R.id.root_view_album_items);
        originalText = (TextView) findViewById(R.id.tv_original);
        originalCheckIcon = (ImageView) findViewById(R.id.tv_original_selector);
    }

    /**
     * Either list may be null or empty. Both are appended unsorted, then ordered by dateToken
     * descending; for example, tokens 5, 9, 7 become 9, 7, 5.
     */
    private ArrayList<MediaBean> mergeAndSortMedia(ArrayList<MediaBean> images, ArrayList<MediaBean> videos) {
        ArrayList merged = new ArrayList();
        if (images != null && images.size() > 0) {
            merged.addAll(images);
        }
        if (videos != null && videos.size() > 0) {
            merged.addAll(videos);
        }
        // Newest first
        Collections.sort(merged, new Comparator<MediaBean>() {
            // Explicit comparisons avoid narrowing a long difference to int. Ties return 0, and
            // Collections.sort is stable, so on equal tokens images stay ahead of videos.
            public int compare(MediaBean first, MediaBean second) {
                long date1 = first.dateToken;
                long date2 = second.dateToken;
                if (date1 > date2) {
                    return -1;
                }
                return date1 < date2 ? 1 : 0;
            }
        });
        return merged;
    }

    /**
     * finishSelection runs before the selected list is read.
     */
    private void submitSelection() {
        SelectionManager.finishSelection();
        ArrayList<MediaBean> transMedias = collectSelectedMedia();
        // With nothing selected, the screen stays open and a toast names the media kind that must
        // be chosen.
        if (transMedias.size() <= 0) {
            ToastUtil.showToast(this, String.format(getString(AppConfig.isPhotoAndVideo() ? R.string.tips_select_one_picvideo_atleast : (AppConfig.isVideoOnly() ? R.string.tips_select_one_video_atleast : R.string.tips_select_one_pic_atleast))));
        } else {
            Map<String, Object> hashMap = new HashMap<>();
            // AppConfig.source is read here, before clearSelection resets AppConfig.
            hashMap.put("source", AppConfig.source);
            EventTracker.getInstance().onEvent(this, "pajk_medicalMedia_album_sure", hashMap);
            String json = new Gson().toJson(transMedias);
            Intent intent = new Intent();
            intent.putExtra("mediaData", json);
            // -1 is RESULT_OK; the caller gets the JSON array of beans in the mediaData extra.
            setResult(-1, intent);
            clearSelection();
            finish();
        }
    }

    /**
     * Video without photo gives the video-only title, and no video gives the photos title. Every
     * other mix keeps the combined title.
     */
    private String getFolderTitle() {
        String title = getString(R.string.selector_folder_all_video_photo_photos);
        if (AppConfig.pickVideo && !AppConfig.pickPhoto) {
            title = getString(R.string.selector_folder_video_photos);
        } else if (!AppConfig.pickVideo) {
            title = getString(R.string.selector_folder_all_photos);
        }
        return title;
    }

    /**
     * Returns the beans held in SelectionManager.selectedList, not copies, so the cover path and
     * size written here also change the shared selection. Null or pathless entries pass through
     * unchanged.
     */
    private ArrayList<MediaBean> collectSelectedMedia() {
        List pathList = SelectionManager.selectedList;
        ArrayList<MediaBean> medias = new ArrayList();
        for (MediaBean mediaBean : (List<MediaBean>) pathList) {
            new MediaBean();
            if (mediaBean != null && !TextUtils.isEmpty(mediaBean.path)) {
                // Videos carry a cover image with its size
                if ("video/mp4".equals(mediaBean.mime)) {
                    // The cover path comes from MediaPathUtils for the resolved video path and its
                    // ids; its width and height are then read from that cover file.
                    String transMedia = MediaPathUtils.getVideoThumbnail(this, MediaPathUtils.resolvePath(mediaBean.path), mediaBean.mediaId, mediaBean.folderId);
                    mediaBean.imagePath = transMedia;
                    mediaBean.width = ImageUtils.getImageWidth(transMedia);
                    mediaBean.height = ImageUtils.getImageHeight(transMedia);
                }
            }
            medias.add(mediaBean);
        }
        return medias;
    }

    /**
     * albumRecycler is first assigned here, so the panel animators that target it can be built
     * only after loading ends.
     */
    private void setupAlbumList() {
        albumRecycler = (RecyclerView) findViewById(R.id.rv_album_items);
        albumItems.clear();
        ArrayList<AlbumBean> albums = mediaRepository.getAlbums();
        albumItems.addAll(albums);
        // Index 0 is passed as the initial album, matching setupImageGrid, which shows folder 0.
        albumAdapter = new AlbumAdapter(this, albumItems, 0, this);
        albumRecycler.setLayoutManager(new LinearLayoutManager(this));
        albumRecycler.setAdapter(albumAdapter);


        // An empty album list leaves the folder label blank instead of indexing into it.
        if (albums.size() > 0) {
            folderNameText.setText(mediaRepository.getAlbums().get(0).name);
        } else {
            folderNameText.setText("");
        }
    }


    private void bindClicks() {
        // albumPanel is included so that tapping the panel itself closes it.
        setClickListeners(folderNameText, previewButton, doneButton, backButton, originalText, originalCheckIcon, albumPanel);
    }


    private void setupImageGrid() {
        // Change animations are turned off so item refreshes redraw in place without a crossfade.
        imageRecycler.setHasFixedSize(true);
        ((SimpleItemAnimator) imageRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        displayedItems.clear();
        displayedItems.addAll(mediaRepository.getFolderMedia(0));
        imageAdapter = new ImageGridAdapter(this, displayedItems, this);
        gridLayoutManager = new GridLayoutManager(this, columnCount);
        imageRecycler.setLayoutManager(gridLayoutManager);
        imageRecycler.setAdapter(imageAdapter);
    }

    /**
     * Two independent loads run on IO threads, and zip pairs their single emissions. The combiner
     * then merges, sorts and builds albums, after which the main thread rebuilds the views.
     */
    public void loadMedia() {
        mediaRepository = MediaRepository.getInstance();
        loadDisposable = Observable.zip(Observable.create(new ObservableOnSubscribe<ArrayList<MediaBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<MediaBean>> observableEmitter) {
                        // Images are skipped only when videos alone are selectable
                        if (!hidePictures && (hidePictures || hideVideos)) {
                            // Example: pickPhoto false and pickVideo true makes this branch emit
                            // an empty image list; with both true or both false, images load.
                            observableEmitter.onNext(new ArrayList<MediaBean>());
                        } else {
                            observableEmitter.onNext(new ImageLoader(ImagePickerActivity.this).load());
                        }
                        observableEmitter.onComplete();

                    }
                }).subscribeOn(Schedulers.io()), Observable.create(new ObservableOnSubscribe<ArrayList<MediaBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<MediaBean>> observableEmitter) {
                        // Videos are skipped only when images alone are selectable
                        if (!hideVideos && (hidePictures || hideVideos)) {
                            // Example: pickPhoto true and pickVideo false empties the video list
                            // here; with both true or both false, videos load.
                            observableEmitter.onNext(new ArrayList<MediaBean>());
                        } else {
                            observableEmitter.onNext(new VideoLoader(ImagePickerActivity.this).load());
                        }
                        observableEmitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()),
                new BiFunction<ArrayList<MediaBean>, ArrayList<MediaBean>, String>() {
                    @Override
                    public String apply(ArrayList<MediaBean> images, ArrayList<MediaBean> videos) throws Exception {
                        // Runs on the IO thread that supplies the second value, so merging and
                        // album building stay off the main thread.
                        ArrayList<MediaBean> medias = mergeAndSortMedia(images, videos);
                        mediaRepository.buildAlbums(medias, ImagePickerActivity.this);
                        // The returned string only signals completion; the subscriber ignores it.
                        return "a+b";
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onMediaLoaded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors take the same path as success, so the grid and album list are
                        // still set up from whatever the repository holds.
                        onMediaLoaded();

                    }
                });
    }

    /**
     * The grid is set up before the album list; both start from folder 0 of the repository.
     */
    public void onMediaLoaded() {
        setupImageGrid();
        setupAlbumList();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onSelectionChanged() {
        updateDoneButton();

    }

    @Override
    public void onAlbumClick(int position, int folderIndex) {
        // folderIndex drives both the grid content and the label text.
        switchFolder(folderIndex);
        toggleAlbumPanel(false);
        folderNameText.setText(mediaRepository.getAlbums().get(folderIndex).name);
    }

    /**
     * Only a null num shows the limit toast, formatted with maxSelect; other values do nothing
     * here.
     */
    @Override
    public void onMaxSelectWarning(@Nullable Integer num) {
        if (num == null) {
            ToastUtil.showToast(this, String.format(getString(AppConfig.isPhotoAndVideo() ? R.string.warning_max_select_pic_video : (AppConfig.isVideoOnly() ? R.string.warning_max_select_video : R.string.warning_max_select_pic)), maxSelect));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. A cancelled request 11 returns early, and
        // other non-OK results fall through doing nothing.
        if (resultCode != -1) {
            if (resultCode == 0 && 11 == requestCode) {
                return;
            }
        } else if (13 == requestCode) {
            // For request 13, the extra tells whether preview was closed with done. If so, the
            // selection is submitted; otherwise the grid and done button catch up with changes
            // made there.
            if (intent.getBooleanExtra("keyOfPreviewClickDone", false)) {
                submitSelection();
                return;
            } else {
                imageAdapter.refreshSelection();
                updateDoneButton();
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears shared picker state first, so a later picker does not start with this selection.
        clearSelection();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, ImagePickerActivity.class);
        int id = view.getId();
        if (R.id.tv_folders == id) {
            // 8 is View.GONE, so a hidden panel is shown and a visible one is hidden.
            toggleAlbumPanel(8 == albumPanel.getVisibility());
        } else if (R.id.tv_preview == id) {
            PreviewActivity.start(this, -1, 0);
        } else if (R.id.iv_back == id) {
            clearSelection();
            finish();
        } else if (R.id.tv_done == id) {
            submitSelection();
        } else if (R.id.tv_original == id) {
            toggleOriginal();
        } else if (R.id.tv_original_selector == id) {
            toggleOriginal();
        } else if (R.id.root_view_album_items == id) {
            toggleAlbumPanel(false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Views are bound before the permission check because readConfig, called from init, sets
        // their text and visibility.
        super.onCreate(bundle);
        setContentView(R.layout.activity_photos);
        initView();
        if (PermissionUtils.checkPermissions(this, getPermissions())) {
            init();
        } else {
            // Unless the permission check passes, the screen closes at once with a toast.
            ToastUtil.showToastRes(this, R.string.toast_permission_write_fail_retry);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the grid on return, for example from preview, where the selection may have
        // changed. The adapter stays null until loading completes.
        RecyclerView.Adapter adapter = imageAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Resets all three shared holders; called on submit, back and the back icon.
     */
    public void clearSelection() {
        SelectionManager.clear();
        AppConfig.reset();
        CacheHolder.getInstance().clear();
    }

    /**
     * READ_EXTERNAL_STORAGE exists from API 16, so older versions get only WRITE, plus CAMERA when
     * AppConfig.withCamera is set.
     */
    protected String[] getPermissions() {
        if (AppConfig.withCamera) {
            if (Build.VERSION.SDK_INT >= 16) {
                return new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }

        if (Build.VERSION.SDK_INT >= 16) {
            return new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    /**
     * Copies AppConfig into fields once, so later changes to AppConfig do not reach loadMedia.
     */
    protected void readConfig() {
        String label = AppConfig.label;
        pageTitle = AppConfig.doneText;
        hidePictures = AppConfig.pickPhoto;
        hideVideos = AppConfig.pickVideo;
        maxSelect = AppConfig.maxCount;
        // This title is later replaced by album 0's name in setupAlbumList once loading ends.
        folderNameText.setText(getFolderTitle());
        titleText.setText(getFolderTitle());
        // Both original-size views appear only when AppConfig.showOriginal is set.
        originalCheckIcon.setVisibility(AppConfig.showOriginal ? View.VISIBLE : View.GONE);
        originalText.setVisibility(AppConfig.showOriginal ? View.VISIBLE : View.GONE);
    }
}
