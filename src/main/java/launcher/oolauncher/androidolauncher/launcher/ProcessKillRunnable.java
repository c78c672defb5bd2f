/*
 * When run, kills the current process through Process.killProcess on its own pid;
 * RestoreConfirmClickListener posts it one second after a restore.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class ProcessKillRunnable implements Runnable {
    final RestoreConfirmClickListener parent;

    ProcessKillRunnable(RestoreConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
