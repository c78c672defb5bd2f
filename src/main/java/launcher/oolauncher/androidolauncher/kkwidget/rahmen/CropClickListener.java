/*
 * Turns the photo shown in the crop screen into a framed image and stores it for the widget. A
 * click on the button with id action does the following in order. It renders the panel into a
 * bitmap and cuts a mask-sized piece from its centre. It erases the parts covered by the mask's
 * opaque pixels, draws the frame image over them and saves the result through BitmapLoader. It
 * records the file path in the widget's FrameRecord and broadcasts ACTION_UPDATE so that
 * RahmenWidget instances reload. It then recycles the bitmaps and finishes the activity, which any
 * other click also does.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.BitmapLoader;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.FrameRecord;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.MySurfaceView;

final class CropClickListener implements View.OnClickListener {

	final CropPhotoActivity activity;

	CropClickListener( CropPhotoActivity cropPhotoActivity ) {
		activity = cropPhotoActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick( View v ) {
		// Only the action button saves. The cancel button shares this listener and goes straight
		// to finish().
		if ( v.getId() == R.id.action ) {
			

		    Bitmap mask = BitmapFactory.decodeResource( activity.getResources(), 
		                                                activity.maskImageRes ); 
            Bitmap image = null;
			MySurfaceView panel = activity.panel;

            
			Bitmap.Config conf = Bitmap.Config.ARGB_8888;// see other conf types
			// The capture bitmap has the panel's on-screen size, so panel.draw renders the photo
			// as it is currently laid out.
			Bitmap bmp = Bitmap.createBitmap( panel.getWidth(), panel.getHeight(), conf );
			// Setup canvas and draw bitmaps
			Canvas cv = new Canvas( bmp );
			panel.draw( cv );

			// top holds the horizontal offset and bottom the vertical one that centre the mask: a
			// 720x1000 panel with a 600x400 mask gives 60 and 300. The mask must fit inside the
			// panel, because createBitmap rejects a negative offset or an area past the edge.
			int top = ( bmp.getWidth() - mask.getWidth() ) / 2;
			int bottom = ( bmp.getHeight() - mask.getHeight() ) / 2;

			image = Bitmap.createBitmap( bmp, top, bottom, mask.getWidth(), mask.getHeight() );
			
			
			int maskWidth = mask.getWidth();
			int maskHeight = mask.getHeight();
			
			Bitmap pngBitmap = image;
			Paint paint = null;
			
		    // Cut the mask shape out of the captured image
		    if ( pngBitmap != null && mask != null && !mask.isRecycled() ) {
		        int pngWidth = pngBitmap.getWidth();
		        int pngHeight = pngBitmap.getHeight();
		               
		        // Create a mutable mask bitmap with the same mask
		        Bitmap  alphaBitmap = Bitmap.createBitmap( pngWidth, 
		                                                   pngHeight, 
		                                                   Bitmap.Config.ARGB_8888 );
		   
		        // Create a canvas to draw into the mask bitmap
		        Canvas mcanvas = new Canvas( alphaBitmap );
		        paint = new Paint();

		        // Draw resized copy of png into new bitmap
		        mcanvas.drawBitmap( pngBitmap, 
		                            new Rect( 0, 0, pngWidth, pngHeight ), 
		                            new Rect( 0, 0, maskWidth, maskHeight ), 
		                            paint);
		                
		        alphaBitmap.setHasAlpha( true );
		                
		        // DST_OUT keeps the photo only where the mask is transparent, so the mask's opaque
		        // pixels are erased from the photo.
		        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_OUT ) );

		        // <== note the mask is resized down to image size
		        mcanvas.drawBitmap( mask, 
		                            new Rect( 0, 0, maskWidth, maskHeight ), 
		                            new Rect( 0, 0, pngWidth, pngHeight ), 
		                            paint);

		        // Give back memory
		        if ( !pngBitmap.isRecycled() ) {
		            pngBitmap.recycle();
		        }

		        image = alphaBitmap;
		    }
            
            
            
            Bitmap source = BitmapFactory.decodeResource( activity.getResources(), 
                                                          activity.frameImageRes );
		    
		    // The output takes the frame image's size. The cut photo is drawn at the top-left
		    // corner first and the frame after it, so the frame covers the photo.
		    Bitmap result = Bitmap.createBitmap( source.getWidth(), source.getHeight(), conf );
		    cv = new Canvas( result );
			
		    cv.drawBitmap( image, new Matrix(), null );
		    cv.drawBitmap( source, new Matrix(), null );
		    
			String fileStr = BitmapLoader.saveBitmap( activity, result );
		
            FrameRecord fr = activity.frameData;
			
            // Only the first path is kept. An earlier saved file is deleted from app storage and
            // its entry replaced; an empty list gets its first entry.
            List fileStrList  = fr.getFiles();
            if ( fileStrList.size() > 0 ) {
                String preFileStr = (String)fileStrList.get( 0 );
                activity.deleteFile( preFileStr );
                fileStrList.set( 0, fileStr );
            } else {
                fileStrList.add( fileStr );
            }
            fr.setFiles( fileStrList );
            
            // The record is saved before the broadcast so that UpdateReceiver reads the new path
            // when it reloads.
            activity.frameStore.save( fr );
            
            
            Intent i = new Intent( RahmenWidget.ACTION_UPDATE );
            activity.sendBroadcast( i );

            
			// Recycling comes after saveBitmap has written result, and none of these bitmaps is
			// used again.
			if ( mask != null && !mask.isRecycled() ) {
				mask.recycle();
			}
			
			if ( image != null && !image.isRecycled() ) {
				image.recycle();
			}
			
			if ( source != null && !source.isRecycled() ) {
				source.recycle();
			}
			
			if ( result != null && !result.isRecycled() ) {
				result.recycle();
			}
		}
		activity.finish();
	}
}
