package live.media.core.share.helper;

/**
 * Result of a share started through {@link MessageRepository}.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

    public interface ShareListener {
        /** A share target was chosen. */
        void onComplete();

        void onCancel();
    }
}
