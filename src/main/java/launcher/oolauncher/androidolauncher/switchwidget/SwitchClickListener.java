package launcher.oolauncher.androidolauncher.switchwidget;

import android.view.View;

/** A tap on a switch cell toggles that switch. */
final class SwitchClickListener implements View.OnClickListener {

    final SwitchBase switchBase;

    SwitchClickListener(SwitchBase switchBase) {
        this.switchBase = switchBase;
    }

    @Override
    public void onClick(View v) {
        switchBase.toggle();
    }
}
