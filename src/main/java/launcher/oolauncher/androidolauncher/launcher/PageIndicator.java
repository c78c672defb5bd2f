/*
 * PagedView's updatePageIndicator calls update with the page being scrolled to and the page count.
 * update grows or trims a centred horizontal row of ImageViews to that count, then sets each
 * marker's alpha.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page markers under a PagedView: one marker per page, the current one opaque and the
 * others faded.
 */
public class PageIndicator extends LinearLayout {
    private static final float INACTIVE_ALPHA = 0.4f;
    private final PageIndicatorIcon markerIcon = new PageIndicatorIcon();
    /**
     * Stays -1 until the first update; a current outside 0..count-1 leaves every marker at 0.4.
     */
    private int activePage = -1;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows count markers with the one at current marked.
     */
    public void update(int current, int count) {
        // Markers beyond count are removed from the end, so a count of 0 empties the row.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        // 3 dp per side, truncated: at density 2.5 that is 7 px, so neighbours sit 14 px apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        while (getChildCount() < count) {
            ImageView marker = new ImageView(getContext());
            marker.setImageResource(markerIcon.indicatorRes);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(marker, lp);
        }
        activePage = current;
        // Every marker's alpha is set, so the previously active one fades again.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == activePage ? 1.0f : INACTIVE_ALPHA);
        }
    }
}
