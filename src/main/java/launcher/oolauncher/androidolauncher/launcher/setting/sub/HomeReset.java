/*
 * An Activity with no members of its own; everything it does comes from the Activity defaults.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.app.Activity;

public class HomeReset extends Activity {

}
