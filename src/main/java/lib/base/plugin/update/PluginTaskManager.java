/*
 * Finds a plugin's entry in the update list JSON, enqueues its url on PajkDownloadManager into a
 * ".part" file beside the plugin's file, and records the download id both in PluginDownloadHelper
 * preferences and in the in-memory running map. One download-complete receiver is registered with
 * the first queued task and unregistered when the map empties. On each completion the task is
 * removed, its status and md5 checked, the file renamed to its final name and the installed
 * version saved; on failure the partial file is deleted. The complete listener then gets the
 * plugin id, the count still running, the outcome and an error text.
 */
package lib.base.plugin.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.plugin.ui.CompleteCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.base.plugin.PluginLogger;
import lib.base.plugin.update.download.PluginDownloadHelper;

/**
 * Queues plugin downloads from the update list (entries with pluginid/pluginId, url/downloadUrl,
 * version, md5) on the system download manager, checks each finished file against its md5 and
 * reports every finished task to the complete listener with the count still running.
 */
public class PluginTaskManager {
    /**
     * One shared instance, so the running tasks and the receiver are common to all callers.
     */
    private static final PluginTaskManager INSTANCE = new PluginTaskManager();

    /**
     * Keyed by the id that enqueue returns; this map, receiver and completeListener are only
     * touched while holding this object's lock.
     */
    private final Map<Long, Task> running = new HashMap<>();
    private CompleteCallback completeListener;
    private BroadcastReceiver receiver;

    private static final class Task {
        final String pluginId;
        final String version;
        final String md5;
        final File file;

        Task(String pluginId, String version, String md5, File file) {
            this.pluginId = pluginId;
            this.version = version;
            this.md5 = md5;
            this.file = file;
        }
    }

    public static PluginTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCompleteListener(CompleteCallback listener) {
        completeListener = listener;
    }

    /** Queues the plugin named in the update list; false when nothing was queued. */
    public boolean addTask(Context context, String pluginId, String updateJson) {
        return queue(context, pluginId, updateJson) > 0;
    }

    /**
     * Each id is looked up in the same update JSON; for ids [a, b] where only a has an entry with
     * a url, one task is queued and the result is true.
     */
    public boolean addTasks(Context context, List<String> pluginIds, String updateJson) {
        int queued = 0;
        for (String id : pluginIds) {
            queued += queue(context, id, updateJson);
        }
        return queued > 0;
    }

    private int queue(Context context, String pluginId, String updateJson) {
        JSONObject entry = find(pluginId, updateJson);
        if (entry == null) {
            PluginLogger.log("no update entry for " + pluginId);
            return 0;
        }
        // "downloadUrl" is read only when the entry has no "url" key.
        String url = entry.optString("url", entry.optString("downloadUrl"));
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        PajkDownloadManager dm = PajkDownloadManager.getInstance(context);
        if (dm == null) {
            return 0;
        }
        Context app = context.getApplicationContext();
        File file = PluginDownloadHelper.pluginFile(app, pluginId);
        File tmp = new File(file.getPath() + ".part");
        // Any partial file left from an earlier attempt is removed so the new download starts at
        // an empty path.
        tmp.delete();
        long id;
        try {
            id = dm.enqueue(url, tmp);
        } catch (Exception e) {
            PluginLogger.log("enqueue failed " + e);
            return 0;
        }
        // The id is persisted per plugin in preferences; onDownloadDone matches only against the
        // in-memory running map.
        PluginDownloadHelper.saveDownloadId(app, pluginId, id);
        synchronized (this) {
            // A missing version or md5 becomes an empty string, and an empty md5 later skips the
            // checksum check.
            running.put(id, new Task(pluginId, entry.optString("version"), entry.optString("md5"), tmp));
            // The put and the registration share one lock with onDownloadDone, so a completion
            // cannot unregister the receiver between them.
            registerReceiver(app);
        }
        return 1;
    }

    /**
     * Returns the first array item whose "pluginid" or "pluginId" equals the id; any parse error,
     * a null input or no match gives null.
     */
    private static JSONObject find(String pluginId, String updateJson) {
        try {
            JSONArray array = new JSONArray(updateJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && (pluginId.equals(item.optString("pluginid"))
                        || pluginId.equals(item.optString("pluginId")))) {
                    return item;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private void registerReceiver(final Context app) {
        // One receiver serves all tasks queued while it is registered.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id is -1 when the broadcast carries none; ids not in running make
                // onDownloadDone return at once.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                onDownloadDone(app, id);
            }
        };
        app.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void onDownloadDone(Context app, long id) {
        Task task;
        int remain;
        CompleteCallback listener;
        // State is read and changed under the lock, and the slower query, hashing and file work
        // run outside it. remain is counted after the removal, so the last task reports 0.
        synchronized (this) {
            task = running.remove(id);
            if (task == null) {
                return;
            }
            remain = running.size();
            listener = completeListener;
            // Once no task remains the receiver is dropped; the next queue call registers a fresh
            // one.
            if (running.isEmpty() && receiver != null) {
                app.unregisterReceiver(receiver);
                receiver = null;
            }
        }
        boolean ok = false;
        String error = null;
        PajkDownloadManager dm = PajkDownloadManager.getInstance(app);
        try (Cursor c = dm == null ? null : dm.query(new PajkDownloadManager.Query().setFilterById(id))) {
            // No row, or any status other than STATUS_SUCCESSFUL, counts as "download failed".
            if (c != null && c.moveToFirst() && c.getInt(c.getColumnIndex("status")) == DownloadManager.STATUS_SUCCESSFUL) {
                // An empty expected md5 skips the check; fileMd5 returns "" on a read error, which
                // never equals a non-empty md5 and so reports a mismatch.
                if (TextUtils.isEmpty(task.md5) || task.md5.equalsIgnoreCase(fileMd5(task.file))) {
                    // The final path is the ".part" path with that suffix removed; the previous
                    // package there is deleted before the rename.
                    File target = new File(task.file.getPath().replace(".part", ""));
                    target.delete();
                    ok = task.file.renameTo(target);
                    if (ok) {
                        PluginDownloadHelper.saveInstalled(app, task.pluginId, task.version, target.getPath());
                    } else {
                        error = "move failed";
                    }
                } else {
                    error = "md5 mismatch";
                }
            } else {
                error = "download failed";
            }
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        // Every outcome other than a successful rename, including an exception, deletes the
        // downloaded ".part" file.
        if (!ok) {
            task.file.delete();
        }
        // The listener is called outside the lock, on the thread that delivered the broadcast.
        if (listener != null) {
            listener.onComplete(task.pluginId, remain, ok, error);
        }
    }

    private static String fileMd5(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits, giving a 32-character string; masking
            // with 0xff keeps negative bytes from sign-extending.
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
