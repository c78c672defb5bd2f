package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

/**
 * A tile of the edit-mode Widgets and Wallpapers tabs: the preview image of a widget, shortcut or
 * wallpaper above its name (and a widget's size in cells). The preview is set once the page loader
 * has made it. The tile last pressed is the selected one until resetWidgetSelection.
 */
public class PagedViewWidget extends LinearLayout {
    /** Previews are dropped when a tile leaves the window (off while a page only moves). */
    private static boolean clearOnDetach = true;
    private static boolean releaseOnDetach = true;
    private static PagedViewWidget selectedWidget;

    /** The pages this tile can be dragged from (null: it only reacts to taps). */
    View owner;
    private ImageView preview;
    private TextView name;

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        preview = (ImageView) findViewById(R.id.widget_preview);
        name = (TextView) findViewById(R.id.widget_name);
    }

    /** Shows a system widget: its label and size in cells (span). */
    public void bindWidgetInfo(AppWidgetProviderInfo info, int[] span, BitmapCache cache) {
        setName(info.loadLabel(getContext().getPackageManager()), span[0], span[1]);
    }

    /** Shows a shortcut activity: its label. */
    public void bindResolveInfo(PackageManager packageManager, ResolveInfo info, BitmapCache cache) {
        setName(info.loadLabel(packageManager), 1, 1);
    }

    /** Shows one of the launcher's own widgets: its title and size in cells. */
    public void bindItem(WidgetInfo item, BitmapCache cache) {
        setName(GridSize.getTitle(getContext(), item), item.spanX, item.spanY);
    }

    private void setName(CharSequence label, int spanX, int spanY) {
        if (name != null) {
            name.setText(getContext().getString(R.string.widget_tile_name, label, spanX, spanY));
        }
    }

    /** Sets the preview image, fading it in when animate. */
    public void setPreviewDrawable(FastBitmapDrawable drawable, boolean animate) {
        if (preview == null) {
            return;
        }
        preview.setImageDrawable(drawable);
        if (animate) {
            preview.setAlpha(0f);
            preview.animate().alpha(1f).setDuration(150);
        }
    }

    /** Tints the preview (multiplied with color; white leaves it as it is). */
    public void setTint(int color) {
        if (preview != null) {
            preview.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    /** The size, in pixels, the preview is shown at. */
    public int[] getPreviewSize() {
        if (preview == null) {
            return new int[]{getWidth(), getHeight()};
        }
        return new int[]{preview.getWidth() - preview.getPaddingLeft() - preview.getPaddingRight(),
                preview.getHeight() - preview.getPaddingTop() - preview.getPaddingBottom()};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            resetWidgetSelection();
            selectedWidget = this;
            setSelected(true);
        }
        return super.onTouchEvent(event);
    }

    /** No tile is selected any more. */
    public static void resetWidgetSelection() {
        if (selectedWidget != null) {
            selectedWidget.setSelected(false);
            selectedWidget = null;
        }
    }

    public static void setClearOnDetach(boolean clear) {
        clearOnDetach = clear;
    }

    public static void setReleaseOnDetach(boolean release) {
        releaseOnDetach = release;
    }

    /** A tile taken off its page drops its preview, unless the page is only being moved. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clearOnDetach && releaseOnDetach && preview != null) {
            preview.setImageDrawable(null);
        }
        if (selectedWidget == this) {
            selectedWidget = null;
        }
    }
}
