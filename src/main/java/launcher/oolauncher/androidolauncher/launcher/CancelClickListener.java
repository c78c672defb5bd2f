/*
 * Click handler that closes the group app-selection activity without calling saveSelection, unlike
 * DoneClickListener.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

    final AppsDrawerGroupSelectAppsActivity activity;

    CancelClickListener(AppsDrawerGroupSelectAppsActivity appsdrawergroupselectappsactivity)
    {
        activity = appsdrawergroupselectappsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
