/*
 * A Parcelable creator that rebuilds IconListPreference.SavedState from a parcel and allocates
 * typed arrays of it.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new IconListPreference.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IconListPreference.SavedState[size];
    }
}
