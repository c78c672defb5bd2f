/*
 * Mutable pair of integer coordinates whose public fields are set by the constructor.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle.util;

public final class Point {
	public Point(int xPoint, int yPoint) {
		x = xPoint;
		y = yPoint;
	}
	
	public int x;
	public int y;

}
