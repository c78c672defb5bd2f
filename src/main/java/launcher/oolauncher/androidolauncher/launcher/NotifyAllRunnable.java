package launcher.oolauncher.androidolauncher.launcher;

final class NotifyAllRunnable implements Runnable {
    final LoaderTask owner;

    NotifyAllRunnable(LoaderTask m) {
        owner = m;
    }
    @Override
    public final void run() {
        // notify() requires holding this monitor. It wakes one thread waiting on owner after
        // markBindDone runs.
        synchronized (owner) {
            LoaderTask.markBindDone(owner);
            owner.notify();
        }
    }
}
