package com.pingan.logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chooses the file a log is written to.
 */
public abstract class FilePathGenerator {

    public abstract String getPath();

    /**
     * One file per day in dir, named prefix + yyyyMMdd + "_" + n + suffix; when the current file
     * has reached maxSize bytes the next n is used. Calls in between return the same path.
     */
    public static class LimitSizeFilePathGenerator extends FilePathGenerator {
        private final String mDir;
        private final String mPrefix;
        private final String mSuffix;
        private final long mMaxSize;

        public LimitSizeFilePathGenerator(String dir, String prefix, String suffix, long maxSize) {
            this.mDir = dir;
            this.mPrefix = prefix;
            this.mSuffix = suffix;
            this.mMaxSize = maxSize;
        }

        @Override
        public String getPath() {
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            int index = 0;
            File file;
            do {
                file = new File(mDir, mPrefix + day + "_" + index + mSuffix);
                index++;
            } while (file.exists() && file.length() >= mMaxSize);
            return file.getPath();
        }
    }
}
