/*
 * Adds the stored WidgetInfo through addWidget on the callbacks returned by resolveCallbacks. When
 * resolveCallbacks returns null, this run does not add the widget.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class ItemCallbackRunnable implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks previous;
    final WidgetInfo toRemove;

    ItemCallbackRunnable(LoaderTask m, LauncherCallbacks callbacks, WidgetInfo e) {
        owner = m;
        previous = callbacks;
        toRemove = e;
    }
    @Override
    public final void run() {
        final LauncherCallbacks callbacks = owner.resolveCallbacks(previous);
        if(callbacks != null) {
            callbacks.addWidget(toRemove);
        }
    }
}
