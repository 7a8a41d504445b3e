package framework.rn.plugin.kit.core.util;

import android.net.Uri;
import android.text.TextUtils;

import com.ixrovo.support.util.MD5Util;

/**
 * A local file name for a download URL: the last part of its path without the query, or the
 * URL's MD5 when the path has no name.
 */
public class UrlFileNameUtil {

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = null;
        try {
            name = Uri.parse(url).getLastPathSegment();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            return MD5Util.getTextMD5String(url);
        }
        return name.replace('/', '_').replace('\\', '_');
    }
}
