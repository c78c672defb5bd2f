/*
 * Ends the app's own process as soon as it runs, by killing its own pid; the fragment it holds is
 * not read.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class KillProcessRunnable implements Runnable {
    IconEditorFragment fragment;

    KillProcessRunnable(IconEditorFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
