/*
 * TextView that paints its background stretched over its full bounds and then draws its own bold
 * text, centred horizontally, in place of TextView's usual text drawing.
 */
package launcher.oolauncher.androidolauncher.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeaderTextView extends TextView
{

    private Paint paint;

    public HeaderTextView(Context context)
    {
        super(context);
    }

    public HeaderTextView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public HeaderTextView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    public HeaderTextView(Context context, AttributeSet attributeset, int i, int j)
    {
        super(context, attributeset, i, j);
    }

    public void draw(Canvas canvas)
    {
        Drawable drawable = getBackground();
        drawable.setBounds(new Rect(0, 0, getWidth(), getHeight()));
        drawable.draw(canvas);
        super.draw(canvas);
    }

    /**
     * The Paint is created in onFinishInflate, so this view must come from layout inflation before
     * it draws. The text x is (width − textWidth) / 2, for example 70 for 60px of text in a 200px
     * view, and y = height/2 serves as the baseline.
     */
    protected void onDraw(Canvas canvas)
    {
        String s = getText().toString();
        paint.setColor(getTextColors().getDefaultColor());
        paint.setTextSize(getTextSize());
        int k = (int)paint.measureText(s);
        int i = getWidth();
        int j = getHeight();
        canvas.drawText(s, (i - k) / 2, j / 2, paint);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        paint = new Paint();
        paint.setFakeBoldText(true);
    }
}
