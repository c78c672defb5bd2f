/*
 * Activity whose layout holds a "got it" control wired to EverywhereHandleClickListener. The
 * static isShowing flag is set in onCreate and cleared in both onPause and onDestroy. onPause also
 * finishes the activity, so leaving the foreground always ends it.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;

import launcher.oolauncher.androidolauncher.R;

public class SidebarEverywhereHandleOnclickDialog extends Activity {

    /**
     * Static, so it is shared across every instance in the process and can be read without a
     * reference to the activity.
     */
    public static boolean isShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sidebar_everywhere_handle_onclick);
        ((TextView) findViewById(R.id.everywhere_handle_onclick_got_it)).setOnClickListener(
                new EverywhereHandleClickListener(this));
        isShowing = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
        isShowing = false;
        // Finishing on pause closes the screen whenever it leaves the foreground.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

}
