/*
 * Parcelable creator that rebuilds DraggableGridViewPager.SavedState from a Parcel and allocates
 * arrays of that type.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new DraggableGridViewPager.SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DraggableGridViewPager.SavedState[size];
	}
}
