/*
 * Feeds the frame choices of SelectRahmenActivity to its grid. Count and items come straight from
 * the activity's items list, and the item id is the position. getView inflates a cell only when no
 * view is given for reuse. It fills the cell's image and size label from the RahmenItem and tags
 * the view with that item so ItemClickListener can read it back.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class RahmenAdapter extends BaseAdapter {

    final SelectRahmenActivity activity;

    RahmenAdapter( final SelectRahmenActivity sra ) {
        activity = sra;
    }
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return activity.items.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem( final int position ) {
        return activity.items.get( position );
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId( final int position ) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView( final int position, final View convertView, final ViewGroup parent ) {
        View retView = convertView;

        if ( retView == null ) {
            retView = LayoutInflater.from( activity ).inflate( R.layout.rahmen_item, parent, false );

            retView.setLayoutParams( new AbsListView.LayoutParams( AbsListView.LayoutParams.WRAP_CONTENT,
                                                                   AbsListView.LayoutParams.WRAP_CONTENT ) );

            // Height is set only when a cell is inflated, and reused views keep it. With density
            // 2.0 a cell is 200 pixels tall, that is 100 density-independent pixels.
            retView.getLayoutParams().height = (int)( 100 * activity.density );
        }
        
        RahmenItem info = (RahmenItem)getItem( position );

        ImageView image = (ImageView)retView.findViewById( R.id.rahmen_type );
        image.setImageResource( info.getDrawable() );
        
        TextView text = (TextView)retView.findViewById( R.id.size );
        text.setText( info.getSizeLabel() );
        
        // The tag is set on every call, since a reused view may still hold another position's
        // item.
        retView.setTag( info );
        return retView;
    }
}
