package launcher.oolauncher.androidolauncher.launcher.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes query parameter values.
 */
public final class UrlEncoder {
    /**
     * Returns the value URL-encoded as UTF-8.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
