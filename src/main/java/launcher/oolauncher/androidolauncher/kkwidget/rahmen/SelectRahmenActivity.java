/*
 * Shows a grid of frame types so the user can pick one for a widget. onCreate fills items with two
 * RahmenItem entries and stores the screen density that RahmenAdapter uses for cell height. It
 * then wires the grid to RahmenAdapter and ItemClickListener.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;

public class SelectRahmenActivity extends Activity {

    List items = new ArrayList();

    private GridView grid;
    private RahmenAdapter adapter;

    float density;

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Opens the frame picker for the given widget.
     */
    public static void launch( Activity activity, int widgetId, boolean dropFlag ) {
        // The extras carry the widget id and drop flag that ItemClickListener reads back and
        // passes on in ACTION_SELECT.
        Intent i = new Intent( activity, SelectRahmenActivity.class );

        i.putExtra( RahmenWidget.widgetIdExtra, widgetId );
        i.putExtra( RahmenWidget.dropExtra, dropFlag );
        
        activity.startActivity( i );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.rahemn_selelct_activity );

        RahmenItem ri;
        ri = new RahmenItem( this );
        // Type strings must match the names in CropPhotoActivity.getFrameResources, or the frame
        // and mask ids resolve to 0.
        ri.setType( "Love" );
        ri.setDrawable( R.drawable.photo_frame_heart_front );
        ri.setSizeLabel( "4X3" );
        items.add( ri );

        ri = new RahmenItem( this );
        ri.setType( "Frame" );
        ri.setDrawable( R.drawable.photo_frame_rectangle_front );
        ri.setSizeLabel( "4X3" );
        items.add( ri );
        
        grid = (GridView)findViewById( R.id.rahmen_grid );
        DisplayMetrics dm = SelectRahmenActivity.this.getResources().getDisplayMetrics();
        // density is set before the adapter is attached, since getView multiplies by it.
        density = dm.density;
        adapter = new RahmenAdapter( this );
        
        grid.setAdapter( adapter );
        grid.setOnItemClickListener( itemClickListener );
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
