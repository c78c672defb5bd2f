package launcher.oolauncher.androidolauncher.draggablegridviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;

/**
 * Stores nothing itself. The super constructor gets null, and every read and write goes to
 * activity.apps, so the grid and the activity share one list that drag moves edit directly.
 */
final class GridAdapter extends ArrayAdapter {

	final DraggableGridViewPagerTestActivity activity;
	public GridAdapter(DraggableGridViewPagerTestActivity activity,Context context) {
		super(context, R.layout.draggable_grid_item,(List) null);
		this.activity =activity;
	}
	
	private int itemLayout =R.layout.draggable_grid_item;

    /**
     * Gets an {@link AppInfo} from the adapter.
     * 
     * @param position The position of the app in the adapter.
     * @return The <code>AppInfo</code> pertaining to the given position.
     */
    public final AppInfo getApp(final int position) {
        return ((AppInfo) activity.apps.get(position));
    }

    /**
     * Removes a {@link AppInfo} object from the adapter.
     * 
     * @param item
     *            The <code>AppInfo</code> object to remove.
     */
    public final void removeApp(final AppInfo item) {
        // ArrayList.remove(Object) removes only the first element that equals item.
        activity.apps.remove(item);
    }

    /**
     * Inserts an {@link AppInfo} object into the adapter at the given position.
     * 
     * @param item
     *            The <code>AppInfo</code> object to insert.
     * @param position
     *            The position where the <code>AppInfo</code> object should be inserted.
     */
    public final void insertApp(final AppInfo item, final int position) {
    	// A position equal to the list size appends. A larger position throws
    	// IndexOutOfBoundsException.
    	activity.apps.add(position,item);
    }

	@Override
	public int getCount() {
		// Returns zero while the list is unset, so the grid shows nothing.
		return activity.apps !=null ? activity.apps.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Recycled views are reused, and a new one is inflated only when none is passed in.
		 if (convertView == null) {
	            convertView = activity.getLayoutInflater().inflate(itemLayout, parent, false);
	        }
		 if(activity.apps !=null){
		AppInfo info=(AppInfo) activity.apps.get(position);
		ImageView iImage = (ImageView) convertView.findViewById(R.id.drag_image);
		TextView iText= (TextView) convertView.findViewById(R.id.drag_text);
		iText.setText(info.title);
		// A recycled bitmap cannot be drawn, so a missing or recycled icon is replaced by the
		// shared default icon.
		if(info.iconBitmap ==null ||  info.iconBitmap.isRecycled()){
			iImage.setImageDrawable(activity.defaultIcon);
		}else{
			iImage.setImageBitmap(info.iconBitmap);
		}
		 // The view carries its AppInfo, so code holding only the view can find its app.
		 convertView.setTag(info);
		 }
	     return convertView;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void insert(final Object object, final int index) {
    	// Routed to the shared list, and no change notification is sent from here.
    	insertApp((AppInfo) object, index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void remove(final Object object) {
    	removeApp((AppInfo)object);
    }
}
