/*
 * Draws the current progress as "N%" on top of the normal TextView content, in black anti-aliased
 * sans-serif, centered horizontally. The label size starts at the view's text size. setProgress
 * redraws at once, while setLabelSize takes effect only at the next draw.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {
    private int labelSize;
    private int progress;
    private TextPaint textPaint = new TextPaint();

    public ClearProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.labelSize = (int) getTextSize();
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public final void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // -16777216 is 0xFF000000, opaque black.
        this.textPaint.setColor(-16777216);
        this.textPaint.setTextSize((float) this.labelSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(Typeface.SANS_SERIF);
        int strWidth = (int) this.textPaint.measureText(this.progress + "%");
        String str = this.progress + "%";
        // Example: width 300 and text width 60 give x = 150 - 30 = 120.
        int precalcCx = cx - (strWidth / 2);
        float precalcCy = ((float) cy) * 1.5f;
        float f = ((float) this.labelSize) * 0.5f;
        // The baseline is 1.5 times the vertical center plus half the label size; height 200 and
        // label size 40 give 150 + 20 = 170.
        canvas.drawText(str, (float) precalcCx, f + precalcCy, this.textPaint);
    }
}
