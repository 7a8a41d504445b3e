/*
 * Runs one live room's chat over plain HTTP. Join, leave and send requests are queued on a single
 * background thread and POSTed to the http host, while a dedicated receiver thread long-polls the
 * receiving host and posts each message to the listener on the main thread. The shared state is
 * joinedGroup, the joined room or 0, and receiver, that room's polling thread. A poller keeps
 * running only while both fields still point to its room and to itself, so quitting or rejoining
 * stops an old poller at its next check. Resume joins the room; pause and destroy quit it.
 */
package im.video.sdk.roomchat.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.imcore.entities.GroupChatMessage;
import com.ixrovo.imcore.listener.ImMsgListener;
import com.ixrovo.imcore.model.MessageDd;
import com.ixrovo.imcore.model.MessageIm;
import com.ixrovo.imcore.roomchat.RoomChatHttpService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A room's chat over the chat server: joining and sending go to the http host
 * (POST httpPath/join|leave|send), the others' messages come from the receiving host by long
 * polling (GET wsPath?room=&user=&after=, a JSON array of the room's newer messages). When the receiving port
 * does not answer, the backup port is tried. Received messages reach the listener on the main
 * thread as GroupChatMessage (MSG_TYPE_CHAT unless the message says another type).
 */
public class RoomChatHttpServiceImpl implements RoomChatHttpService {
    private static final String TAG = "RoomChatHttpService";
    private static final Gson GSON = new Gson();

    private final Context context;
    private final String wsDomain;
    private final int wsPort;
    private final String wsPath;
    /**
     * The port the receiver switches to, for the rest of that poller's life, the first time a poll
     * on wsPort fails. A value equal to wsPort disables the switch.
     */
    private final int wsBackupPort;
    private final String httpDomain;
    private final int httpPort;
    private final String httpPath;

    /** Joins, leaves and sends go out one after another, in the order they were asked. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Listener callbacks are posted through this handler so the listener always runs on the main
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * These volatile fields are read and written without locks by the caller's thread, the sender
     * thread and the receiver thread.
     */
    private volatile ImMsgListener listener;
    /**
     * The joined room id, or 0 when no room is joined. isLogin and sendMessage treat any positive
     * value as joined.
     */
    private volatile long joinedGroup;
    /**
     * The polling thread that belongs to the current join. Replacing or clearing this field is how
     * an old poller is told to stop.
     */
    private volatile Thread receiver;

    public RoomChatHttpServiceImpl(Context context, String wsDomain, int wsPort, String wsPath, int wsBackupPort,
                                   String httpDomain, int httpPort, String httpPath) {
        this.context = context;
        this.wsDomain = wsDomain;
        this.wsPort = wsPort;
        this.wsPath = wsPath;
        this.wsBackupPort = wsBackupPort;
        this.httpDomain = httpDomain;
        this.httpPort = httpPort;
        this.httpPath = httpPath;
    }

    @Override
    public void addMsgListener(ImMsgListener msgListener) {
        listener = msgListener;
    }

    @Override
    public void removeMsgListener() {
        listener = null;
    }

    @Override
    public boolean isLogin() {
        // This becomes true as soon as joinIM records the room, before the join request is
        // answered. It turns false again if that request fails.
        return joinedGroup > 0;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy(long groupId) {
        quitIM(groupId);
    }

    /**
     * Pausing leaves the room, so nothing is received until onResume joins again.
     */
    @Override
    public void onPause(long groupId) {
        quitIM(groupId);
    }

    @Override
    public void onResume(long groupId) {
        joinIM(groupId);
    }

    /** A one-to-one message has no room; it goes to the room joined, as that room's message. */
    @Override
    public void sendMessage(MessageIm messageIm) {
        // The message is dropped without notice when no room is joined.
        if (messageIm == null || joinedGroup <= 0) {
            return;
        }
        MessageDd message = new MessageDd();
        message.uuid = messageIm.uuid;
        message.chatId = joinedGroup;
        message.fromId = messageIm.fromId;
        message.msgType = messageIm.msgType;
        message.msgText = messageIm.msgText;
        // The send time comes from the device clock at this point; the incoming message's own date
        // is not copied.
        message.msgSendDate = System.currentTimeMillis();
        sendGroupMessage(message);
    }

    @Override
    public void sendGroupMessage(final MessageDd messageDd) {
        if (messageDd == null) {
            return;
        }
        // Running on the single sender thread keeps each send in order behind any pending join or
        // leave. A failure is only logged inside post, and the caller is not told.
        sender.execute(() -> post("/send?room=" + messageDd.chatId, GSON.toJson(messageDd)));
    }

    @Override
    public void reconnect() {
        // The room is read into a local once, so the quit and the rejoin both act on the same room
        // even if another thread changes joinedGroup in between.
        long group = joinedGroup;
        if (group > 0) {
            quitIM(group);
            // quitIM has already cleared receiver and joinedGroup, so this call does not see the
            // room as joined and sends a new join request with a new poller.
            joinIM(group);
        }
    }

    @Override
    public void joinIM(final long groupId) {
        // A repeated join of the room already joined, with a live receiver, is ignored. Joining a
        // different room replaces joinedGroup and receiver, which stops the old poller at its next
        // check; no leave is sent for the old room here.
        if (groupId <= 0 || (groupId == joinedGroup && receiver != null)) {
            return;
        }
        joinedGroup = groupId;
        final long user = ServiceManager.get().getUserInfoService().getUserId();
        // The thread is created now but started only after the join request succeeds, so polling
        // begins only once the server has answered the join.
        final Thread t = new Thread(() -> receive(groupId, user), TAG);
        receiver = t;
        sender.execute(() -> {
            // post returns null on any failure, including a status other than 200, so any non-null
            // reply, even an empty body, counts as joined.
            if (post("/join?room=" + groupId + "&user=" + user, "") != null) {
                t.start();
            } else if (receiver == t) {
                receiver = null;
                joinedGroup = 0;
            }
        });
    }

    @Override
    public void quitIM(final long groupId) {
        // Only the room currently joined can be quit. A stale id, for example a pause for a room
        // already left, does nothing.
        if (groupId <= 0 || groupId != joinedGroup) {
            return;
        }
        // Clearing both fields before the interrupt makes the poller's loop condition fail at its
        // next check. Messages from a request already in progress are dropped by the joinedGroup
        // check in the main-thread post.
        joinedGroup = 0;
        Thread t = receiver;
        receiver = null;
        if (t != null) {
            t.interrupt();
        }
        final long user = ServiceManager.get().getUserInfoService().getUserId();
        // A leave sent before the join has been answered still runs after that join on the sender
        // thread, so the server sees the join and then the leave.
        sender.execute(() -> post("/leave?room=" + groupId + "&user=" + user, ""));
    }

    /** Polls the room's messages while it stays joined by this thread. */
    private void receive(long groupId, long user) {
        // after starts at 0, so the first poll asks for whatever the server returns for the room.
        // It then rises to the highest msgId seen, so each later poll asks only for newer
        // messages.
        long after = 0;
        int port = wsPort;
        while (joinedGroup == groupId && receiver == Thread.currentThread()) {
            MessageDd[] messages;
            try {
                String body = request("GET", "http://" + wsDomain + ":" + port + wsPath + "?room=" + groupId + "&user=" + user
                        + "&after=" + after, null);
                // A body that is not a JSON array of messages throws and is handled the same way
                // as a network failure.
                messages = GSON.fromJson(body, MessageDd[].class);
            } catch (Exception e) {
                // The first failure on the main port switches to the backup port and retries at
                // once. After that, or when there is no distinct backup port, any failure ends
                // polling.
                if (port == wsPort && wsBackupPort != wsPort) {
                    port = wsBackupPort;
                    continue;
                }
                Log.w(TAG, "room chat receive failed: " + e);
                // receiver is cleared only if it still names this thread, so a poller that has
                // already been replaced does not clear its successor. joinedGroup stays set, and
                // because receiver is now null, a later joinIM or reconnect for the room starts a
                // new poller.
                if (receiver == Thread.currentThread()) {
                    receiver = null;
                }
                return;
            }
            // An empty body or a JSON null parses to a null array, which is treated as no
            // messages.
            for (MessageDd m : messages == null ? new MessageDd[0] : messages) {
                // Math.max keeps after from moving backwards if the server returns messages out of
                // order.
                after = Math.max(after, m.msgId);
                // A message type of 0 or less falls back to MSG_TYPE_CHAT.
                final GroupChatMessage message = new GroupChatMessage(m.type > 0 ? m.type : GroupChatMessage.MSG_TYPE_CHAT, m);
                main.post(() -> {
                    ImMsgListener l = listener;
                    // Checked again on the main thread, because the room may have been left or the
                    // listener removed between the poll and this post.
                    if (l != null && joinedGroup == groupId) {
                        l.onReceive(message);
                    }
                });
            }
        }
    }

    /**
     * Failures, including replies other than 200, are logged and turned into null, which joinIM
     * reads as a failed join.
     */
    private String post(String path, String body) {
        try {
            return request("POST", "http://" + httpDomain + ":" + httpPort + httpPath + path, body);
        } catch (Exception e) {
            Log.w(TAG, "room chat " + path + " failed: " + e);
            return null;
        }
    }

    private static String request(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Connecting may take up to 5 seconds, and a read may wait up to 30 seconds with no data,
        // which limits how long one long poll can hang.
        c.setConnectTimeout(5000);
        c.setReadTimeout(30000);
        // Only requests that have a body send JSON. The GET poll passes null and sends nothing,
        // while joins and leaves send an empty body.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        // Any status other than 200 throws, so receive treats it like a lost connection and post
        // returns null.
        if (code != 200) {
            c.disconnect();
            throw new IllegalStateException(method + " " + url + ": " + code);
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
