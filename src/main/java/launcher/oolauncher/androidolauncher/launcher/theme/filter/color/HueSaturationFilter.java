/*
 * Rotates hue and then scales saturation by joining two color matrices, then draws the bitmap
 * through the result. The hue rotation is built only for a nonzero hue. Saturation is concatenated
 * after it, so the saturation step works on hue-shifted colors. The ranges are checked only in the
 * two-argument constructor.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.filter.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import launcher.oolauncher.androidolauncher.launcher.theme.filter.base.BitmapFilter;

public final class HueSaturationFilter extends BitmapFilter {
	
	private int hue;
	
	private int saturation;
	
	/**
	 * Default saturation is 1, not 0, so a default filter still applies a saturation magnitude of
	 * 1.03.
	 */
	public HueSaturationFilter() {
		hue = 0;
		saturation = 1;
	}
	
	public HueSaturationFilter(int hue, int sat) {
		saturation = 1;
		this.hue = 0;
		if(hue < -180 || hue > 180)
			throw new IllegalArgumentException("Argument 'hue' must between -180 and 180!");
		else
			this.hue = hue;
		if(sat < -100 || sat > 100)
			throw new IllegalArgumentException("Argument 'sat' must be or larger than 0!");
		else
			saturation = sat;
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
	 public final Bitmap apply(Bitmap input)
	 {
		 return applyTo(null, input);
	 }
	 
	 /**
	  * A null canvas gives a new ARGB_8888 bitmap as the result. Otherwise the drawing goes onto
	  * the canvas and the input bitmap is returned.
	  */
	 public final Bitmap applyTo(Canvas canvas, Bitmap bitmap)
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
			 float m[] = identityMatrix();
			 // The rotation keeps grey levels in place using luminance weights 0.213, 0.715 and
			 // 0.072. At hue 90, cos is 0 and sin is 1, so the red row becomes 0, 0, 1: red output
			 // takes the blue input.
			 if((float)hue != 0.0F)
			 {
				 // Hue rotation around the luminance axis
				 float gValsQ[] = {
					 0.213F,
					 0.715F,
					 0.072F
				 };
				 float h = (float)hue;
				 float toRadians = (float)Math.PI / 180.0F;
				 h *= toRadians;
				 float cosMag = (float)Math.cos(h);
				 float sinMag = (float)Math.sin(h);
				 m[0] = (gValsQ[0] + cosMag * (1.0F - gValsQ[0])) + sinMag * -gValsQ[0];
				 m[1] = (gValsQ[1] + cosMag * (-gValsQ[1])) + sinMag * -gValsQ[1];
				 m[2] = (gValsQ[2] + cosMag * (-gValsQ[2])) + sinMag * (1.0F - gValsQ[2]);
				 m[3] = 0.0F;
				 m[4] = 0.0F;
				 m[5] = (gValsQ[0] + cosMag * (-gValsQ[0])) + sinMag * 0.143F;
				 m[6] = (gValsQ[1] + cosMag * (1.0F - gValsQ[1])) + sinMag * 0.14F;
				 m[7] = (gValsQ[2] + cosMag * (-gValsQ[2])) + sinMag * -0.283F;
				 m[8] = 0.0F;
				 m[9] = 0.0F;
				 m[10] = (gValsQ[0] + cosMag * (-gValsQ[0])) + sinMag * -(1.0F - gValsQ[0]);
				 m[11] = (gValsQ[1] + cosMag * (-gValsQ[1])) + sinMag * gValsQ[1];
				 m[12] = (gValsQ[2] + cosMag * (1.0F - gValsQ[2])) + sinMag * gValsQ[2];
				 m[13] = 0.0F;
				 m[14] = 0.0F;
				 m[15] = 0.0F;
				 m[16] = 0.0F;
				 m[17] = 0.0F;
				 m[18] = 1.0F;
				 m[19] = 0.0F;
			 }
			 ColorMatrix imageMatrix = new ColorMatrix(m);
			 // Positive values scale three times faster than negative ones. 100 gives magnitude 4,
			 // and -100 gives 0, which setSaturation turns into greyscale. postConcat applies this
			 // matrix after the hue matrix.
			 if((float)saturation != 0.0F)
			 {
				 float sat = (float)saturation;
				 ColorMatrix saturateMatrix = new ColorMatrix();
				 float saturateMagnitude;
				 if(sat > 0.0F)
				    saturateMagnitude = 1.0F + (3F * (float)saturation) / 100F;
				 else
					 saturateMagnitude = 1.0F + (float)saturation / 100F;
				 saturateMatrix.setSaturation(saturateMagnitude);
				 imageMatrix.postConcat(saturateMatrix);
			 }
			 ColorMatrixColorFilter filter = new ColorMatrixColorFilter(imageMatrix);
			 Paint paint = new Paint();
			 paint.setColorFilter(filter);
			 canvas.drawBitmap(bitmap, 0.0F, 0.0F,paint);
			 bitmap = dst;
		 }
			 return bitmap;
	}
}
