/*
 * Passes every key event to TabKeyHelper.handleKeyEvent and returns its answer on whether the
 * event was consumed.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.KeyEvent;
import android.view.View;

final class AppsKeyListener implements android.view.View.OnKeyListener {

    @Override
    public final boolean onKey(View view, int i1, KeyEvent keyevent)
    {
        return TabKeyHelper.handleKeyEvent(view, i1, keyevent);
    }
}
