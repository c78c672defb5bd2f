package launcher.oolauncher.androidolauncher.device;

import android.os.FileObserver;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Device stand-in (not project code): the phone's file events (the kernel's inotify) for a FileObserver on a folder.
 * Robolectric's own shadow watches through Java's WatchService, which tells of files created, changed and deleted but
 * never of a file closed after writing (CLOSE_WRITE), the event by which an app knows that a file is complete.
 * Registered in its place for the device runs ({@link DeviceRunner}), this one reports, on its own thread as the
 * phone does, each file created (CREATE) or written (MODIFY), and CLOSE_WRITE once its writer is done with it (no
 * further change for 100 ms), each where the observer's mask asks for it.
 */
@Implements(FileObserver.class)
public class DeviceFileObserver implements Runnable {
    @RealObject
    private FileObserver observer;
    private File folder;
    private int mask;
    private volatile Thread watcher;

    @Implementation
    protected void __constructor__(List<File> files, int mask) {
        this.folder = files.get(0);
        this.mask = mask;
    }

    @Implementation
    protected void startWatching() {
        if (watcher == null) {
            watcher = new Thread(this, "FileObserver " + folder);
            watcher.setDaemon(true);
            watcher.start();
        }
    }

    @Implementation
    protected void stopWatching() {
        Thread stopped = watcher;
        watcher = null;
        if (stopped != null) {
            stopped.interrupt();
        }
    }

    /** Watches the folder until stopWatching; the files written are reported closed once they rest. */
    @Override
    public void run() {
        try (WatchService service = FileSystems.getDefault().newWatchService()) {
            folder.toPath().register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
            Set<String> written = new LinkedHashSet<String>();
            while (watcher == Thread.currentThread()) {
                WatchKey key = service.poll(100, TimeUnit.MILLISECONDS);
                if (key == null) {
                    for (String name : written) {
                        report(FileObserver.CLOSE_WRITE, name);
                    }
                    written.clear();
                    continue;
                }
                for (WatchEvent<?> event : key.pollEvents()) {
                    String name = String.valueOf(event.context());
                    report(event.kind() == StandardWatchEventKinds.ENTRY_CREATE ? FileObserver.CREATE : FileObserver.MODIFY, name);
                    written.add(name);
                }
                key.reset();
            }
        } catch (IOException | InterruptedException e) {
            // the folder is gone or the watch was stopped: no more events
        }
    }

    private void report(int event, String name) {
        if ((mask & event) != 0) {
            observer.onEvent(event, name);
        }
    }
}
