/*
 * Lets the user position a chosen photo inside the frame of one widget. onCreate reads the photo
 * Uri and widget id from the launching intent and loads the widget's FrameRecord. It then resolves
 * the frame and mask drawables from the record's type. CropClickListener reads the package-visible
 * fields when a button is pressed. Without a stored record the activity finishes at once.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.FrameRecord;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.FrameStore;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.MySurfaceView;

public class CropPhotoActivity extends Activity {
    

    private View.OnClickListener clickListener = new CropClickListener(this);

    int frameImageRes;
    int maskImageRes;
    MySurfaceView panel;
    FrameStore frameStore;
    FrameRecord frameData;
    
    
    private Uri photoUri;
    private int widgetId;

    /**
     * @param type frame type name
     * @return an array of 2 values={resource id of frame image, resource id of mask image}   
     */
    public static int[] getFrameResources( String type ) {
        // Maps a type name to its frame and mask drawables, for example "Love" to the heart pair.
        // Any other name leaves both entries 0.
        int[] arr = new int[2]; // {resource id of frame image, resource id of mask image}
        
        if ( type.equals( "Love" ) ) {
            arr[0] = R.drawable.photo_frame_heart_front;
            arr[1] = R.drawable.photo_frame_heart_mask;
        } else if ( type.equals( "Frame" ) ) {
            arr[0] = R.drawable.photo_frame_rectangle_front;
            arr[1] = R.drawable.photo_frame_rectangle_mask;
        }
        
        return arr;
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.rahmen_crop_photo );

        // Init variables
        Intent i = getIntent();
        photoUri = i.getData();
        // A missing id extra falls back to 0.
        widgetId = i.getIntExtra( RahmenWidget.widgetIdExtra, 0 );
        
        frameStore = new FrameStore( this );
        frameData = frameStore.get( widgetId );
        if ( frameData == null ) {
            // Frame was not set yet, exit.
            finish();
            return;
        }
        
        // Both ids are kept for CropClickListener, which composes the mask and frame when saving.
        int[] arr = getFrameResources( frameData.getType() );
        frameImageRes = arr[0];
        maskImageRes = arr[1];
        
        panel = (MySurfaceView)findViewById( R.id.rahmen_panel );

        final ImageView rahmen = (ImageView)findViewById( R.id.rahmen );
        rahmen.setImageResource( frameImageRes );

        final Button set = (Button)findViewById( R.id.action );
        // One listener serves both buttons and tells them apart by view id.
        set.setOnClickListener( clickListener );

        final Button clr = (Button)findViewById( R.id.cancel );
        clr.setOnClickListener( clickListener );

        // The panel is initialised before it receives the photo.
        panel.init();
        panel.setPhoto( photoUri );
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	com.b.a.b.a( this );
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	com.b.a.b.b( this );
    }
}
