package launcher.oolauncher.androidolauncher.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TabWidget;

/**
 * Key navigation along a tab bar: left and right on a tab move the focus to the tab beside it
 * (the ends keep it). Keys on views that are not tabs are left to them.
 */
final class TabKeyHelper {
    private TabKeyHelper() {
    }

    /** Handles key on the tab view v; true when it was a move along the tabs. */
    static boolean handleKey(View v, int keyCode, KeyEvent event) {
        ViewParent parent = v.getParent();
        if (!(parent instanceof TabWidget)
                || (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return false;
        }
        TabWidget tabs = (TabWidget) parent;
        int index = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getChildTabViewAt(i) == v) {
                index = i;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && index >= 0) {
            int step = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1;
            for (int i = index + step; i >= 0 && i < tabs.getTabCount(); i += step) {
                View next = tabs.getChildTabViewAt(i);
                if (next.getVisibility() == View.VISIBLE) {
                    next.requestFocus();
                    break;
                }
            }
        }
        return true;
    }

    /** The same as handleKey (the drawer's spelling). */
    static boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        return handleKey(v, keyCode, event);
    }
}
