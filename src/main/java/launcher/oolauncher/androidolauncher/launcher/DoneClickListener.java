/*
 * Click handler that stores the group app selection through saveSelection and only then finishes
 * the activity, so saving runs before the screen closes.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class DoneClickListener implements android.view.View.OnClickListener {

    final AppsDrawerGroupSelectAppsActivity activity;

    DoneClickListener(AppsDrawerGroupSelectAppsActivity appsdrawergroupselectappsactivity)
    {
        activity = appsdrawergroupselectappsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.saveSelection();
        activity.finish();
    }
}
