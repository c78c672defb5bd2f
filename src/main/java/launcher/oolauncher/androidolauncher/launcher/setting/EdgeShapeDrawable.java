/*
 * Draws a translucent coloured backing shape in one of four styles: a trapezoid ending in a thin
 * bar, a plain rectangle, a rounded rectangle or a half-ellipse. The constructor reads the
 * navigation bar height as the offset and takes the device profile's landscape flag as
 * shadowEnabled. When that flag is set and the drawable is not disabled, draw measures the shape
 * from the right side of the bounds; otherwise it measures from the bottom. Unless reversed, the
 * offset is cut off that side. Each setter stores its value and calls invalidateSelf, so the next
 * draw uses the new value.
 */
package launcher.oolauncher.androidolauncher.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;

public final class EdgeShapeDrawable extends Drawable {
  /**
   * Codes for the style field. A value matching none of the four makes draw paint nothing, because
   * neither switch in draw has a default case.
   */
  private static final int EDGE_SHAPE_SQUARE = 1;
  private static final int EDGE_SHAPE_PLAIN = 2;
	public static final int EDGE_SHAPE_ROUNDED_SQUARE = 3;
	public static final int EDGE_SHAPE_ROUNDED_CORNER = 4;
	
	private Paint fillPaint;
  private Paint borderPaint;
  private int color;
	private int style;
	private boolean reversed;
	/**
	 * Fill alpha in the 0–255 range, applied on every draw. It also caps the border alpha, which
	 * never goes above maxAlpha.
	 */
	private int alpha;
	/**
	 * Pixels taken off the far side of the shape when not reversed. It starts as the navigation
	 * bar height.
	 */
	private int offset;
	private int maxAlpha = 80;
	/**
	 * Set once, in the constructor, and no setter changes it. Together with disabled it picks
	 * which of draw's two layouts runs.
	 */
	private boolean shadowEnabled = false;
	private boolean disabled = false;
	private boolean drawShadow = true;
	public EdgeShapeDrawable(final Context context, int style, int color, int alpha, boolean reversed) {
		this.style = style;
		this.fillPaint = new Paint();
		this.fillPaint.setStrokeWidth(0.0F);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setAntiAlias(true);
		this.color = color;
		this.alpha = alpha;
		this.reversed = reversed;
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.BLACK);
		borderPaint.setAlpha(maxAlpha);
		offset = IconUtils.getNavigationBarHeight(context.getResources());
		// If the profile lookup throws, the stack trace is printed and shadowEnabled stays false,
		// so draw uses the bottom-edge layout.
		try {
			shadowEnabled = LauncherApp.getInstance().getProfileManager().getDeviceProfile().isLandscape;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void setColor(int color) {
		this.color = color;
		invalidateSelf();
	}
	
	public final void setReversed(boolean reversed) {
		this.reversed = reversed;
		invalidateSelf();
	}
	
	public final void setStyle(int style) {
		this.style = style;
		invalidateSelf();
	}
	
	/**
	 * Whether the border line along the square shape's inner edge is drawn (default true).
	 */
	public final void setDrawShadow(boolean drawShadow) {
		this.drawShadow = drawShadow;
		invalidateSelf();
	}

	public final void setDisabled(boolean disabled) {
		this.disabled = disabled;
		invalidateSelf();
	}
	
	public final void setOffset(int offset) {
		this.offset = offset;
		invalidateSelf();
	}
	
	@Override
	public final void draw(Canvas canvas) {
		Rect bounds = getBounds();
		int width = bounds.width();
		int height = bounds.height();
		fillPaint.setColor(color);
		// Alpha is set after the colour because setColor replaces the whole ARGB value, alpha
		// included.
		fillPaint.setAlpha(alpha);
		if (shadowEnabled && !disabled) {
			// shapes run along the horizontal extent of the bounds
			RectF shadowRect = null;
			int innerEdge;
			int edge;
			switch (style) {
			case EDGE_SHAPE_SQUARE:
				// When not reversed, the far x is pulled in by offset. Example with width 1000,
				// offset 100 and height 600: edge is 900, the trapezoid runs from x 450 (y 120 to
				// 480) to x 885 (y 30 to 570), and the bar fills x 885 to 895.
				if (!this.reversed) {
					edge = width - offset;
				} else {
					edge = width;
				}
				Path path = new Path();
				path.moveTo(edge / 2, height - 120);
				path.lineTo(edge / 2, 120.0F);
				path.lineTo(edge - 15, 30.0F);
				path.lineTo(edge - 15, height - 30);
				path.close();
				canvas.drawPath(path, this.fillPaint);
				canvas.drawRect(new RectF(edge - 15, 30.0F, edge - 5, height - 30), this.fillPaint);
				shadowRect = new RectF(edge - 15, 30.0F, edge - 5, height - 30);
				// The border alpha is the smaller of alpha and maxAlpha. For example, alpha 200
				// gives 80 and alpha 50 gives 50.
				if (this.alpha < this.maxAlpha) {
					borderPaint.setAlpha(this.alpha);
				} else {
					this.borderPaint.setAlpha(this.maxAlpha);
				}
				if (drawShadow) {
					canvas.drawRect(shadowRect, this.borderPaint);
				}
				break;
			case EDGE_SHAPE_PLAIN:
				if (!this.reversed) {
					innerEdge = width - this.offset;
				} else {
					innerEdge = width;
				}
				canvas.drawRect(new RectF(10.0F, 0.0F, innerEdge, height), this.fillPaint);
				break;
			case EDGE_SHAPE_ROUNDED_SQUARE:
				if (!this.reversed) {
					edge = width - this.offset;
				} else {
					edge = width;
				}
				canvas.drawRoundRect(new RectF(10.0F, 15.0F, edge - 10, height - 15), 40.0F, 40.0F, this.fillPaint);
				break;
			case EDGE_SHAPE_ROUNDED_CORNER:
				if (!this.reversed) {
					innerEdge = width - this.offset;
				} else {
					innerEdge = width;
				}
				// The oval is centred on x = innerEdge and spans -0.4 to 1.4 times the height.
				// Starting at -270° (the bottom) and sweeping 180° clockwise draws its left half,
				// filled up to the chord. With height 600 the oval runs from y -240 to 840.
				canvas.drawArc(new RectF(10.0F, -height * 4 / 10, (innerEdge - 5) * 2, height * 14 / 10), -270.0F, 180.0F, false, this.fillPaint);
				if (!this.reversed) {
					// Fills a band offset pixels tall lying directly below the bounds, spanning x
					// 0 to innerEdge.
					canvas.drawRect(new Rect(0, height, innerEdge, this.offset + height), this.fillPaint);
				}
				break;
			}
		} else {
			// shapes run along the vertical extent of the bounds
			RectF shadowRect = null;
			int innerEdge;
			int edge;
			switch (style) {
			case EDGE_SHAPE_SQUARE:
				Path path = new Path();
				if (!this.reversed) {
					// The same trapezoid and bar as the landscape case, turned on their side and
					// measured from the bottom. With height 1200 and offset 100, innerEdge is
					// 1100, the trapezoid spans y 550 to 1085 and the bar spans y 1085 to 1095.
					innerEdge = height - this.offset;
				} else {
					innerEdge = height;
				}
				path.moveTo(120.0F, innerEdge / 2);
				path.lineTo(width - 120, innerEdge / 2);
				path.lineTo(width - 30, innerEdge - 15);
				path.lineTo(30.0F, innerEdge - 15);
				path.close();
				canvas.drawPath(path, this.fillPaint);
				canvas.drawRect(new RectF(30.0F, innerEdge - 15, width - 30, innerEdge - 5), this.fillPaint);
				shadowRect = new RectF(30.0F, innerEdge - 15, width - 30, innerEdge - 5);
				if (this.alpha < this.maxAlpha) {
					borderPaint.setAlpha(this.alpha);
				} else {
					this.borderPaint.setAlpha(this.maxAlpha);
				}
				if (drawShadow) {
					canvas.drawRect(shadowRect, this.borderPaint);
				}
				break;
			case EDGE_SHAPE_PLAIN:
				if (!this.reversed) {
					edge = height - this.offset;
				} else {
					edge = height;
				}
				canvas.drawRect(new RectF(0.0F, 10.0F, width, edge), this.fillPaint);
				break;
			case EDGE_SHAPE_ROUNDED_SQUARE:
				if (!this.reversed) {
					innerEdge = height - this.offset;
				} else {
					innerEdge = height;
				}
				canvas.drawRoundRect(new RectF(15.0F, 10.0F, width - 15, innerEdge - 10), 40.0F, 40.0F, this.fillPaint);
				break;
			case EDGE_SHAPE_ROUNDED_CORNER:
				if (!this.reversed) {
					edge = height - this.offset;
				} else {
					edge = height;
				}
				// The oval is centred on y = edge and spans -0.4 to 1.4 times the width. Starting
				// at -180° (the left) and sweeping 180° clockwise draws its top half.
				canvas.drawArc(new RectF(-width * 4 / 10, 10.0F, width * 14 / 10, (edge - 5) * 2), -180.0F, 180.0F, false, this.fillPaint);
				// Here the band below the bounds is added when reversed, where the landscape case
				// adds it when not reversed.
				if (this.reversed) {
					canvas.drawRect(new Rect(0, height, width, this.offset + height), this.fillPaint);
				}
				break;
			}
		}
	}
	
	@Override
	public final void setAlpha(int alpha) {
		// Only stored here. Draw copies it onto the fill paint and uses it to cap the border
		// alpha.
		this.alpha = alpha;
		invalidateSelf();
	}
	
	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		// Only the fill paint gets the filter; the border line stays plain black.
		fillPaint.setColorFilter(colorFilter);
	}
	
	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
