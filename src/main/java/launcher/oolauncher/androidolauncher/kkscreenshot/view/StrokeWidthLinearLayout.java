/*
 * Builds a horizontal row of 40 dp cells, one per entry of WIDTHS_DP. Each cell centres a grey dot
 * whose diameter is the pen width in pixels, and is tagged with that width. A tap on a cell passes
 * the width to the StrokeWidthListener, if one is set, and then hides the row.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Row of pen widths shown over the screenshot editor, each drawn as a dot of that width; a tap
 * reports the width in pixels to the StrokeWidthListener.
 */
public class StrokeWidthLinearLayout extends LinearLayout implements View.OnClickListener {

    /** Pen widths offered, in dp. */
    static final int[] WIDTHS_DP = {2, 4, 8, 12, 16};

    private StrokeWidthListener listener;

    public StrokeWidthLinearLayout(Context context) {
        this(context, null);
    }

    public StrokeWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // At density 1.5 each cell is 60 px square. The widths become 3, 6, 12, 18 and 24 px, so
        // even the widest dot fits.
        int size = (int) (40 * density);
        for (int widthDp : WIDTHS_DP) {
            // The value is truncated to whole pixels and kept at least 1, so a very low density
            // cannot give a zero-width dot or pen.
            int width = Math.max(1, (int) (widthDp * density));
            FrameLayout cell = new FrameLayout(context);
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.DKGRAY);
            dot.setBackground(shape);
            cell.addView(dot, new FrameLayout.LayoutParams(width, width, Gravity.CENTER));
            // The tag is on the cell, not the dot, so a tap anywhere in the cell reports the
            // width. The width is in pixels, not dp.
            cell.setTag(width);
            cell.setOnClickListener(this);
            addView(cell, new LayoutParams(size, size));
        }
    }

    public void setStrokeWidthListener(StrokeWidthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onStrokeWidthChanged((Integer) v.getTag());
        }
        // The row hides after any pick, even when no listener is set.
        setVisibility(GONE);
    }
}
