/*
 * Scales each color channel by its own balance value, then draws through the parent's channel
 * matrix.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.filter.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ColorBalanceFilter extends ChannelFilter {
	
	private int red;
	
	private int green;
	
	private int blue;
	
	public ColorBalanceFilter() { 
		red = 0;
		green = 0;
		blue = 0;
	}
	
	public ColorBalanceFilter(int red, int green) { 
		this.red = 0;
		this.green = 0;
		this.blue = 0;
		if(red < -100 || red > 100)
			throw new IllegalArgumentException("Argument 'red' must between -100 and 100!");
		this.red = red;
		this.green = 0;
		if(green < -100 || green > 100)
			throw new IllegalArgumentException("Argument 'blue' must between -100 and 100!");
		this.blue = green;
	}
	
	@Override
	public final Bitmap applyTo(Canvas canvas, Bitmap bitmap)
	{
		// A balance value becomes a percentage through value / 2 + 100 with integer division. So
		// 100 gives 150 (x1.5), -100 gives 50 (x0.5), and -1 gives 100. All three rows are set on
		// every call because the parent clears its matrix after each draw.
		setRed((red / 2) + 100, 0, 0);
		setGreen(0, (green / 2) + 100, 0);
		setBlue(0, 0, (blue / 2) + 100);
		return super.applyTo(canvas, bitmap);
	}
	
	
}
