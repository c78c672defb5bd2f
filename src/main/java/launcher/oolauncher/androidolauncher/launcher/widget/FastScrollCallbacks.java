/*
 * Callbacks for a fast scroller: scrolling has stopped, and the shown text has changed.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

public interface FastScrollCallbacks {
    void onScrollStopped();

    void onTextChanged(String paramString);
}
