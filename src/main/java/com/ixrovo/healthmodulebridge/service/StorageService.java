/*
 * Returns directory paths as strings, looked up from a Context: a general cache, images, picture
 * thumbnails, originals, shared pictures, pictures, and an external cache.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

public interface StorageService {

    /**
     * Each DEFAULT getter returns null regardless of the Context passed. Callers that build a File
     * or a child path from these results must check for null first.
     */
    StorageService DEFAULT = new StorageService() {
        @Override
        public String getDirCache(Context context) {
            return null;
        }

        @Override
        public String getDirImage(Context context) {
            return null;
        }

        @Override
        public String getDirPicThumb(Context context) {
            return null;
        }

        @Override
        public String getDirPicOrigin(Context context) {
            return null;
        }

        @Override
        public String getDirPicShare(Context context) {
            return null;
        }

        @Override
        public String getDirPicture(Context context) {
            return null;
        }

        // The external cache is a separate getter from getDirCache. DEFAULT returns null for both,
        // so neither gives a fallback for the other.
        @Override
        public String getExtDirCache(Context context) {
            return null;
        }
    };

    String getDirCache(Context context);

    String getDirImage(Context context);

    String getDirPicThumb(Context context);

    String getDirPicOrigin(Context context);

    String getDirPicShare(Context context);

    String getDirPicture(Context context);

    String getExtDirCache(Context context);
}
