package launcher.oolauncher.androidolauncher.launcher;

final class NotifyAllRunnable implements Runnable {
    final LoaderTask owner;

    NotifyAllRunnable(LoaderTask m) {
        owner = m;
    }
    @Override
    public final void run() {
        // notify() requires holding this monitor. It wakes one thread waiting on owner after
        // access$1500 runs.
        synchronized (owner) {
            LoaderTask.access$1500(owner);
            owner.notify();
        }
    }
}
