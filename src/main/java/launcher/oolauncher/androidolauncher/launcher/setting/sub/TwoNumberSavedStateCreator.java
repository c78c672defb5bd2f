/*
 * Parcelable creator that rebuilds TwoNumberPickerPreference.SavedState from a Parcel and
 * allocates arrays of that type when Android restores saved instance state.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class TwoNumberSavedStateCreator implements Parcelable.Creator {
    TwoNumberSavedStateCreator() {
    }

    public final Object createFromParcel(Parcel source) {
        return new TwoNumberPickerPreference.SavedState(source);
    }

    public final Object[] newArray(int size) {
        return new TwoNumberPickerPreference.SavedState[size];
    }
}
