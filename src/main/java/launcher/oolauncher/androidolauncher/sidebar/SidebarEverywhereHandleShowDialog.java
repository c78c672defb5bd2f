/*
 * Declares an Activity subclass with no members, so it runs with the default Activity behavior.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.app.Activity;

public class SidebarEverywhereHandleShowDialog extends Activity {

}
