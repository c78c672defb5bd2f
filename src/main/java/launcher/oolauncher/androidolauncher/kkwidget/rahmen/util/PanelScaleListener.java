/*
 * Passes each pinch step's scale factor and focus point to the panel's zoom.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen.util;

import android.view.ScaleGestureDetector;

/** Pinch zoom of the crop panel's photo. */
final class PanelScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final MySurfaceView panel;

    PanelScaleListener(MySurfaceView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        panel.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        // Marking each step handled makes the next factor relative to this step, which matches the
        // panel's cumulative postScale.
        return true;
    }
}
