package foundation.core.base.storage;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.video.launcher.modulebasic.utils.SDCardUtil;

import java.io.File;

/**
 * The app's working directories, under its external files folder (internal files when external
 * storage is absent). Each path ends with a separator and is created on first use.
 */
public class StorageUtil {

    public static String getStorageDir() {
        Context context = BSBaseApplication.getAppContext();
        String path = SDCardUtil.getDefaultCachePath(context);
        if (TextUtils.isEmpty(path)) {
            path = context.getFilesDir().getAbsolutePath();
        }
        return path;
    }

    private static String subDir(String name) {
        File dir = new File(getStorageDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getDownloadDir() {
        return subDir("download");
    }

    /** Downloaded files are looked up where they were downloaded. */
    public static String getFileDir() {
        return getDownloadDir();
    }

    public static String getPdfCachePath() {
        return subDir("pdf");
    }

    public static String getImageDir() {
        return subDir("images");
    }

    /** Where the dynamic plugin package is kept on external storage; null when it is absent. */
    public static String getSdCardDynamicApkPath() {
        if (!SDCardUtil.isAvailable()) {
            return null;
        }
        return subDir("dynamic");
    }
}
