/*
 * Recombines red, green and blue through a color matrix whose output rows come from per-channel
 * percentages, then draws the bitmap with it. Each setter fills one row, so every row wanted must
 * be set before a draw. A draw clears the matrix. The next draw then applies no color filter
 * unless a setter runs again, and that setter first restores identity.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.filter.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import launcher.oolauncher.androidolauncher.launcher.theme.filter.base.BitmapFilter;

public class ChannelFilter extends BitmapFilter {
	
	private float[] matrix;
	public ChannelFilter() {
		matrix = null;
		matrix = identityMatrix();
	}
	
	/**
	 * channel 0, 1 or 2 selects the output row, and percentages become factors: 150 becomes 1.5.
	 * The alpha column and offset of the row are zeroed. For example, setRed(50, 0, 0) halves red
	 * output and drops green and blue from it.
	 */
	private void setChannelScale(int channel, int red, int green, int blue)
	{
		if(matrix == null)
			matrix = identityMatrix();
		channel *= 5;
		matrix[channel] = (float)red / 100F;
		matrix[channel + 1] = (float)green / 100F;
		matrix[channel + 2] = (float)blue / 100F;
		matrix[channel + 3] = 0.0F;
		matrix[channel + 4] = 0.0F;
	}
	
	private static float[] identityMatrix()
	{
	    float[] m = new float[20];
	    for (int i = 19; i > 0; --i)
	    	m[i] = 0f;
	    m[6] = m[12] = m[18] = m[0] = 1f;
	    return m;
	}

	@Override
	public Bitmap apply(Bitmap srcBitmap) {
		 return applyTo(null, srcBitmap);
	}
	
	/**
	 * A null canvas gives a new ARGB_8888 bitmap of equal size as the result. Otherwise the
	 * drawing goes onto the given canvas and the input bitmap is returned.
	 */
	public Bitmap applyTo(Canvas canvas, Bitmap bitmap)
	{
		 if(bitmap == null)
		 {
			 return null;
		 } 
		 else
		 {
			 Bitmap dst = bitmap;
			 if(canvas == null)
			 {
				 dst = Bitmap.createBitmap(dst.getWidth(), dst.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
				 canvas = new Canvas(dst);
			 }
			 Paint paint = new Paint();
			 if(matrix != null)
			 {
				 ColorMatrix imageMatrix = new ColorMatrix(matrix);
				 ColorMatrixColorFilter filter = new ColorMatrixColorFilter(imageMatrix);
				 paint.setColorFilter(filter);
			 }
			 canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
			 matrix = null;
			 bitmap = dst;
			 return bitmap;
		}
	}
	
	public final void setRed(int red, int green, int blue)
	{
		setChannelScale(0, red, green, blue);
	}
	
	public final void setGreen(int red, int green, int blue)
	{
		setChannelScale(1, red, green, blue);
	}

	public final void setBlue(int red, int green, int blue)
	{
		setChannelScale(2, red, green, blue);
	}

}
