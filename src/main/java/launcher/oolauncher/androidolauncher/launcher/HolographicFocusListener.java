package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * Keeps the focus state of a HolographicImageView and rebuilds its hologram when it changes.
 */
final class HolographicFocusListener implements View.OnFocusChangeListener {
    final HolographicImageView view;

    HolographicFocusListener(HolographicImageView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.focusHeld = hasFocus;
        view.updateHologram();
    }
}
