/*
 * Orders reference profile points by their straight-line distance to a target size, so that
 * sorting puts the nearest ones first for interpolation.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.PointF;

import java.util.Comparator;

final class DistanceComparator implements Comparator {

    final PointF mTarget;
    final DeviceProfile deviceProfile;

    DistanceComparator(DeviceProfile deviceprofile, PointF pointf) {
        super();
        deviceProfile = deviceprofile;
        mTarget = pointf;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        // The comparator is raw, so an element that is not a WeightedPoint throws
        // ClassCastException during the sort.
        WeightedPoint weightedpoint = (WeightedPoint) obj;
        WeightedPoint weightedpoint1 = (WeightedPoint) obj1;
        // Compares the distances directly so that distances that differ by less than 1 still
        // order correctly.
        return Double.compare(DeviceProfile.distance(mTarget, weightedpoint.point), DeviceProfile.distance(mTarget, weightedpoint1.point));
    }
}
