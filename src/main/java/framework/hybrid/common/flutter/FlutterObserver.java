package framework.hybrid.common.flutter;

import android.content.Intent;

/**
 * A Flutter platform view that needs its host screen's activity results.
 */
public interface FlutterObserver {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
