package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Debug screen without a view: binds MemoryTracker, writes a heap dump of the launcher process
 * and offers to send it, then finishes.
 */
public class MemoryDumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Runnable finish = new FinishActivityRunnable(this);
        if (!bindService(new Intent(this, MemoryTracker.class), new MemoryDumpConnection(this, finish),
                Context.BIND_AUTO_CREATE)) {
            new Handler().post(finish);
        }
    }

    /**
     * Writes the heap dump to the app's cache directory and starts a SEND chooser whose text
     * names the file and the tracker's last memory sample.
     */
    static void dumpHprofAndShare(Context context, MemoryTracker tracker) {
        tracker.update();
        File file = new File(context.getCacheDir(), "launcher-" + tracker.sampleTime + ".hprof");
        try {
            Debug.dumpHprofData(file.getPath());
        } catch (IOException e) {
            Log.w("MemoryDumpActivity", "heap dump failed", e);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "Launcher heap dump");
        send.putExtra(Intent.EXTRA_TEXT, file.getPath() + "\nTotal PSS: " + tracker.totalPss + " kB");
        Intent chooser = Intent.createChooser(send, "Send heap dump");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
