/*
 * Flips a view 180 degrees around its vertical axis over 800 ms, pivoting on the given center
 * point. Mid-flip the camera pushes the view back, to its greatest depth at the halfway point. The
 * Camera is created in initialize, which the animation framework calls before frames are applied.
 * While a listener is set, each frame's progress is reported until the first frame past the
 * halfway point. After that, reports stop until the public notifyPending field is set back to
 * true.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
    private Camera camera;
    private final float centerX;
    private final float centerY;
    private final boolean forward;
    private ProgressListener listener;
    public boolean notifyPending = true;

    public FlipAnimation(float centerX, float centerY) {
        this.centerY = centerY;
        this.centerX = centerX;
        this.forward = true;
        setDuration(800);
    }

    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        if (this.listener != null) {
            synchronized (this) {
                if (this.notifyPending) {
                    // The frame that first crosses 0.5 is still reported, because the flag is
                    // cleared before the call; no later frame is reported.
                    if (interpolatedTime > 0.5f) {
                        this.notifyPending = false;
                    }
                    this.listener.onProgress(interpolatedTime);
                }
            }
        }
        float toDegrees = 180.0f;
        float fromDegrees = 0.0f;
        // The constructor sets forward to true, so the angle runs from 0 to 180 degrees.
        if (this.forward) {
            toDegrees = 180.0f;
        } else if (!this.forward) {
            fromDegrees = 360.0f;
        } else {
            toDegrees = 0.0f;
        }
        // Example: at interpolatedTime 0.75 the angle is 135, and the half-turn below makes it
        // -45.
        float degrees = ((toDegrees - fromDegrees) * interpolatedTime) + fromDegrees;
        boolean pastHalf = interpolatedTime > 0.5f;
        // Second half shows the back side, so turn it round by half a revolution
        if (pastHalf) {
            degrees -= 180.0f;
        }
        // The depth is 0 at both ends and peaks at 155 at the midpoint; at 0.25 it is 0.25 * 310 =
        // 77.5.
        float depthZ = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 310.0f;
        Matrix matrix = t.getMatrix();
        this.camera.save();
        this.camera.translate(0.0f, 0.0f, depthZ);
        this.camera.rotateY(degrees);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        // Shifting by the center before and after the camera matrix makes the rotation pivot on
        // the center instead of the top-left corner.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
