/*
 * Declares an Activity subclass with no members, so it runs with plain Activity behavior.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.app.Activity;

public class LoadCustomWidgetActivity extends Activity {
}
