package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * Keeps the focus state of a HolographicLinearLayout and rebuilds its hologram when it changes.
 */
final class HolographicLayoutFocusListener implements View.OnFocusChangeListener {
    final HolographicLinearLayout view;

    HolographicLayoutFocusListener(HolographicLinearLayout view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.focusHeld = hasFocus;
        view.updateHologram();
    }
}
