package com.framework.bricks.forbusiness;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpsUrlTools {

  private static String REGULAR_HTTP = "http://([\\S]*\\.)*(site-a\\.example|site-b\\.example|site-c\\.example|site-d\\.example|site-e\\.example)[\\S]*";
  private static Pattern PATTERN     = Pattern.compile(REGULAR_HTTP);

  public static boolean urlPatternHttps(String url) {
    Matcher matcher = PATTERN.matcher(url);
    // lookingAt needs a match only at the start of the string, not across all of it; the pattern
    // is case-sensitive, so an upper-case scheme does not match here.
    return matcher.lookingAt();
  }

  public static boolean isNormalUrl(String url) {
    return !TextUtils.isEmpty(url)
        && (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https"));
  }

  public static String httpChangeHttps(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }

    int checkLenght = 8;
    if (url.length() > checkLenght) {
      String startHttp = url.substring(0, checkLenght - 3).toLowerCase();

      String newHttp = null;
      if (!startHttp.startsWith("https")) {
        if (startHttp.startsWith("http")) {
          newHttp = "http" + url.substring(checkLenght - 4);
        }

        if (newHttp != null) {
          boolean pattern = urlPatternHttps(newHttp);
          if (pattern) {
            // only the scheme is upgraded, not "http" further in the url
            url = "https" + newHttp.substring(4);
          }
        }
      }
    }
    return url;
  }

}
