package launcher.oolauncher.androidolauncher.kkwidget.freestyle.util;

import android.content.Context;

/**
 * Heart style (style 1, widget type 102): 8 to 16 apps spread along a heart curve
 * (x = 16 sin³t, y = 13 cos t − 5 cos 2t − 2 cos 3t − cos 4t), the first at the top notch.
 */
public final class AlternateShapeStyle extends ResizableShapeStyle {

    public AlternateShapeStyle(Context context) {
        super(context);
    }

    @Override
    public Point getPoint(int index) {
        double t = 2 * Math.PI * index / getCount();
        double x = 16 * Math.pow(Math.sin(t), 3);
        double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
        // The curve spans x -16..16 and y -17..12; it is fitted into 80 % of the box.
        double unit = BOX * 0.8 / 34;
        return new Point(BOX / 2 + (int) (x * unit), BOX / 2 - (int) ((y + 2.5) * unit));
    }

    @Override
    public int getMinCount() {
        return 8;
    }

    @Override
    public int getMaxCount() {
        return 16;
    }

    @Override
    public int getWidgetType() {
        return 102;
    }
}
