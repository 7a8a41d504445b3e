package sdk.video.core.mvp.base;

import android.content.Context;

/**
 * What a controller is hosted by (a view or a screen); its presenter reports back to it.
 */
public interface ControllerHost {
    Context getContext();
}
