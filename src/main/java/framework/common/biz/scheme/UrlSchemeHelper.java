package framework.common.biz.scheme;

import android.content.Context;
import android.net.Uri;

import com.ixrovo.component.scheme.SchemeRequest;

/**
 * Builds scheme requests for SchemeRouter from a context and a scheme URL.
 */
public class UrlSchemeHelper {

    public static final UrlSchemeHelper INSTANCE = new UrlSchemeHelper();

    private UrlSchemeHelper() {
    }

    public SchemeRequest buildScheme(Context context, String url) {
        return wrap(context, url);
    }

    public static SchemeRequest wrap(final Context context, final String url) {
        return SchemeRequest.create(builder -> {
            builder.setContext(context);
            builder.setUri(url == null ? null : Uri.parse(url));
            return kotlin.Unit.INSTANCE;
        });
    }

    public static SchemeRequest create(Context context, String url) {
        return wrap(context, url);
    }

    /** A request that also carries a helper object for the handler (e.g. a file chooser). */
    public static SchemeRequest createRequest(final Context context, final String url, final Object extra) {
        return SchemeRequest.create(builder -> {
            builder.setContext(context);
            builder.setUri(url == null ? null : Uri.parse(url));
            builder.setAny(extra);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** A request for the back scheme a page returns to. */
    public static SchemeRequest createBackRequest(Context context, String backScheme) {
        return wrap(context, backScheme);
    }
}
