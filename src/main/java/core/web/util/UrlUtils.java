package core.web.util;

/**
 * Tidies a URL handed to a web page before it is loaded.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Surrounding blanks are dropped; null stays null.
     */
    public static String formatUrl(String url) {
        return url == null ? null : url.trim();
    }
}
