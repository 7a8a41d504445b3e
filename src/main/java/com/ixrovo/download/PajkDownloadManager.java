package com.ixrovo.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Downloads through the system DownloadManager. Rows read through query carry its columns
 * ("status", "uri", "reason", "bytes_so_far", "total_size") and status values (1 pending,
 * 2 running, 4 paused, 8 successful, 16 failed).
 */
public class PajkDownloadManager {
    private static PajkDownloadManager sInstance;
    private final DownloadManager manager;

    private PajkDownloadManager(DownloadManager manager) {
        this.manager = manager;
    }

    /** Null when the system has no download service. */
    public static synchronized PajkDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            DownloadManager dm = (DownloadManager) context.getApplicationContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) {
                return null;
            }
            sInstance = new PajkDownloadManager(dm);
        }
        return sInstance;
    }

    public static class Query {
        private final DownloadManager.Query query = new DownloadManager.Query();

        public Query setFilterById(long... ids) {
            query.setFilterById(ids);
            return this;
        }
    }

    public Cursor query(Query query) {
        return manager.query(query.query);
    }

    /** Starts a hidden download of url into dest; returns its id. */
    public long enqueue(String url, File dest) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(dest));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        return manager.enqueue(request);
    }

    public void remove(long id) {
        manager.remove(id);
    }
}
