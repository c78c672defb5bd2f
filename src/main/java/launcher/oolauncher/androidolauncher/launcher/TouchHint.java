package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

/**
 * A one-line hint over the dock telling that it can be swiped; it goes away for good at the first
 * touch on the dock.
 */
final class TouchHint extends TextView {
    TouchHint(Context context) {
        super(context);
        setText(R.string.dock_touch_hint);
    }

    /** Hides the hint (fading it out when animate) and remembers that it was seen. */
    final void dismiss(boolean animate) {
        Launcher.touchHintShown = true;
        if (animate) {
            animate().alpha(0.0f).setDuration(200L).withEndAction(new RemoveViewRunnable(this)).start();
        } else {
            new RemoveViewRunnable(this).run();
        }
    }
}
