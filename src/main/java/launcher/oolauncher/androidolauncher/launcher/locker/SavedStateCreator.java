/*
 * Parcelable creator that rebuilds LockPatternView.SavedState objects from a parcel and allocates
 * typed arrays of them.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    SavedStateCreator() {
        super();
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new LockPatternView.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LockPatternView.SavedState[size];
    }
}
