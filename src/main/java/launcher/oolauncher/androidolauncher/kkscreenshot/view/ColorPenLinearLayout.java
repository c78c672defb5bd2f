/*
 * Builds a horizontal row with one round swatch per entry of COLORS, each tagged with its colour.
 * Any swatch tap passes that colour to the ColorPickListener, if one is set, and then hides the
 * whole row.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of pen colour swatches shown over the screenshot editor; a tap reports the colour to the
 * ColorPickListener.
 */
public class ColorPenLinearLayout extends LinearLayout implements View.OnClickListener {

    /** Pen colours offered, left to right. */
    static final int[] COLORS = {Color.RED, Color.rgb(0xff, 0x98, 0x00), Color.YELLOW, Color.GREEN,
            Color.rgb(0x21, 0x96, 0xf3), Color.MAGENTA, Color.WHITE, Color.BLACK};

    private ColorPickListener listener;

    public ColorPenLinearLayout(Context context) {
        this(context, null);
    }

    public ColorPenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Each swatch is 32 dp square, with margins of a quarter of that. At density 2 the size is
        // 64 px, the margin 16 px and the grey ring 16/4+1 = 5 px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int margin = size / 4;
        for (int color : COLORS) {
            View swatch = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            dot.setStroke(margin / 4 + 1, Color.GRAY);
            swatch.setBackground(dot);
            // The colour is boxed into an Integer tag, which onClick unboxes, so a single listener
            // serves every swatch.
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(swatch, lp);
        }
    }

    public void setColorPickListener(ColorPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onColorChanged((Integer) v.getTag());
        }
        // The row hides after any pick, even when no listener is set.
        setVisibility(GONE);
    }
}
