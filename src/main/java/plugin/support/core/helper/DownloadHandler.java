package plugin.support.core.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a callback it holds weakly, so a pending
 * message does not keep a finished service alive.
 */
public class DownloadHandler extends Handler {

    public interface HandlerCallback {
        void handleMessage(Message message);
    }

    private final WeakReference<HandlerCallback> mCallback;

    public DownloadHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
