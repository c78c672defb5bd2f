/*
 * Runs FontScanner.runScan on a thread named "font-scan", with the application context and the
 * progress handler that FontScanner.scan(Context, Handler) passed when it created and started this
 * thread.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.Context;
import android.os.Handler;

/**
 * Runs one font-pack scan off the main thread.
 */
final class FontScanThread extends Thread {
    private final FontScanner scanner;
    private final Context context;
    private final Handler handler;

    FontScanThread(FontScanner scanner, Context context, Handler handler) {
        super("font-scan");
        this.scanner = scanner;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.scanner.runScan(this.context, this.handler);
    }
}
