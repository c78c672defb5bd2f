package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * One app of the drawer (and of the edit-mode Apps tab): its icon above its label, in the drawer
 * icon and label sizes and colour. An app promoted by an ad can carry the "AD" mark; the item the
 * drawer points at is shown highlighted.
 */
public class PagedViewIcon extends TextView implements SelectableView {
    /** Background of a highlighted icon: translucent white. */
    private static final int HIGHLIGHT_COLOR = 0x40FFFFFF;

    private Bitmap icon;
    private boolean adMarkVisible;
    private boolean highlighted;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows a drawer app; the drawer handles its taps. */
    public void applyFromAppInfo(AppInfo info, AppsCustomizePagedView view) {
        show(info, info.iconBitmap, info.title);
    }

    /** Shows an app of the edit-mode Apps tab (owner: the edit-mode pages, which handle its taps). */
    public void bind(AppInfo info, View owner) {
        show(info, info.iconBitmap, info.title);
    }

    /**
     * Shows a promoted app: its downloaded icon (or none until it arrives) and its label. The ad
     * keeps a link to this view so the icon is redrawn when the image is loaded.
     */
    public void applyFromAdInfo(AdAppInfo info, AppsCustomizePagedView view) {
        info.setIconView(this);
        bindAppInfo(info, view);
    }

    /** Redraws a promoted app from its current icon and label (called when its icon arrives). */
    public void bindAppInfo(AdAppInfo info, AppsCustomizePagedView view) {
        CharSequence label = info.label != null && info.label.length() > 0 ? info.label : info.title;
        show(info, info.iconBitmap, label);
    }

    /** Drops the link an ad kept to this (recycled) view and its "AD" mark. */
    public void clearAdState() {
        Object tag = getTag();
        if (tag instanceof AdAppInfo) {
            ((AdAppInfo) tag).setIconView(null);
        }
        adMarkVisible = false;
    }

    /** Shows or hides the "AD" mark drawn on the icon. */
    public void setAdMarkVisible(boolean visible) {
        if (adMarkVisible != visible) {
            adMarkVisible = visible;
            applyIcon();
        }
    }

    /** Clears the highlight. */
    public void deselect() {
        setHighlighted(false);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        setBackgroundColor(highlighted ? HIGHLIGHT_COLOR : 0);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    private void show(ItemInfo info, Bitmap bitmap, CharSequence label) {
        icon = bitmap;
        Context context = getContext();
        float textScale = SettingsHelper.getDrawerTextSize(context);
        setText(textScale > 0 ? label : null);
        if (textScale > 0) {
            // the label size of the device profile, which carries the theme-wide text size
            setTextSize(TypedValue.COMPLEX_UNIT_PX, LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().textSizePx * textScale);
        }
        // the label font chosen in the theme settings (none: the system font stays), as the desktop's labels take it
        if (FontScanner.getTypeface(context) != null) {
            setTypeface(FontScanner.getTypeface(context), FontScanner.getTypefaceStyle(context));
        }
        boolean twoLines = SettingsHelper.isDrawerLabelTwoLines(context);
        setSingleLine(!twoLines);
        setMaxLines(twoLines ? 2 : 1);
        setTextColor(SettingsHelper.getIconLabelColor(context));
        setTag(info);
        applyIcon();
    }

    /** Sets the icon, scaled by the drawer icon size setting, with the "AD" mark when shown. */
    private void applyIcon() {
        if (icon == null) {
            setCompoundDrawables(null, null, null, null);
            return;
        }
        Context context = getContext();
        Bitmap shown = adMarkVisible ? IconUtils.createAdIcon(context, icon) : icon;
        Drawable drawable = IconUtils.createIconDrawable(context, shown, BubbleTextView.ICON_STYLE_DESKTOP);
        float scale = SettingsHelper.getDrawerIconScale(context);
        int size = (int) (drawable.getBounds().width() * scale);
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawables(null, drawable, null, null);
    }
}
