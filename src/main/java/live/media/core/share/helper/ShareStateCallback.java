package live.media.core.share.helper;

/**
 * Told when a share campaign starts or ends; while one runs, shareIconUrl is its share icon.
 */
public interface ShareStateCallback {
    void onShareStateChanged(boolean isInShare, String shareIconUrl);
}
