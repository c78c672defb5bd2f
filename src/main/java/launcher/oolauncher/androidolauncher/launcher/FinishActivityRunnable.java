/*
 * A Runnable that finishes the given MemoryDumpActivity when run, so the finish can be posted for
 * later.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class FinishActivityRunnable implements Runnable {
    final MemoryDumpActivity activity;

    FinishActivityRunnable(MemoryDumpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
