package common.core.router.entry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixrovo.component.scheme.SchemeRequest;
import com.ixrovo.component.scheme.SchemeRouter;

import kotlin.Unit;

/**
 * Entry-point router: once the home screen exists, a pajk:// link the app was opened with (the
 * data of the home screen's intent) is routed from it.
 */
public final class EPRouter {

    private EPRouter() {
    }

    public static void init(Activity activity) {
        Intent intent = activity.getIntent();
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return;
        }
        SchemeRouter.getInstance().dispatch(SchemeRequest.create(builder -> {
            builder.setContext(activity);
            builder.setUri(uri);
            return Unit.INSTANCE;
        }));
    }
}
