package launcher.oolauncher.androidolauncher.kkwidget.freestyle.util;

import android.content.Context;

/**
 * Ring style (style 0, widget type 101): 4 to 12 apps evenly on a circle, the first at the top.
 */
public final class DefaultShapeStyle extends ResizableShapeStyle {

    public DefaultShapeStyle(Context context) {
        super(context);
    }

    @Override
    public Point getPoint(int index) {
        double angle = 2 * Math.PI * index / getCount() - Math.PI / 2;
        int radius = BOX * 2 / 5;
        return new Point(BOX / 2 + (int) (radius * Math.cos(angle)), BOX / 2 + (int) (radius * Math.sin(angle)));
    }

    @Override
    public int getMinCount() {
        return 4;
    }

    @Override
    public int getMaxCount() {
        return 12;
    }

    @Override
    public int getWidgetType() {
        return 101;
    }
}
