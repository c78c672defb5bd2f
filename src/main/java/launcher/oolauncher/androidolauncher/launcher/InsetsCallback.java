package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Rect;

/**
 * A view that lays its content out inside the system window insets (status and navigation bars)
 * it is handed.
 */
interface InsetsCallback {
    /** Applies the insets, in pixels, as the content margins. */
    void applyInsets(Rect insets);
}
