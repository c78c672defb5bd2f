/*
 * A launcher widget that shows a framed photo for one widget id. The constructor inflates the
 * layout into the widget and makes its frame view open photo selection on click. It also shows the
 * stored FrameRecord if there is one. While attached to a window, the widget listens for
 * ACTION_UPDATE through UpdateReceiver, which reloads the record from frameStore and calls
 * updateFrame.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.BitmapLoader;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.FrameRecord;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.FrameStore;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

public final class RahmenWidget extends BaseWidget {

	/**
	 * These action strings are shared with CropClickListener, ItemClickListener and
	 * UpdateReceiver. The extras below are the keys for the widget id and the drop flag.
	 */
	public static String ACTION_UPDATE  = "launcher.oolauncher.androidolauncher.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
    public static String ACTION_SELECT  = "launcher.oolauncher.androidolauncher.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";

    public static String widgetIdExtra = "widget_id";
    public static String dropExtra = "is_drop_widget";
    public static int INVALID_ID = -1;

    int widgetId = INVALID_ID;

    public static int REQUEST_CODE = 1201;

	private View view;

	private BroadcastReceiver receiver = new UpdateReceiver( this );

	FrameStore frameStore;

	/**
	 * Start to select photo
	 */
	public static void startSelectPhoto( Context context, int widgetId ) {
		Intent i = new Intent( context, SelectPhotoHideActivity.class );
		i.putExtra( widgetIdExtra, widgetId );
		context.startActivity( i );
	}

	public RahmenWidget( Context context, int widgetId ) {
		super( context );

		this.widgetId = widgetId;

		LayoutInflater inflater = (LayoutInflater)context
		        .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Passing this as root attaches the inflated views to the widget itself.
		view = inflater.inflate( R.layout.rahmen_photo_widget, this );

		View frameView = view.findViewById( R.id.frame_view );
		frameView.setOnClickListener( new WidgetClickListener( this ) );

		frameStore = new FrameStore( context );

		FrameRecord fr = frameStore.get( this.widgetId );
		if ( fr != null ) {
			updateFrame( fr );
		}
	}

	/**
	 * Shows the stored photo, or the frame's default image when there is none.
	 */
	protected final void updateFrame( FrameRecord fr ) {
	    String imagePath = null;
	    try {
	        // A record with an empty file list throws here and leaves imagePath null, so the
	        // frame's default image is shown.
	        imagePath = (String)fr.getFiles().get( 0 ); 
	    } catch ( IndexOutOfBoundsException e ) {}
        ImageView image = (ImageView)view.findViewById( R.id.rahmen );
	    if ( imagePath == null || imagePath.equals( "" ) ) {
	        // Index 0 is the frame image from CropPhotoActivity.getFrameResources.
	        image.setImageResource( CropPhotoActivity.getFrameResources( fr.getType() )[0] );  
	    } else {
    		image.setImageBitmap( BitmapLoader.loadBitmap( getContext(), imagePath ) );
	    }
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered while attached and unregistered in onDetachedFromWindow. ACTION_UPDATE
		// carries no id, so every widget reloads its own record.
		getContext().registerReceiver( receiver, new IntentFilter( ACTION_UPDATE ) );
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is swallowed here.
		try {
			getContext().unregisterReceiver( receiver );
		} catch ( Exception e ) {
			// ignore exception
		}
	}
}
