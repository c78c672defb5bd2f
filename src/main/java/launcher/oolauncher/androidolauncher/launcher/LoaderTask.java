package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One load of the model, run on the loader thread: reads favorites and apps (unless the model
 * already holds them) and binds them to the Launcher on the main thread, in this order:
 * setWorkspaceLoading(true), setCurrentPage, bindItemsRange (desktop and dock items, a few at a
 * time), addWidget (each system widget), bindAppWidgets (the launcher's own widgets),
 * finishBinding, setWorkspaceLoading(false), then the all-apps list through
 * removeItemsFromWorkspace (see AllAppsLoadRunnable). A stopped task binds nothing more.
 */
final class LoaderTask implements Runnable {
    /** How many items one bindItemsRange call binds. */
    private static final int ITEMS_CHUNK = 6;
    /** The longest the loader waits for the main thread to run the binds. */
    private static final long BIND_WAIT_MS = 5000;

    final Context context;
    final LauncherModel model;
    private boolean stopped;
    private boolean bindDone;
    private int loadingFlagCalls;

    LoaderTask(Context context, LauncherModel model) {
        this.context = context;
        this.model = model;
    }

    /** Stops the task; called with the model's lock held. */
    void stopLocked() {
        synchronized (this) {
            stopped = true;
            notify();
        }
    }

    /**
     * The callbacks to bind to: the model's current ones, as long as they are the ones this load
     * started with and the load was not stopped; otherwise null.
     */
    LauncherCallbacks resolveCallbacks(LauncherCallbacks previous) {
        synchronized (model) {
            synchronized (this) {
                if (stopped) {
                    return null;
                }
            }
            LauncherCallbacks current = model.callbacks != null ? model.callbacks.get() : null;
            if (current != previous || current == null) {
                return null;
            }
            return current;
        }
    }

    @Override
    public void run() {
        long start = SystemClock.uptimeMillis();
        model.loadIfNeeded(context);
        LauncherCallbacks callbacks;
        synchronized (model) {
            callbacks = model.callbacks != null ? model.callbacks.get() : null;
        }
        if (callbacks == null || isStopped()) {
            return;
        }
        bindWorkspace(callbacks, start);
        waitForBinds();
        bindAllApps(callbacks);
        model.onBindFinished(this);
    }

    private synchronized boolean isStopped() {
        return stopped;
    }

    private void bindWorkspace(LauncherCallbacks callbacks, long start) {
        ArrayList<ItemInfo> items = LauncherModel.copyWorkspaceItems();
        ArrayList<WidgetInfo> widgets = LauncherModel.copyAppWidgets();
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        // Desktop items page by page, then the dock (its screen ids start at 1000).
        Collections.sort(items, new GridPositionComparator(this, grid));

        post(new FlagCallbackRunnable(this, callbacks, true, start));
        int page = callbacks.getCurrentWorkspaceScreen();
        post(new IndexCallbackRunnable(this, callbacks, page < 0 ? 0 : page));
        for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
            int count = Math.min(ITEMS_CHUNK, items.size() - i);
            post(new RangeCallbackRunnable(this, callbacks, items, i, count));
        }
        HashMap<Long, WidgetInfo> ownWidgets = new HashMap<Long, WidgetInfo>();
        Collections.sort(widgets, new OrderComparator(this));
        for (WidgetInfo widget : widgets) {
            if (widget.itemType == 4) {
                post(new ItemCallbackRunnable(this, callbacks, widget));
            } else {
                ownWidgets.put(widget.id, widget);
            }
        }
        post(new MapCallbackRunnable(this, callbacks, ownWidgets));
        post(new ResumeCallbackRunnable(this, callbacks));
        post(new FlagCallbackRunnable(this, callbacks, false, start));
    }

    /** Binds the installed apps (a copy of allAppsList) to the drawer. */
    private void bindAllApps(LauncherCallbacks callbacks) {
        ArrayList apps;
        synchronized (model.allAppsList) {
            apps = new ArrayList(model.allAppsList.apps);
        }
        post(new AllAppsLoadRunnable(this, callbacks, apps));
    }

    private void post(Runnable r) {
        model.worker.post(r);
    }

    /**
     * Lets the main thread run the workspace binds before the apps are bound; gives up after
     * BIND_WAIT_MS or when stopped.
     */
    private void waitForBinds() {
        synchronized (this) {
            bindDone = false;
            model.worker.post(new NotifyAllRunnable(this));
            long end = SystemClock.uptimeMillis() + BIND_WAIT_MS;
            long now;
            while (!bindDone && !stopped && (now = SystemClock.uptimeMillis()) < end) {
                try {
                    wait(end - now);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Marks the binds as run; NotifyAllRunnable then wakes the waiting loader. */
    static void markBindDone(LoaderTask task) {
        task.bindDone = true;
    }

    /**
     * Counts the workspace-loading flag changes; after the second (loading done) the workspace is
     * on screen.
     */
    static void countLoadingFlagCall(LoaderTask task) {
        synchronized (task) {
            task.loadingFlagCalls++;
        }
    }
}
