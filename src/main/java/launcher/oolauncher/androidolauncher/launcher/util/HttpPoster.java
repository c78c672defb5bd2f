/*
 * Sends an HTTP GET, despite the class name, with the Bundle entries appended as a query string,
 * and returns the response body as a single string. The body is read as UTF-8 line by line, and
 * the line breaks are dropped when the lines are joined. Both streams are closed in the finally
 * block, whether the request succeeds or throws.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class HttpPoster {
    public static String fetchWithParams(String url, Bundle args) throws IOException {
        return fetchContent(url, args);
    }

    private static String fetchContent(String url, Bundle args) throws IOException {
        StringBuffer buffer;
        InputStream inStream = null;
        BufferedReader br = null;
        try {
            StringBuffer urlBuff = new StringBuffer();
            urlBuff.append(url);
            // Entries follow the Bundle's keySet order. An empty Bundle adds no "?". Keys are
            // appended as they are, and only values pass through UrlEncoder.
            Iterator<String> keyIterator = args.keySet().iterator();
            if (keyIterator.hasNext()) {
                urlBuff.append("?");
            }
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                urlBuff.append(key);
                urlBuff.append("=");
                // getString yields null for non-String values, which leaves just "key=" with an
                // empty value.
                String value = args.getString(key);
                if (value != null) {
                    urlBuff.append(UrlEncoder.encode(value));
                }
                if (keyIterator.hasNext()) {
                    urlBuff.append("&");
                }
            }
            URL urlObj = new URL(urlBuff.toString());
            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            // A connect or read taking longer than 30 seconds throws a SocketTimeoutException, an
            // IOException that propagates to the caller.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // These headers ask caches along the way for a fresh response.
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            conn.addRequestProperty("Pragma", "no-cache");
            conn.setRequestMethod("GET");
            conn.connect();
            // For HTTP error statuses, getInputStream throws an IOException, so error bodies are
            // never returned.
            inStream = conn.getInputStream();
            if (inStream == null) {
                buffer = new StringBuffer();
            } else {
                String line;
                br = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
                buffer = new StringBuffer();
                while (true) {
                    line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine strips line terminators, so "a\nb" comes back as "ab".
                    buffer.append(line);
                }
            }
            return buffer.toString();
        } finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(br);
        }
    }
}
