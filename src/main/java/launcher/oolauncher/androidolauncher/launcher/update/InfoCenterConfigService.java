/*
 * Fetches a JSON info-center config from a server in the background, keeps its raw text in a file,
 * flags new info in UpdatePrefs and downloads an optional image. requestConfig queues the work
 * with the caller's known version. onHandleIntent then fetches the config and stops if that
 * version exceeds the server's "message_version". Otherwise it writes the file, sets the new-info
 * flag and hands "content_image" to downloadIcon. Static helpers read the kept config and its
 * version and clear the flag. All paths derive from infoDir.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lib.ch.ChargingVersionService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.util.HttpPoster;

import org.json.JSONObject;

public class InfoCenterConfigService extends IntentService {
    public InfoCenterConfigService() {
        super("InfoCenterConfigService");
    }

    /**
     * Downloads the image at str, decodes it and re-encodes it as PNG at quality 100 into
     * iconPath, returning the decoded bitmap. An empty str returns null with no network access.
     * Exceptions are printed, and the method returns whatever was decoded by then, often null.
     */
    private static Bitmap downloadIcon(String str) {
        HttpURLConnection httpURLConnection=null;
        Bitmap decodeStream = null;
        OutputStream outStream = null;
        InputStream inStream= null;
        try {
            File file = new File(iconPath());
            // An empty URL with an icon file already present returns at once, leaving that file as
            // it is.
            if (str.equals("") && file.exists()) {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception e) {
                    }
                }
                try {
                    outStream.close();
                } catch (Exception e) {
                }
                return null;
            }
            // The file is created before any download, so it can stay empty if the fetch or the
            // decode later fails.
            file.getParentFile().mkdirs();
            file.createNewFile();
            if (str.equals("")) {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception e) {
                    }
                }
                try {
                    outStream.close();
                } catch (Exception e) {
                }
                return null;
            }
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            inStream = httpURLConnection.getInputStream();
            outStream = new FileOutputStream(file);
            // decodeStream returns null for bytes that are not a decodable image; then nothing is
            // written and null is returned.
            decodeStream = BitmapFactory.decodeStream(inStream);
            if (decodeStream != null) {
                decodeStream.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            }
           
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                }
            }
            try {
                outStream.close();
            } catch (Exception e) {
            }
        }
        return decodeStream;
    }

    /**
     * Returns only the first line of the file, which holds the whole config when the stored
     * response has no line breaks. It throws IOException, such as FileNotFoundException, when no
     * config has been stored.
     */
    public static String readConfig() throws IOException {
        File file = new File(configPath());
        BufferedReader bufferedReader= null;
        try {
        	bufferedReader = new BufferedReader(new FileReader(file));
            return bufferedReader.readLine();        	
        } finally {
        	if (bufferedReader != null) {
        		bufferedReader.close();
        	}
        }            
    }

    /** The message_version of the kept config, 0 when none is kept. */
    public static int keptVersion() {
        try {
            // Any failure, such as a missing file, a null line, bad JSON or an absent key, lands
            // in the catch and yields 0.
            return new JSONObject(readConfig()).getInt("message_version");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The version i is compared in onHandleIntent: the server config is stored only if its
     * message_version is at least i. For example, with i=5, server version 4 is skipped and
     * version 5 is stored again.
     */
    public static void requestConfig(Context context, int i) {
        Intent intent = new Intent(context, InfoCenterConfigService.class);
        intent.setAction("launcher.oolauncher.androidolauncher.launcher.ACTION_GET_INFORMATION_CONFIG");
        intent.putExtra("extra_information_version", i);
        context.startService(intent);
    }

    public static boolean hasNewInfo(Context context) {
        // Reads false until a config has been stored; set true after each stored config and reset
        // by clearNewInfo.
        return UpdatePrefs.getInstance(context).getPrefs().getBoolean("pref_information_center_new", false);
    }

    public static String iconPath() {
        return infoDir() + "icon/contain_image";
    }

    public static void clearNewInfo(Context context) {
        // commit writes synchronously and returns only after the flag is saved.
        UpdatePrefs.getInstance(context).getPrefs().edit().putBoolean("pref_information_center_new", false).commit();
    }

    public static String configPath() {
        return infoDir() + "information_center_config";
    }

    private static String infoDir() {
        return FileUtils.getBaseDir() + "/.info/";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on a worker thread, one intent at a time, so the blocking
        // network and file I/O below stay off the main thread.
        if (intent != null && "launcher.oolauncher.androidolauncher.launcher.ACTION_GET_INFORMATION_CONFIG".equals(intent.getAction())) {
            String serverIP = ChargingVersionService.getServiceIP(this.getApplicationContext());
            String url = "http://" + serverIP + "/kklauncher/message_notify/message_config.txt";
            try {
                BufferedWriter bufferedWriter = null;
                // The default 0 means any server config with a non-negative version gets stored.
                int intExtra = intent.getIntExtra("extra_information_version", 0);                    
                // The raw response is parsed here and later written to disk unchanged, so
                // readConfig returns what the server sent.
                String writeStr = HttpPoster.fetchWithParams(url, new Bundle());
                JSONObject obj = new JSONObject(writeStr);
                if (intExtra > obj.getInt("message_version")) {
                    return;
                }
                File file = new File(configPath());
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                try {
                	bufferedWriter = new BufferedWriter(new FileWriter(file));
                    bufferedWriter.write(writeStr);
                    bufferedWriter.flush();	              
                } finally {
                	bufferedWriter.close();
                }
                // The flag is set only after the file was written; any earlier exception jumps to
                // the outer catch, which leaves the flag and the file as they were.
                UpdatePrefs.getInstance(this).getPrefs().edit().putBoolean("pref_information_center_new", true).commit();
                	
                    
                // optString gives "" for an absent key, so no download is tried then.
                String optString = obj.optString("content_image");
                if (!optString.equals("")) {
                    downloadIcon(optString);
                }
            } catch (Exception e) {
            }
        }
    }
}
