package com.pingan.rn.impl.picture;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.component.scheme.SchemeRequest;
import com.ixrovo.component.scheme.SchemeRouter;
import com.ixrovo.reactnative.consult.kit.plugin.image.ImagePlugin;
import com.ixrovo.support.util.JsonUtils;
import com.pingan.doctor.ui.activities.ImageViewActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class RNPictureBrowserImpl implements ImagePlugin {

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String action, Object... objects) {
        // Action names are compared exactly, and any other action is ignored.
        if ("rn://pictureBrowser".equals(action)) {
            pictureBrowser(reactContext, objects);
        }
    }


    private void pictureBrowser(ReactContext reactContext, Object... objects) {
        if (objects != null && objects[0] instanceof ReadableMap) {
            final ReadableMap params = (ReadableMap) objects[0];
        }
    }

    @Override
    public void openBigImagePage(final ReactContext context, ReadableMap params) {
        final ArrayList<String> imageList = new ArrayList<String>();
        ReadableArray urls = params.getArray("urls");
        // The array is read before the null checks, so params itself must be non-null. A missing
        // urls entry or a null context means no viewer is opened.
        if(null == urls || null == context)
            return;
        for (int i = 0; i < urls.size(); ++i) {
            String l = urls.getString(i);
            if (l.startsWith("file://")) {
                l = l.replace("file://", "");
            }
            imageList.add(l);
        }

        // Defaults to the first image when the caller sends no selectedPosition.
        int index = 0;
        if (params.hasKey("selectedPosition")) {
            index = params.getInt("selectedPosition");
        }
        try {
            // The payload takes the shape
            // {"name":"PhotoLarge","params":{"start":index,"cansave":0,"all":<image list
            // serialized by JsonUtils>}}.
            JSONObject flutterParams = new JSONObject();
            flutterParams.put("name", "PhotoLarge");

            JSONObject value = new JSONObject();
            value.put("start", index);
            value.put("cansave", 0);
            value.put("all", JsonUtils.toJson(imageList));

            flutterParams.put("params", value);
            final String content = flutterParams.toString();
            SchemeRouter.getInstance().route(SchemeRequest.create(new Function1<SchemeRequest.Builder, Unit>() {
                @Override
                public Unit invoke(SchemeRequest.Builder builder) {
                            // appendQueryParameter percent-encodes the JSON text, so it travels as
                            // a single content query value.
                            builder.setUri(new Uri.Builder()
                            .scheme("pajk")
                            .authority("flutter")
                            .appendPath("open")
                            .appendQueryParameter("content", content)
                                    .build());
                    builder.setContext(context);
                    // Returning Unit.INSTANCE meets the Kotlin Function1 contract from Java.
                    return Unit.INSTANCE;
                }
            }));

        } catch (JSONException e) {
            e.printStackTrace();
            // Only a JSONException from building the payload lands here; exceptions thrown while
            // routing are not caught by this block.
            Intent intent = ImageViewActivity.createIntentBy(context, index, imageList);
            // With no live foreground activity, the intent is started from the context itself,
            // which needs FLAG_ACTIVITY_NEW_TASK. Otherwise it launches from the current activity
            // and joins that task.
            if(context.getCurrentActivity() == null || context.getCurrentActivity().isFinishing()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                context.getCurrentActivity().startActivity(intent);
            }

        }

    }
}
