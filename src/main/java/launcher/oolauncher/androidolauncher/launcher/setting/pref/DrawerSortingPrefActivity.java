/*
 * Shows the drawer sorting settings in a shortened window: the toolbar's parent is resized to a
 * fixed height and the toolbar divider is hidden. A DrawerHostSortingFragment is added under
 * "SETTINGS_FRAGMENT" on first creation and found again by that tag after recreation.
 * DrawerBackStackListener retitles the toolbar from that fragment on back stack changes, through
 * setToolbarTitle, which needs onCreate to have stored the toolbar first.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.DeviceProfileFragment;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.DrawerHostSortingFragment;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class DrawerSortingPrefActivity extends AppCompatActivity {

    private ViewGroup container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_activity);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        // The toolbar's parent, not the toolbar itself, is given the height sort_dialog_height; it
        // must be a ViewGroup that already has layout params.
        container = (ViewGroup) toolbar.getParent();
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(R.dimen.sort_dialog_height);
        container.setLayoutParams(lp);

        View divider = findViewById(R.id.toolbar_divider);
        // The divider may be missing from the layout, so it is hidden only when found.
        if (divider != null)
            divider.setVisibility(View.GONE);

		setSupportActionBar(toolbar);

		FragmentManager fragmentManager = getFragmentManager();
		// Only a fresh start adds the fragment; after recreation the restored fragment is reused,
		// which avoids a duplicate in the container.
		if (savedInstanceState == null) {
			settingsFragment = new DrawerHostSortingFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.fragment_container, settingsFragment, "SETTINGS_FRAGMENT");
			fragmentTransaction.commit();
		} else {
			settingsFragment = (DeviceProfileFragment) fragmentManager.findFragmentByTag("SETTINGS_FRAGMENT");
		}

        fragmentManager.addOnBackStackChangedListener(new DrawerBackStackListener(this));
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

	public final void setToolbarTitle(String title) {
		if (toolbar != null) {
			toolbar.setTitle(title);
		}
	}

	private Toolbar toolbar;
  	private DeviceProfileFragment settingsFragment = null;

    /**
     * Launches the screen and logs a "StartPrefActivity" event.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, DrawerSortingPrefActivity.class);
        context.startActivity(intent);

        EventLogger.logEvent(context, "StartPrefActivity", "DrawerSortingPrefActivity");
    }
}
