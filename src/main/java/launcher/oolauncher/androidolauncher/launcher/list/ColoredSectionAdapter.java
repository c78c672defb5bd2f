/*
 * Section adapter whose pinned header is a TextView showing the current section's title in the
 * colours given to setHeaderColors, faded by the alpha the list passes in.
 */
package launcher.oolauncher.androidolauncher.launcher.list;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

public abstract class ColoredSectionAdapter extends SectionIndexAdapter
{

    private int backgroundColor;
    private int textColor;

    public ColoredSectionAdapter()
    {
    }

    /** Sets the colours the pinned header is drawn in. */
    protected final void setHeaderColors(int background, int text)
    {
        backgroundColor = background;
        textColor = text;
    }

    @Override
    public final void configureHeaderView(View view, int i, int j)
    {
        TextView textview = (TextView)view;
        int k = getSectionForPosition(i);
        Object aobj[] = getSections();
        if(aobj != null && aobj.length != 0)
            textview.setText(getSectionTitle(k));
        // Views before API 11 have no setAlpha, so the alpha is folded into both colours. At j=128
        // each colour keeps its red, green and blue with alpha 128, and at 255 the colours are
        // used unchanged.
        if(Build.VERSION.SDK_INT < 11)
        {
            if(j == 255)
            {
                textview.setBackgroundColor(backgroundColor);
                textview.setTextColor(textColor);
            } else
            {
                textview.setBackgroundColor(Color.argb(j, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)));
                textview.setTextColor(Color.argb(j, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            }
        } else
        {
            textview.setBackgroundColor(backgroundColor);
            textview.setTextColor(textColor);
            // Alpha 0–255 maps to 0.0–1.0; for example, 153 gives 0.6.
            textview.setAlpha(((float)j) / 255F);
        }
    }

    @Override
    public final CharSequence getSectionTitle(int i)
    {
        // i must be an index into getSections(); the title is that section object's text.
        return getSections()[i].toString();
    }
}
