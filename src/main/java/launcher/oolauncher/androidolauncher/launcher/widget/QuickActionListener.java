/*
 * Receives the id of a chosen quick action, along with the host view and data.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.view.View;

public interface QuickActionListener {
    void onActionSelected(int i, View view, Object obj);

}
