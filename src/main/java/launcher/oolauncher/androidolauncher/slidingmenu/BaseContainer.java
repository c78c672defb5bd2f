/*
 * Base for sidebar panels: a LinearLayout with empty onPause, onResume and onStop hooks for
 * subclasses to override. Its touch dispatch reports every event as handled while the static
 * Launcher.touchBlocked flag is set, so child views receive none.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import launcher.oolauncher.androidolauncher.launcher.Launcher;

public class BaseContainer extends LinearLayout {

	public BaseContainer(Context context) {
		super(context);
	}

	public BaseContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onPause() {}
	public void onResume() {}
	public void onStop() {}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// swallow all touches while the launcher blocks them
		if (Launcher.touchBlocked) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
}
