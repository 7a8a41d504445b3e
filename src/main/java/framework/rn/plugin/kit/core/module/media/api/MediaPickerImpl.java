/*
 * Declares the album and camera pickers called from JavaScript, each taking an options map and a
 * Promise for the result. It also declares onActivityResult, through which the host activity
 * passes its activity results on to the implementer.
 */
package framework.rn.plugin.kit.core.module.media.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.ConsultBridge;

/**
 * What the app does for the consult-kit module (implemented by RNAlbumMediaImpl).
 */
public interface MediaPickerImpl extends ConsultBridge {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void chooseAlbum(Context context, ReadableMap params, Promise promise);

    void chooseCamera(Context context, ReadableMap params, Promise promise);
}
