package launcher.oolauncher.androidolauncher.launcher;

import android.os.Parcel;
import android.os.Parcelable;

final class PagedViewSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Recreates PagedView.SavedState from a parcel. The byte argument only selects that
        // constructor.
        return new PagedView.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new PagedView.SavedState[size];
    }
}
