package launcher.oolauncher.androidolauncher.launcher.gmail;

import android.net.Uri;

public final class GmailLabels {
    
    /**
     * Returns the content URI of the Gmail labels for the given account.
     */
    public static Uri gmailLabelsUri (final String account) {
        return Uri.parse("content://com.google.android.gm/" + account + "/labels");
    }
}
