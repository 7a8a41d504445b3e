package framework.common.base.screenshot;

/**
 * Told when screenshots become allowed or forbidden.
 */
public interface ScreenshotListener {
    void onScreenshotValueChange(boolean canScreenShot);
}
