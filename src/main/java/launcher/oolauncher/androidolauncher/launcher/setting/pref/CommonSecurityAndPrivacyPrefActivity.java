/*
 * Hosts the security and privacy settings screen: a toolbar above one fragment container that
 * holds a SecurityPrivacyFragment under the tag "SETTINGS_FRAGMENT". The fragment is added on
 * first creation and looked up by that tag after recreation. A SecurityBackStackListener retitles
 * the toolbar from that fragment through setToolbarTitle whenever the back stack changes. Activity
 * results that carry an "intent_key_apps" extra are saved through SettingsHelper.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.DeviceProfileFragment;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.SecurityPrivacyFragment;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class CommonSecurityAndPrivacyPrefActivity extends AppCompatActivity {
  	private DeviceProfileFragment settingsFragment = null;

    private Toolbar toolbar;

    /**
     * Starts the screen from any context and logs the start as a "StartPrefActivity" event.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, CommonSecurityAndPrivacyPrefActivity.class);
        context.startActivity(intent);

        EventLogger.logEvent(context, "StartPrefActivity", "CommonSecurityAndPrivacyPrefActivity");
    }

    /**
     * Does nothing until onCreate has stored the toolbar.
     */
    public final void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 68 saves the apps string whenever data is present, whatever the result code.
		// Request 71 saves only on RESULT_OK. Any other request goes straight to the superclass.
		if (requestCode == 68) {
			if (data != null) {
				String action = data.getStringExtra("intent_key_apps");

				try {
					SettingsHelper.putSelectedApps(this, action);
				} catch (Exception ex) {
					// A failure while saving is printed and otherwise ignored, so the result still
					// reaches the superclass.
					ex.printStackTrace();
				}
			}
		} else if (requestCode == 71 && resultCode == Activity.RESULT_OK) {
			SettingsHelper.putConfirmedApps(this, data.getStringExtra("intent_key_apps"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);

		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);

		FragmentManager fragmentManager = getFragmentManager();
		// After recreation the framework restores the fragment itself, so adding one here as well
		// would put a second copy in the container.
		if (savedInstanceState == null) {
			settingsFragment = new SecurityPrivacyFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.fragment_container, settingsFragment, "SETTINGS_FRAGMENT");
			fragmentTransaction.commit();
		} else {
			settingsFragment = (DeviceProfileFragment) fragmentManager.findFragmentByTag("SETTINGS_FRAGMENT");
		}

		fragmentManager.addOnBackStackChangedListener(new SecurityBackStackListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's up button simply closes this screen.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}
}
