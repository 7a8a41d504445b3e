/*
 * Bridges React Native file requests to native download and upload services. downloadFile maps a
 * URL to a file under an app directory on external storage. It returns a file already on disk at
 * once; otherwise it downloads the file and can emit progress events to JS. uploadFile checks the
 * file size, then either compresses an image through ImageFileZipService and uploads the result,
 * or uploads the file directly; uploadFiles sends a batch through CloudUploadManager and maps each
 * local path to its remote name. Each upload path from JS first goes through modifyFilePath, and
 * the apmLog overloads report attempts and outcomes.
 */
package com.pingan.rn.impl.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.androidtools.SdCardUtil;
import com.ixrovo.mobileapi.api.response.FileGWResponse;
import com.ixrovo.reactnative.consult.kit.plugin.file.RNFileType;
import com.ixrovo.reactnative.consult.kit.plugin.file.RNServiceType;
import com.ixrovo.reactnative.consult.kit.plugin.file.NetFileManagerImpl;
import com.pingan.rn.tfs.upload.ImageFileZipService;
import com.pingan.rn.tfs.upload.TFSUploadWrapper;
import com.pingan.rn.tfs.upload.TfsFileUploadApmLog;

import frame.common.network.download.DownloadCallback;
import frame.common.network.download.DownloadManager;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.OnCompressListener;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The lifecycle hooks operation, initialize and onDestroy do nothing. The class keeps no instance
 * state, so each call stands alone.
 */
public class RNNetFileImpl implements NetFileManagerImpl {

    /**
     * Upload size ceiling in bytes: 8 * 1000 * 1000 = 8,000,000. uploadFile refuses a file whose
     * length is equal to or above this, so a file of exactly 8,000,000 bytes is refused.
     */
    private static final long m_lMaxFileSize = 8 * 1000 * 1000;

    @Override
    public void operation(ReactContext reactContext, String type, Object... params) {

    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void downloadFile(final ReactContext context, final ReadableMap params, final Promise promise) {
        // Downloads go under this app directory, in a subfolder named by fileType. An empty result
        // means no usable storage.
        String pajkSD = SdCardUtil.getAppDir(context, "pajk");
        if (params == null || TextUtils.isEmpty(pajkSD)) {
            // A null params map and missing storage both reject with the same no-sdcard code and
            // message.
            promise.reject("没有sdcard", new Throwable("没有sdcard"));
            return;
        }
        final String fileType = params.getString("fileType");
        final String url = params.getString("url");
        if (TextUtils.isEmpty(url)) {
            promise.reject("url 为null", new Throwable("url 为null"));
            return;
        }
        // The local file name is derived from the URL. This lets the existing-file check below
        // return an earlier download of the same name without using the network.
        String name = framework.rn.plugin.kit.core.util.UrlFileNameUtil.getFileName(url);
        final File file = new File(pajkSD + File.separator + fileType, name);
        // Canonical paths resolve any ".." segments coming from fileType or the URL-derived name.
        // For example, fileType "../x" resolves beside the app directory rather than inside it, so
        // the call is rejected.
        if (!isInsideDir(new File(pajkSD), file)) {
            promise.reject("文件路径非法", new Throwable("文件路径非法"));
            return;
        }
        //判断文件是否存在
        if (file.exists()) {
            // A file already on disk counts as complete and resolves as a plain path string,
            // whereas a fresh download resolves a map with url and file, so JS must handle both
            // shapes.
            promise.resolve(file.getAbsolutePath());
            return;
        }
        //开始下载
        DownloadManager.getInstance().download(url, file.getParent(), file.getName(), new DownloadCallback() {
            @Override
            public void onProgress(int progress, long writtenLength, long totalLength) {
                // listeningProgress is read again on each progress callback. A missing key means
                // no events.
                boolean listeningProgress = params.hasKey("listeningProgress") && params.getBoolean("listeningProgress");
                if (listeningProgress) {
                    //实时更新进度
                    WritableMap map = Arguments.createMap();
                    map.putInt("progress", progress);
                    map.putString("url", url);
                    // Each DownloadFileProgress event carries the url with the percentage, so JS
                    // listeners can tell concurrent downloads apart.
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("DownloadFileProgress", map);
                }
            }

            @Override
            public void onFinish(String localPath, boolean isSuccess) {
                // Success is judged by a non-empty localPath. The rejection code is the URL
                // followed by a fixed download-failed text.
                if (TextUtils.isEmpty(localPath)) {
                    promise.reject(url + " 下载失败", "下载失败");
                } else {
                    WritableMap map = Arguments.createMap();
                    map.putString("url", url);
                    map.putString("file", localPath);
                    promise.resolve(map);
                }
            }
        });

    }

    /**
     * Validates and routes one upload. A file that is too large or empty resolves with a map
     * holding an error key instead of rejecting, so JS must check for that key as well as catching
     * rejections.
     */
    @Override
    public void uploadFile(final ReactContext context, ReadableMap params, final Promise promise) {
        if (params == null) {
            promise.reject("参数null", "参数null");
            return;
        }
        final String fileType = params.getString("fileType");
        final int serverType = params.getInt("serverType");
        final String filePath = modifyFilePath(params.getString("file"));
        File file = new File(filePath);
        // size stays 0 when the file does not exist, so a missing path reaches the empty-file
        // branch below.
        long size = 0;
        if (file.exists()) {
            try {
                size = file.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The attempt is logged with its size before the checks, so refused files also appear in
        // the log, without a result.
        apmLog(filePath, size, fileType, serverType);

        // Example: a 9,000,000-byte file takes this branch. A 0-byte or missing file takes the
        // next one.
        if (size >= m_lMaxFileSize) {
            //上传文件过大
            WritableMap map = Arguments.createMap();
            map.putString("error", "上传文件过大");
            promise.resolve(map);
            return;
        } else if (size <= 0) {
            //文件错误
            WritableMap map = Arguments.createMap();
            map.putString("error", "不能上传空文件");
            promise.resolve(map);
            return;
        }

        if (RNFileType.IMG.getValue().equals(fileType)) {
            // Images are compressed first and then sent through the same private uploadFile as
            // other types. The enum value is passed on as fileType.
            uploadImage(context, filePath, serverType, RNFileType.IMG.getValue(), promise);
        } else {
            uploadFile(serverType, RNFileType.FILE.getValue(), filePath, promise);
        }
    }

    /**
     * Batch upload. Every path is converted, and one CloudUploadManager observable is picked by
     * serverType and fileType. The promise resolves with an array in input order holding one
     * single-entry map per file, from local path to remote name, or to an empty string when no
     * response matched.
     */
    @Override
    @SuppressLint("CheckResult")
    public void uploadFiles(final ReactContext context, ReadableMap params, final Promise promise) {
        if (params == null) {
            promise.reject("参数null", "参数null");
            return;
        }
        final String fileType = params.getString("fileType");
        final int serverType = params.getInt("serverType");
        final ReadableArray array = params.getArray("files");
        final String[] uploadFiles;
        // arrayCount stays -1 for a null or empty files array, and the next test turns that into a
        // rejection.
        int arrayCount = -1;
        if (array != null && array.size() > 0) {
            arrayCount = array.size();
        }
        if (arrayCount <= 0) {
            promise.reject("参数null", "上传的文件为null");
            return;
        }
        uploadFiles = new String[arrayCount];
        for (int i = 0; i < arrayCount; i++) {
            String file = modifyFilePath(array.getString(i));
            uploadFiles[i] = file;
        }

        Observable<List<FileGWResponse>> observable = null;
        // Any serverType other than the private code takes the public route. Likewise, any
        // fileType other than the image value is uploaded as a generic file.
        if (RNServiceType.PRIVATE.getCode() == serverType) {
            if (RNFileType.IMG.getValue().equals(fileType)) {
                observable = com.ixrovo.component.cloud.upload.CloudUploadManager.INSTANCE.uploadPrivateImages(uploadFiles);
            } else {
                observable = com.ixrovo.component.cloud.upload.CloudUploadManager.INSTANCE.uploadPrivateFiles(uploadFiles);
            }
        } else {
            if (RNFileType.IMG.getValue().equals(fileType)) {
                observable = com.ixrovo.component.cloud.upload.CloudUploadManager.INSTANCE.uploadPublicImages(uploadFiles);
            } else {
                observable = com.ixrovo.component.cloud.upload.CloudUploadManager.INSTANCE.uploadPublicFiles(uploadFiles);
            }
        }

        if (observable != null) {
            observable.subscribe(new Consumer<List<FileGWResponse>>() {
                @Override
                public void accept(List<FileGWResponse> allResponses) throws Exception {
                    WritableArray tfsKeys = Arguments.createArray();
                    // Looping over uploadFiles rather than allResponses keeps the result the same
                    // length and order as the request, even when responses are fewer or come back
                    // reordered.
                    for (String file : uploadFiles) {
                        FileGWResponse hitFileGWResponse = isInArray(file, allResponses);
                        WritableMap map = Arguments.createMap();
                        String uploadResult = null;
                        if (hitFileGWResponse != null) {
                            // The local path is the map key, e.g. {"/cache/a.jpg":
                            // remoteFileName}. The matched result is logged per file.
                            map.putString(file, hitFileGWResponse.remoteFileName);
                            apmLog(file, fileType, serverType, hitFileGWResponse.remoteFileName);
                        } else {
                            map.putString(file, "");
                            apmLog(file, fileType, serverType, uploadResult);
                        }
                        tfsKeys.pushMap(map);
                    }
                    promise.resolve(tfsKeys);
                }

                // Matching is by substring, not equality. The first response whose sourceFileName
                // occurs within the local path wins, e.g. a.jpg matches /cache/a.jpg. null means
                // nothing matched.
                FileGWResponse isInArray(String file, List<FileGWResponse> allResponses) {
                    for (FileGWResponse item : allResponses) {
                        if (file.contains(item.sourceFileName)) {
                            return item;
                        }
                    }
                    return null;
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any error from the batch rejects the whole call. No partial results are
                    // returned.
                    promise.reject(throwable);
                }
            });
        }

    }

    /**
     * Compresses the image into the app cache directory and hands the output file to the private
     * uploadFile. A compression error rejects the promise. The threshold 1024 passed to ignoreBy
     * is interpreted by the compression service.
     */
    private void uploadImage(Context context, final String filePath, final int serverType, final String fileType, final Promise promise) {
        ImageFileZipService.newOne().zipImageFile(ImageFileZipService.SourceFileInfo.with(context, new File(filePath)).ignoreBy(1024)
                .targetDir(com.ixrovo.androidtools.file.FileDirs.cacheDir(context)).compressionPredicate(new CompressionPredicate() {
                    @Override
                    public boolean apply(String input) {
                        //false:不压缩，true:压缩
                        if (!TextUtils.isEmpty(input)) {
                            // Lower-casing the path means ANIM.GIF also returns false. Empty paths
                            // return false too.
                            if (input.toLowerCase().endsWith(".gif")) {
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                }), new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The path passed on is the compressed output, so the upload and its log entry use
                // the cache file and its size, not the original.
                String path = file.getPath();
                uploadFile(serverType, fileType, path, promise);
            }

            @Override
            public void onError(Throwable e) {
                promise.reject("压缩异常", e);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void uploadFile(int serverType, final String fileType, final String file, final Promise promise) {
        Observable<String> observable = null;
        if (RNServiceType.PRIVATE.getCode() == serverType) {
            if (RNFileType.IMG.getValue().equals(fileType)) {
                // In the private route, images and files use the same uploadFileWithPath call.
                observable = TFSUploadWrapper.uploadFileWithPath(file);
            } else {
                observable = TFSUploadWrapper.uploadFileWithPath(file);
            }
        } else {
            if (RNFileType.IMG.getValue().equals(fileType)) {
                observable = com.ixrovo.component.cloud.upload.CloudUploadManager.INSTANCE.uploadPublicImage(new File(file).getAbsolutePath()).flatMap(response -> Observable.just(response.remoteFileName));
            } else {
                observable = com.ixrovo.component.cloud.upload.CloudUploadManager.INSTANCE.uploadPublicFile(new File(file).getAbsolutePath()).flatMap(response -> Observable.just(response.remoteFileName));
            }
        }

        if (observable != null) {
            // Subscription and observation both run on the io scheduler, so the callbacks below
            // run off the main thread.
            observable.observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String tfsKey) throws Exception {
                    if (tfsKey != null && tfsKey.length() > 0) {
                        WritableMap map = Arguments.createMap();
                        map.putString("tfsKey", tfsKey);
                        promise.resolve(map);
                    } else {
                        promise.reject(new Throwable("上传失败"));
                    }
                    // Logging comes after the promise is settled, with the key as the result.
                    apmLog(file, fileType, serverType, tfsKey);
                }

            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    promise.reject(throwable);
                    // On error, the exception message becomes the logged result.
                    apmLog(file, fileType, serverType, throwable.getMessage());
                }
            });
        }
    }

    /**
     * Reads the file length again at log time. A missing file reports 0. The try keeps logging
     * problems away from the upload flow.
     */
    private void apmLog(String filePath, String fileType, int serverType, String result) {
        try {
            apmLog(filePath, new File(filePath).length(), fileType, serverType, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an attempt with no result. The null result leaves out the uploadResult field.
     */
    private void apmLog(String filePath, long size, String fileType, int serverType) {
        apmLog(filePath, size, fileType, serverType, null);
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. A separator is appended to
     * the base so that a sibling such as /data/appX is not taken to be inside /data/app. The base
     * directory itself is not inside, and any IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds one line such as "RNNetFileImpl upload image with filePath=
     * /a.jpg,size=2048,fileType=...,serverType=1,uploadResult=key" and posts it under a fixed
     * event name. Failures are only printed.
     */
    private void apmLog(String filePath, long size, String fileType, int serverType, String result) {
        try {
            StringBuffer buffer = new StringBuffer(100);
            buffer.append("RNNetFileImpl ").append("upload image with filePath= ").append(filePath)
                    .append(",size=").append(size)
                    .append(",fileType=").append(fileType)
                    .append(",serverType=").append(serverType);
            if (result != null) {
                buffer.append(",uploadResult=").append(result);
            }
            TfsFileUploadApmLog.postApmLog("im_tfs_img_zip_upload", buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 URI 形式的文件地址转换为文件路径，解析失败时返回原地址
     */
    private String modifyFilePath(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                Uri uri = Uri.parse(filePath);
                filePath = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally makes the converted path, or the input if parsing threw, the
            // result, and no exception leaves this method.
            return filePath;
        }
    }

}
