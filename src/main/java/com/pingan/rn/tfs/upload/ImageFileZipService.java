/*
 * Compresses image files with Luban into a target directory and logs each outcome to APM through
 * TfsFileUploadApmLog. Callers build a SourceFileInfo with with() and optional setters. They then
 * call zipImageFile to get listener callbacks, or syncZipImageFile to block until a file is
 * available. The synchronous path reuses the asynchronous one through a listener that releases a
 * CountDownLatch.
 */
package com.pingan.rn.tfs.upload;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.androidtools.file.FileDirs;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>图片文件压缩服务</p>
 *
 */

public class ImageFileZipService {

    /**
     * 2048, the default passed to Luban's ignoreBy; SourceFileInfo.ignoreBy replaces it only with
     * a positive value.
     */
    private static final int DEFAULT_ZIP_SIZE = 1024 * 2;


    public static ImageFileZipService newOne() {
        return new ImageFileZipService();
    }


    /**
     * Exceptions thrown while configuring or launching go to the same listener.onError and are
     * logged, so callers handle one error path.
     */
    public void zipImageFile(final SourceFileInfo sourceFileInfo, final OnCompressListener listener) {
        try {
            doZipImageFile(sourceFileInfo, listener);
        } catch (Throwable throwable) {
            listener.onError(throwable);
            apmLog(sourceFileInfo.srcFile, throwable);
        }
    }

    private void doZipImageFile(final SourceFileInfo sourceFileInfo, final OnCompressListener listener) {
        Luban.Builder builder = Luban.with(sourceFileInfo.context);
        builder.load(sourceFileInfo.srcFile);
        builder.ignoreBy(sourceFileInfo.ignoreBy);
        builder.setTargetDir(sourceFileInfo.targetDir);
        builder.filter(sourceFileInfo.predicate);
        // Forwards each callback to the caller's listener when it is non-null, and logs success
        // and failure with file paths and sizes.
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable);
                }
                apmLog(sourceFileInfo.srcFile, throwable);
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(File file) {
                if (listener != null) {
                    listener.onSuccess(file);
                }
                apmLog(sourceFileInfo.srcFile, file);
            }
        });
        // Results arrive only through the listener installed above.
        builder.launch();
    }

    /**
     * Blocks until the wrapper counts down on success or error. It returns the compressed file, or
     * the source file when compression failed or the wait was interrupted.
     */
    public File syncZipImageFile(final SourceFileInfo sourceFileInfo) {
        CountDownLatch downLatch = new CountDownLatch(1);
        final SyncOnCompressListenerWrapper wrapper = new SyncOnCompressListenerWrapper(downLatch);
        zipImageFile(sourceFileInfo, wrapper);
        File zipFile = null;
        try {
            // Waits with no timeout; the latch is released only by onSuccess or onError.
            downLatch.await();
            zipFile = wrapper.zipFile;

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (zipFile == null) {
            zipFile = sourceFileInfo.srcFile;
        }
        return zipFile;
    }

    /**
     * Logs both absolute paths and both sizes in bytes, so the compression ratio can be read from
     * the message.
     */
    private void apmLog(final File srcFile, final File file) {
        try {
            TfsFileUploadApmLog.postApmLog(TfsFileUploadApmLog.EVENT_UPLOAD_IMAGE_WIHT_ZIP_NAME
                    , new StringBuffer(100)
                            .append("luban zip file success with ").append("srcFile=")
                            .append(srcFile.getAbsoluteFile())
                            .append(",srcFileSize=").append(srcFile.length())
                            .append(",zipFile=").append(file.getAbsoluteFile())
                            .append(",zipFileSize=").append(file.length()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The failure message records the source path, its size and the throwable's message.
     */
    private void apmLog(final File srcFile, final Throwable throwable) {
        try {
            TfsFileUploadApmLog.postApmLog(TfsFileUploadApmLog.EVENT_UPLOAD_IMAGE_WIHT_ZIP_NAME
                    , new StringBuffer(100)
                            .append("luban zip file failed with ").append("srcFile=")
                            .append(srcFile.getAbsoluteFile())
                            .append(",srcFileSize=").append(srcFile.length())
                            .append(",zipFileError=").append(throwable.getMessage()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compression settings. They can be set only through with() and the setters below, and
     * doZipImageFile reads the private fields directly.
     */
    public static class SourceFileInfo {
        private Context context;
        private int ignoreBy = DEFAULT_ZIP_SIZE;
        private String targetDir;
        /**
         * Default filter: compress any non-empty path except GIFs, checked case-insensitively, so
         * "a.GIF" is skipped and "a.jpg" is compressed.
         */
        private CompressionPredicate predicate = new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        };

        private File srcFile;

        /**
         * Creates the directory and any missing parents; the mkdirs result is not checked.
         */
        private void checkTargetDir() {
            File file = new File(targetDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        /**
         * Requires a context and a file. The target directory defaults to
         * FileDirs.cacheDir(context) and is created at once.
         */
        public static SourceFileInfo with(Context context, File file) {
            if (context == null) {
                throw new NullPointerException("Context can not be null");
            }
            if (file == null) {
                throw new NullPointerException("SrcFile can not be null");
            }
            SourceFileInfo fileInfo = new SourceFileInfo();
            fileInfo.context = context;
            fileInfo.srcFile = file;
            fileInfo.targetDir = FileDirs.cacheDir(context);
            fileInfo.checkTargetDir();
            return fileInfo;
        }

        /**
         * A null predicate keeps the current one.
         */
        public SourceFileInfo compressionPredicate(CompressionPredicate predicate) {
            if (predicate != null) {
                this.predicate = predicate;
            }
            return this;
        }

        /**
         * Zero or negative sizes keep the current threshold.
         */
        public SourceFileInfo ignoreBy(int size) {
            if (size > 0) {
                this.ignoreBy = size;
            }
            return this;
        }

        /**
         * A null directory keeps the current one. Unlike with(), this setter does not create the
         * directory.
         */
        public SourceFileInfo targetDir(String targetDir) {
            if (targetDir != null) {
                this.targetDir = targetDir;
            }
            return this;
        }

    }

    /**
     * Bridges the asynchronous callbacks to syncZipImageFile. zipFile is written on the callback
     * thread before countDown, so the awaiting thread sees it after await returns.
     */
    private class SyncOnCompressListenerWrapper implements OnCompressListener {

        public CountDownLatch downLatch;

        public File zipFile;

        public SyncOnCompressListenerWrapper(CountDownLatch downLatch) {
            this.downLatch = downLatch;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            this.zipFile = file;
            downLatch.countDown();
        }

        @Override
        public void onError(Throwable e) {
            // Leaves zipFile null, which makes syncZipImageFile fall back to the source file.
            downLatch.countDown();
        }
    }
}
