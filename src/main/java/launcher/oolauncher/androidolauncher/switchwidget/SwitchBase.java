package launcher.oolauncher.androidolauncher.switchwidget;

import android.app.Activity;
import android.widget.ImageView;

/**
 * One quick-settings switch (Wi-Fi, sound, brightness, ...). A host binds it to an ImageView with
 * bindView, calls toggle on a tap and unbind when the view goes away. Subclasses read the real
 * system state in getState and change it in setState.
 */
public abstract class SwitchBase {

    /** Label shown under the switch icon. */
    protected String label;

    private final Activity activity;

    /** Last state handed to setState, returned by getState unless a subclass reads the system. */
    private int state;

    public SwitchBase(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract String getLabel();

    public int getState() {
        return state;
    }

    /** Records the new state; subclasses apply it to the system first. */
    public void setState(int state) {
        this.state = state;
    }

    /** Hook run after a subclass has shown the icon of toState; the base keeps the state in step. */
    public void refreshIcon(int fromState, int toState) {
        this.state = toState;
    }

    public abstract void toggle();

    public abstract void bindView(ImageView iconView);

    public abstract void unbind();
}
