package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;

/**
 * OK of the handle editor: stores the side, the start (percent of the screen height) and the
 * length under the keys SidebarConfig reads for this orientation, then closes the editor, which
 * shows the handle again where it was put.
 */
final class OkButtonTouchListener implements View.OnTouchListener {

    final GestureHandleSettings owner;

    OkButtonTouchListener(GestureHandleSettings gestureHandleSettings) {
        owner = gestureHandleSettings;
    }

    /** Acts when the finger lifts; returns false so the button still shows its pressed state. */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean land = owner.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && owner.context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
            owner.prefs.edit()
                    .putInt("drag_handle_location_new", owner.handleLocation)
                    .putInt(land ? "handle_pos_start_relative_land" : "handle_pos_start_relative_port",
                            owner.handleTop / (owner.settings.getScreenHeight() / 100))
                    .putInt(land ? "handle_height_land" : "handle_height_port", owner.handleBottom - owner.handleTop)
                    .commit();
            owner.hide();
        }
        return false;
    }
}
