package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.ad.AdShortcutInfo;

/**
 * An app icon with its label under it, used for desktop, dock and folder shortcuts, drawer and
 * search rows and the one-icon widgets. It can carry an unread count badge and a "new" dot.
 */
public class BubbleTextView extends TextView {
    /** Icon style handed to IconUtils.createIconDrawable for desktop and drawer icons. */
    static final int ICON_STYLE_DESKTOP = 1;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor;
    private boolean textVisible = true;
    private int badgeCount;
    private boolean newApp;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColor = getCurrentTextColor();
        setShadowsEnabled(Launcher.sShadowsEnabled);
    }

    /** Shows a desktop shortcut: its icon drawn in the given icon style, its title and its tag. */
    public void applyFromAppInfo(ShortcutInfo info, int iconStyle) {
        Bitmap icon = info.getIcon(LauncherApp.getInstance() != null ? LauncherApp.getInstance().getIconProvider() : null);
        setCompoundDrawables(null, IconUtils.createIconDrawable(getContext(), icon, iconStyle), null, null);
        setText(info.title);
        setTag(info);
    }

    /** Shows an app of the drawer or of a search result. */
    public void applyFromAppInfo(AppInfo info) {
        setCompoundDrawables(null, IconUtils.createIconDrawable(getContext(), info.iconBitmap, ICON_STYLE_DESKTOP), null, null);
        setText(info.title);
        setTag(info);
    }

    /** Shows an ad shortcut; its icon is replaced when the ad image arrives. */
    public void applyItem(AdShortcutInfo info, IconProvider iconProvider) {
        info.bindView(this);
        setCompoundDrawables(null, IconUtils.createIconDrawable(getContext(), info.getIcon(iconProvider), ICON_STYLE_DESKTOP), null, null);
        setText(info.title);
        setTag(info);
    }

    /** Shows a bitmap and a label that are not an item (contact widget). */
    public void setIconAndText(Bitmap icon, String text) {
        setCompoundDrawables(null, IconUtils.createIconDrawable(getContext(), icon, ICON_STYLE_DESKTOP), null, null);
        setText(text);
    }

    /** Hides the label by drawing it transparent, so the icon keeps its place. */
    public void setTextVisible(boolean visible) {
        if (textVisible == visible) {
            return;
        }
        textVisible = visible;
        super.setTextColor(visible ? textColor : Color.TRANSPARENT);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(textVisible ? color : Color.TRANSPARENT);
    }

    /** A dark shadow under the label keeps it readable on light wallpapers. */
    public void setShadowsEnabled(boolean enabled) {
        if (enabled) {
            setShadowLayer(4.0f, 0.0f, 1.0f, 0xCC000000);
        } else {
            setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
    }

    /** Sets the unread count drawn at the icon's top right; 0 removes it. */
    public void setBadgeCount(int count) {
        if (badgeCount != count) {
            badgeCount = count;
            invalidate();
        }
    }

    /** The unread count drawn on the icon, 0 when none. */
    public int getBadgeCount() {
        return badgeCount;
    }

    /** Marks the app as newly installed: a dot is drawn at the icon's top left. */
    public void setNewApp(boolean newApp) {
        if (this.newApp != newApp) {
            this.newApp = newApp;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount <= 0 && !newApp) {
            return;
        }
        Drawable icon = getCompoundDrawables()[1];
        int iconWidth = icon != null ? icon.getBounds().width() : getWidth() / 2;
        // the view's content is scrolled (a one-line label centred in a wide layout): the marks go where it shows
        float left = getScrollX() + (getWidth() - iconWidth) / 2f;
        float top = getScrollY() + getPaddingTop();
        float radius = Math.max(6f, getTextSize() * 0.6f);
        if (newApp) {
            badgePaint.setColor(0xFF33B5E5);
            canvas.drawCircle(left + radius / 2f, top + radius / 2f, radius / 2f, badgePaint);
        }
        if (badgeCount > 0) {
            float cx = left + iconWidth - radius / 2f;
            float cy = top + radius / 2f;
            badgePaint.setColor(0xFFE53935);
            canvas.drawCircle(cx, cy, radius, badgePaint);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setTextSize(radius * 1.1f);
            badgePaint.setTextAlign(Paint.Align.CENTER);
            String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
            canvas.drawText(text, cx, cy - (badgePaint.descent() + badgePaint.ascent()) / 2f, badgePaint);
        }
    }
}
