/*
 * A single label in the store's tab bar: a title text and an underline image inflated from
 * theme_tab_item. setSelected recolours both, with the primary colour when selected and fixed
 * greys otherwise. getId reports the tab index given to the first constructor instead of a view
 * id.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public class ThemeTabItem extends FrameLayout {

    private Context context;

    private String title;

    /**
     * The M text view.
     */
    private TextView titleView;

    /**
     * The M image view.
     */
    private ImageView lineView;
    private int tabId;

    /**
     * @param context the context
     * @param tabId   the tab id
     * @param title   the title
     */
    public ThemeTabItem(Context context, int tabId, String title) {
        super(context);
        this.context = context;
        this.tabId = tabId;
        this.title = title;
        initViews();
    }

    /**
     * @param context the context
     * @param attrs   the attrs
     */
    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * context must be set before this runs; with the attribute constructors title is still null
     * when it is shown, and tabId stays 0.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.theme_tab_item, this, true);
        titleView = (TextView) findViewById(R.id.textview);
        titleView.setText(title);
        lineView = (ImageView) findViewById(R.id.imageview);
    }

    /**
     * MULTIPLY multiplies the drawable's pixels by the colour, so the line is tinted rather than
     * filled with a flat colour.
     */
    private static void tintBackground(final ImageView imageView, final int color) {
        Drawable drawable = imageView.getBackground();
        drawable.clearColorFilter();
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getId() {
        return tabId;
    }

    @Override
    public void setSelected(boolean paramBoolean) {
        if (paramBoolean) {
            int color = getResources().getColor(R.color.colorPrimary);
            titleView.setTextColor(color);
            // The background is reloaded before tinting in both branches, so each state starts
            // from the resource's own colours.
            lineView.setBackgroundResource(R.drawable.tab_item_line);
            tintBackground(lineView, color);
        } else {
            titleView.setTextColor(0xff9a9a9a);
            lineView.setBackgroundResource(R.drawable.tab_item_line);
            tintBackground(lineView, 0xffd7d7d7);
        }
    }
}
