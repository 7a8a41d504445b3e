/*
 * Uploads crash-log files in the background and counts their completions. upload starts a single
 * run on the io scheduler, and uploadInner passes each file to CrashLogModel. Every file then
 * reports back exactly once through onUploadReceived or increaseUploadedSize, and once the count
 * reaches the number of entries, reset clears the flag so another run may start.
 */
package com.pingan.doctor.manager;

import com.ixrovo.usercenter.sdk.android.DirConstants;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.logger.CrashLogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.jivesoftware.smack.util.FileUtils;

public class CrashLogManager extends BaseManager implements ICrashLogManager {

    private boolean mIsUploading;
    private CrashLogModel mModel;
    private int mSize;
    private int mUploadedSize;

    protected CrashLogManager() {
        mIsUploading = false;
        mSize = 0;
        mUploadedSize = 0;
        mModel = new CrashLogModel(this);
    }

    public static CrashLogManager get() {
        return CoreManager.get(CrashLogManager.class);
    }

    public void upload() {
        synchronized (this) {
            // The flag, checked and set under the lock, keeps a second upload from starting until
            // reset runs at the end of the current one.
            if (! mIsUploading) {
                mIsUploading = true;
                Observable.just(true)
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                uploadInner();
                            }
                        });
            }
        }
    }

    private void uploadInner() {
        File file = new File(DirConstants.DIR_CRASH_LOG);
        File[] listFiles = file.listFiles();
        // When Const.isInvalid rejects the listing, nothing will call back, so the state is reset
        // here to let the next upload run.
        if (Const.isInvalid(listFiles)) {
            reset();
        } else {
            mSize = listFiles.length;
            for (File listFile : listFiles) {
                // Directories are counted as done at once, because mSize includes every entry. For
                // example, with 3 entries of which 1 is a directory, the count starts at 1 and the
                // two file callbacks bring it to 3, which triggers reset.
                if (listFile.isDirectory()) {
                    increaseUploadedSize();
                } else {
                    String content = FileUtils.readFile(listFile);
                    mModel.upload(listFile.getAbsolutePath(), content);
                }
            }
        }
    }

    @Override
    public void onUploadReceived(String path) {
        // Only a successful upload passes the path to CrashLogUtil.removeCrashFile; failed files
        // remain for the next run.
        CrashLogUtil.removeCrashFile(path);
        increaseUploadedSize();
    }

    private void reset() {
        mIsUploading = false;
        mSize = 0;
        mUploadedSize = 0;
    }

    @Override
    public void increaseUploadedSize() {
        mUploadedSize++;
        if (mUploadedSize >= mSize) {
            reset();
        }
    }
}
