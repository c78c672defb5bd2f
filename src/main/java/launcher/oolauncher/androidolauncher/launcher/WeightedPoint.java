package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.PointF;

/**
 * A reference screen size in dp with the value it stands for (a profile's grid scale), for the
 * interpolation in DeviceProfile.
 */
final class WeightedPoint {
    final PointF point;
    final float weight;

    WeightedPoint(float x, float y, float weight) {
        point = new PointF(x, y);
        this.weight = weight;
    }
}
