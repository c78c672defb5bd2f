/*
 * Cancels an app selection: a click on the view it is set on sets a cancelled result on the held
 * AppsSelectActivity, whose starting activity then gets that result.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class AppsSelectCancelClickListener
        implements View.OnClickListener
{

    /**
     * The selection screen this listener closes; it is fixed when the listener is built.
     */
    final AppsSelectActivity activity;

    AppsSelectCancelClickListener(AppsSelectActivity appsselectactivity)
    {
        activity = appsselectactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Result code 0 is Activity.RESULT_CANCELED; the activity then closes.
        activity.setResult(0);
        activity.finish();
    }
}
