/*
 * Maps an integer selector to a new ShapeStyle: 1 gives an AlternateShapeStyle, 0 gives a
 * DefaultShapeStyle, and any other value returns null.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle.util;

import android.content.Context;

public final class ShapeStyleFactory {

	public static ShapeStyle create(Context context, int data) {
		ShapeStyle iItemStyle = null;
		
		switch (data) {
			case 1:
				iItemStyle = new AlternateShapeStyle(context);
				break;
			case 0:
				iItemStyle = new DefaultShapeStyle(context);
				break;
			default:
				break;
		}
		return iItemStyle;
	}
}
