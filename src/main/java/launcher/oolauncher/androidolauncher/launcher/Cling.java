package launcher.oolauncher.androidolauncher.launcher;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

/**
 * A tip laid over the desktop when a folder opens; a tap, or the folder closing, dismisses it.
 */
final class Cling extends TextView {
    Cling(Launcher launcher) {
        super(launcher);
        setText(R.string.folder_cling_text);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setTextColor(0xFFFFFFFF);
        setVisibility(View.GONE);
        setOnClickListener(new ClingDismissListener(launcher));
    }

    /** Shows the tip. */
    final void prepare() {
        setAlpha(1.0f);
        setVisibility(View.VISIBLE);
    }
}
