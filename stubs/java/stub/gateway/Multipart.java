// Stand-in gateway (see GatewayStandIn): reads the file parts of a multipart/form-data body.
package stub.gateway;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the body on the boundary named in the Content-Type and maps each part's filename to the
 * bytes after its header block. Parts without a filename are skipped, and a repeated filename
 * keeps the last part.
 */
final class Multipart {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** File name to content of every part that carries a filename. */
    static Map<String, byte[]> files(String contentType, byte[] body) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        Matcher m = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (m == null || !m.find()) {
            return out;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start, next - 2);
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd >= 0) {
                String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
                Matcher f = FILENAME.matcher(headers);
                if (f.find()) {
                    out.put(f.group(1), Arrays.copyOfRange(part, headerEnd + 4, part.length));
                }
            }
            at = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
