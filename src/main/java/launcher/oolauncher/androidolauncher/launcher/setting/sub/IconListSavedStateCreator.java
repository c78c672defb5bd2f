/*
 * Parcelable creator that rebuilds IconListPreference2.SavedState objects from a Parcel and
 * allocates typed arrays of them when Android restores state.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListSavedStateCreator implements Parcelable.Creator {
    IconListSavedStateCreator() {
    }

    public final Object createFromParcel(Parcel source) {
        return new IconListPreference2.SavedState(source);
    }

    public final Object[] newArray(int size) {
        return new IconListPreference2.SavedState[size];
    }
}
