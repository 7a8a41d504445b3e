package com.ixrovo.reactnative.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixrovo.download.PajkDownloadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * Where the downloaded RN plugins stand: per plugin its split flag, the folder of its SD bundles,
 * the SD bundle version and the version of the bundle packed in assets. The download root and the
 * update server are set by {@link #startDownload}. A task downloads a plugin's zip named in the
 * update answer, unpacks it into the plugin's folder and records its version.
 */
public class PluginTaskStore {
    private static final String PREFS = "rn_plugin_task_store";
    private static final String KEY_ROOT = "root_path";
    private static final String KEY_SERVER = "update_server";
    private static final PluginTaskStore INSTANCE = new PluginTaskStore();

    private volatile boolean mLocalDataInit;
    /** Tasks not yet finished: plugin id to its entry of the update answer. */
    private final Map<String, JSONObject> mValidTasks = new HashMap<>();
    private PluginTaskListener mTaskListener;
    private BroadcastReceiver mCompleteReceiver;

    public static PluginTaskStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The split flag of the plugin ("0" one bundle, "1" one bundle per page); empty when unknown. */
    public static String getPluginPath(Context context, String pluginId) {
        return prefs(context).getString(pluginId + ".partial", "");
    }

    public static String getRootPath(Context context, String pluginId) {
        return getPluginPath(context, pluginId);
    }

    /** The folder of the plugin's SD bundles, ending with a separator. */
    public static String getNativeTemplatePath(Context context, String pluginId) {
        String root = prefs(context).getString(KEY_ROOT, "");
        if (TextUtils.isEmpty(root)) {
            root = new File(context.getFilesDir(), "rn").getAbsolutePath();
        }
        return root + File.separator + pluginId + File.separator;
    }

    public static String getBundlePath(Context context, String pluginId) {
        return getNativeTemplatePath(context, pluginId);
    }

    /** The version of the SD bundles; "-1" when none was unpacked. */
    public static String getVersion(Context context, String pluginId) {
        return prefs(context).getString(pluginId + ".version", "-1");
    }

    public static String getBundleVersion(Context context, String pluginId) {
        return getVersion(context, pluginId);
    }

    /** The version of the bundles packed in assets; empty when unknown. */
    public static String getVersionCode(Context context, String pluginId) {
        return prefs(context).getString(pluginId + ".assetsVersion", "");
    }

    public static String getBundleAssetName(Context context, String pluginId) {
        return getVersionCode(context, pluginId);
    }

    public static String getBundleName(Context context, String pluginId) {
        return getVersionCode(context, pluginId);
    }

    /** Deletes the plugin's SD bundles and forgets their version. */
    public static void removePlugin(Context context, String pluginId) {
        deleteTree(new File(getNativeTemplatePath(context, pluginId)));
        prefs(context).edit().remove(pluginId + ".version").remove(pluginId + ".partial").apply();
    }

    /**
     * Unpacks a plugin zip taken from local storage (a debug bundle) into the plugin's folder and
     * records it as version "0", so its pages load it; the zip is deleted once it is in place.
     */
    public static boolean installLocal(Context context, String pluginId, File zip) {
        try {
            unzip(zip, new File(getNativeTemplatePath(context, pluginId)));
        } catch (IOException e) {
            CrossingBridgeNotifier.log("PluginTaskStore installLocal " + pluginId + " failed: " + e, true);
            return false;
        }
        prefs(context).edit().putString(pluginId + ".version", "0").apply();
        zip.delete();
        return true;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    static String getUpdateServer(Context context) {
        return prefs(context).getString(KEY_SERVER, "");
    }

    public boolean isLocalDataInit() {
        return mLocalDataInit;
    }

    /**
     * Keeps the download root and the update server, then starts the download of every plugin.
     */
    public void startDownload(Context context, String rootPath, String updateServer) {
        prefs(context).edit()
                .putString(KEY_ROOT, new File(rootPath, "rn").getAbsolutePath())
                .putString(KEY_SERVER, updateServer)
                .apply();
        mLocalDataInit = true;
        CrossingBridgeNotifier.log("PluginTaskStore startDownload root:" + rootPath + " ,server:" + updateServer);
        MessageListener.getInstance().checkUpgrade(context, "", null);
    }

    public synchronized void setTaskListener(PluginTaskListener listener) {
        mTaskListener = listener;
    }

    /**
     * Starts a task for every plugin of the answer that is newer than its SD bundle; false when
     * none is.
     */
    public boolean addAllTasks(Context context, String content) throws JSONException {
        JSONArray entries = new JSONArray(content);
        boolean added = false;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && addTask(context, entry)) {
                added = true;
            }
        }
        return added;
    }

    /**
     * Starts the task of one plugin of the answer; false when the answer has no newer bundle for it.
     */
    public boolean addTask(Context context, String content, String pluginId) throws JSONException {
        JSONArray entries = new JSONArray(content);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && pluginId.equals(pluginIdOf(entry))) {
                return addTask(context, entry);
            }
        }
        return false;
    }

    private static String pluginIdOf(JSONObject entry) {
        String id = entry.optString("pluginId");
        return TextUtils.isEmpty(id) ? entry.optString("pluginid") : id;
    }

    private synchronized boolean addTask(Context context, JSONObject entry) {
        String pluginId = pluginIdOf(entry);
        String url = entry.optString("url");
        String version = entry.optString("version");
        if (TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(url) || TextUtils.isEmpty(version)) {
            return false;
        }
        if (mValidTasks.containsKey(pluginId)) {
            return true;
        }
        String local = getVersion(context, pluginId);
        try {
            if (Long.parseLong(version) <= Long.parseLong(local)) {
                return false;
            }
        } catch (NumberFormatException e) {
            if (version.equals(local)) {
                return false;
            }
        }
        PajkDownloadManager dm = PajkDownloadManager.getInstance(context);
        if (dm == null) {
            return false;
        }
        File zip = new File(context.getApplicationContext().getExternalCacheDir() != null
                ? context.getApplicationContext().getExternalCacheDir() : context.getCacheDir(), pluginId + ".zip");
        if (zip.exists()) {
            zip.delete();
        }
        registerCompleteReceiver(context.getApplicationContext());
        long id = dm.enqueue(url, zip);
        PluginTaskRegistry.getInstance().put(pluginId, id);
        mValidTasks.put(pluginId, entry);
        CrossingBridgeNotifier.log("PluginTaskStore addTask " + pluginId + " version:" + version + " id:" + id);
        return true;
    }

    public synchronized int getValidTaskCount() {
        return mValidTasks.size();
    }

    public synchronized boolean containsValidTask(String pluginId) {
        return mValidTasks.containsKey(pluginId);
    }

    public synchronized void onUnzipFinish(String pluginId) {
        mValidTasks.remove(pluginId);
    }

    private void registerCompleteReceiver(final Context context) {
        if (mCompleteReceiver != null) {
            return;
        }
        mCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                final long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                new Thread(() -> onDownloadComplete(context, id), "PluginUnzip").start();
            }
        };
        context.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Unpacks a finished download into the plugin's folder and records its version; the task
     * listener hears the result either way.
     */
    private void onDownloadComplete(Context context, long downloadId) {
        String pluginId = PluginTaskRegistry.getInstance().remove(downloadId);
        if (pluginId == null) {
            return;
        }
        JSONObject entry;
        synchronized (this) {
            entry = mValidTasks.get(pluginId);
        }
        boolean success = false;
        int errCode = 1001;
        PajkDownloadManager dm = PajkDownloadManager.getInstance(context);
        PajkDownloadManager.Query query = new PajkDownloadManager.Query().setFilterById(downloadId);
        String localUri = null;
        Cursor c = dm == null ? null : dm.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst() && c.getInt(c.getColumnIndex("status")) == 8) {
                    localUri = c.getString(c.getColumnIndex("local_uri"));
                } else if (c.getCount() > 0) {
                    errCode = c.getInt(c.getColumnIndex("reason"));
                }
            } finally {
                c.close();
            }
        }
        if (localUri != null && entry != null) {
            File zip = new File(android.net.Uri.parse(localUri).getPath());
            File dir = new File(getNativeTemplatePath(context, pluginId));
            try {
                unzip(zip, dir);
                prefs(context).edit()
                        .putString(pluginId + ".version", entry.optString("version"))
                        .putString(pluginId + ".partial", entry.optString("isPartialBundle"))
                        .apply();
                success = true;
                errCode = 0;
            } catch (IOException e) {
                CrossingBridgeNotifier.log("PluginTaskStore unzip " + pluginId + " failed: " + e, true);
            }
            zip.delete();
        }
        PluginTaskListener listener;
        synchronized (this) {
            listener = mTaskListener;
        }
        if (listener != null) {
            listener.onTaskFinished(pluginId, PluginTaskRegistry.getInstance().getRemainCount(), success, errCode);
        } else {
            onUnzipFinish(pluginId);
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry item;
            byte[] buffer = new byte[8192];
            while ((item = in.getNextEntry()) != null) {
                File out = new File(dir, item.getName());
                // Entries may not leave the plugin's folder.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + item.getName());
                }
                if (item.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
