package launcher.oolauncher.androidolauncher.launcher;

/**
 * Sets the workspace-loading flag on callbacks that resolveCallbacks still returns.
 * countLoadingFlagCall runs even when no callbacks are left.
 */
final class FlagCallbackRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;
    final boolean loading;
    final long opTime;

    FlagCallbackRunnable(LoaderTask m, LauncherCallbacks callbacks, boolean flag, long previousOpTime) {
        owner = m;
        previous = callbacks;
        loading = flag;
        opTime = previousOpTime;
    }
    @Override
    public final void run() {
        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);
        if(callbacks != null) {
            callbacks.setWorkspaceLoading(loading);
        }
        LoaderTask.countLoadingFlagCall(owner);
    }
}
