/*
 * Makes a newly inserted MediaStore image visible to media indexing. scan() announces the content
 * URI with a media-mounted broadcast and resolves it to a file path through the content resolver.
 * For a resolved path, it both broadcasts a file-scan request and opens a MediaScannerConnection.
 * The inner ScannerClient shares the outer mConn field, which is assigned before connect(), so the
 * client can use it to scan on connect and to disconnect once the scan completes.
 */
package com.pingan.rn.impl.share;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixrovo.component.log.AppLogger;

import java.io.File;

public class ImageScanner {

    private MediaScannerConnection mConn;
    private ScannerClient mClient;

    private void fireFileScan(Context context, Uri contentUri, String filePath) {
        try {
            // The client is created first because the connection constructor needs it as its
            // callback. Each call replaces mClient and mConn, so one instance tracks only its
            // latest scan.
            mClient = new ScannerClient(filePath);
            mConn = new MediaScannerConnection(context, mClient);
            mConn.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getFilePathByContentResolver(Context context, Uri contentUri) {
        String path = null;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(contentUri, null, null, null, null);
            // A path is taken only when the query yields exactly one row. A null cursor or a
            // missing DATA column throws into the catch below, and every failure returns null.
            if (c.getCount() == 1 && c.moveToFirst()) {
                path = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            } else {
                AppLogger.tag("consult.share").e("save img:file path not find from content resolver");
            }
        } catch(Throwable tr) {
            AppLogger.tag("consult.share").e("save img:get file path from content resolver error:" + tr.getMessage());
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return path;
    }

    public static ImageScanner newOne() {
        return new ImageScanner();
    }

    private void sendFileScanBroadcast(Context context, Uri uri, String filePath) {
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(filePath))));
            AppLogger.tag("consult.share").e("save img:file path->" + filePath + ",uri=" + uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMediaMountedBroadcast(Context context, Uri uri) {
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void scan(Context context, Uri contentUri) {
        sendMediaMountedBroadcast(context, contentUri);
        String sPath = getFilePathByContentResolver(context, contentUri);
        // Without a resolved path, only the mounted broadcast has been sent.
        if (sPath != null){
            sendFileScanBroadcast(context, contentUri, sPath);
            fireFileScan(context, contentUri, sPath);
        }
    }

    class ScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

        String fPath;

        public ScannerClient(String filePath) {
            fPath = filePath;
        }

        @Override
        public void onMediaScannerConnected() {
            if (mConn != null) {
                // The file is scanned as image/jpeg whatever its actual encoding.
                mConn.scanFile(fPath,"image/jpeg");
            }

        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (mConn != null) {
                mConn.disconnect();
            }
        }
    }
}
