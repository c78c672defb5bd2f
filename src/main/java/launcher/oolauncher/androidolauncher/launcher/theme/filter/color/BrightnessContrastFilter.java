/*
 * Builds a 4x5 color matrix from a brightness offset and a contrast level, then draws a bitmap
 * through it with a Paint color filter. The setters enforce the ranges. applyTo builds the matrix
 * afresh on each call, so settings may change between draws.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.filter.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import launcher.oolauncher.androidolauncher.launcher.theme.filter.base.BitmapFilter;

public final class BrightnessContrastFilter extends BitmapFilter {
	
	// Contrast multipliers for positive contrast values 0..100
	private static final float[] curve = new float[] {
	      0.0f, 0.01f, 0.02f, 0.04f, 0.05f, 0.06f, 0.07f, 0.08f, 0.10f,
	      0.11f, 0.12f, 0.14f, 0.15f, 0.16f, 0.17f, 0.18f, 0.20f, 0.21f,
	      0.22f, 0.24f, 0.25f, 0.27f, 0.28f, 0.30f, 0.32f, 0.34f, 0.36f,
	      0.38f, 0.40f, 0.42f, 0.44f, 0.46f, 0.48f, 0.50f, 0.53f, 0.56f,
	      0.59f, 0.62f, 0.65f, 0.68f, 0.71f, 0.74f, 0.77f, 0.80f, 0.83f,
	      0.86f, 0.89f, 0.92f, 0.95f, 0.98f, 1.0f, 1.06f, 1.12f, 1.18f,
	      1.24f, 1.30f, 1.36f, 1.42f, 1.48f, 1.54f, 1.60f, 1.66f, 1.72f,
	      1.78f, 1.84f, 1.90f, 1.96f, 2.0f, 2.12f, 2.25f, 2.37f, 2.50f,
	      2.62f, 2.75f, 2.87f, 3.0f, 3.2f, 3.4f, 3.6f, 3.8f, 4.0f, 4.3f,
	      4.7f, 4.9f, 5.0f, 5.5f, 6.0f, 6.5f, 6.8f, 7.0f, 7.3f, 7.5f, 7.8f,
	      8.0f, 8.4f, 8.7f, 9.0f, 9.4f, 9.6f, 9.8f, 10.0f 
	};
	
	private int brightness;
	
	private int contrast;
	
	public BrightnessContrastFilter() {
		brightness = 0;
		contrast = 0;
	}
	
	public BrightnessContrastFilter(int brightness, int contrast) {
		this.brightness = 0;
		this.contrast = 0;
		setBrightness(brightness);
		setContrast(contrast);
	}
	
	/**
	 * Row-major 4x5 layout: indices 0, 6, 12 and 18 scale R, G, B and A, and indices 4, 9, 14 and
	 * 19 are the offsets. New Java arrays already start zeroed.
	 */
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
	  * With a null canvas, it draws into a new ARGB_8888 bitmap of the same size and returns that
	  * bitmap. With a canvas, it draws there and returns the input bitmap itself.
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
			 Paint paint = new Paint();
			 float brightnessValue = brightness;
			 float m[] = identityMatrix();
			 // Contrast scales RGB around 127. For example, contrast 50 gives contrastValue 254,
			 // so the scale is 2 and the offset is -63.5. Contrast -50 gives 63.5, so the scale is
			 // 0.5 and the offset is 31.75.
			 if(contrast != 0)
				{
					float contrastValue;
					if(contrast < 0)
						contrastValue = (float)contrast / 100.0F * 127F + 127F;
					else
					if(contrast % 1 == 0)
						contrastValue = curve[contrast] * 127F + 127F;
					else
						contrastValue = (curve[contrast << 0] * (1.0F - contrast % 1) + curve[(contrast << 0) + 1] * (contrast % 1)) * 127F + 127F;
					m[6] = m[12] = m[0] = contrastValue / 127F;
					m[14] = m[9] = m[4] = (127F - contrastValue) * 0.5F;
				}
			 // Brightness adds to the three RGB offset entries on top of any contrast offset. The
			 // alpha row keeps its identity values.
			 if(brightnessValue != 0.0F)
			 {
				 m[4] += brightnessValue;
				 m[9] += brightnessValue;
				 m[14] += brightnessValue;
			 }
			 ColorMatrix imageMatrix = new ColorMatrix(m);	
			 ColorMatrixColorFilter filter = new ColorMatrixColorFilter(imageMatrix);
			 paint.setColorFilter(filter);
			 canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
			 bitmap = dst;
			 return bitmap;
		 }
	 }

	 public final void setBrightness(int bri)
	 {
		 if(bri < -255 || bri > 255)
			 throw new IllegalArgumentException("Argement 'bri' must between -255 and 255");
		 else
			 brightness = bri;
	 }

	 public final void setContrast(int con)
	 {
		 if(con < -100 || con > 100)
			 throw new IllegalArgumentException("Argement 'con' must between -100 and 100");
		 else
			 contrast = con;
	 }

}
