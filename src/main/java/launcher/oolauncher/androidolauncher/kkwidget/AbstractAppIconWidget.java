/*
 * Builds a launcher-style app icon inside a widget. The constructor inflates R.layout.application,
 * takes its first child as a BubbleTextView and fills it from a placeholder ShortcutInfo that
 * launches ClearAdDialogActivity. It then applies the saved label settings. onMeasure makes the
 * icon view fill the measured size, centres the icon within the cell height and, when a subclass
 * has set iconFrame, sizes and places that frame over the icon's top drawable. updateSize
 * re-squares iconFrame after the base class resizes the widget.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;
import launcher.oolauncher.androidolauncher.launcher.BubbleTextView;
import launcher.oolauncher.androidolauncher.launcher.DeviceProfile;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.ShortcutInfo;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public abstract class AbstractAppIconWidget extends BaseWidget {
    /**
     * Optional overlay matched to the icon; it stays null unless a subclass assigns it, and both
     * sizing methods skip it while null.
     */
    protected View iconFrame;
    protected BubbleTextView iconView;
    protected Context context;

    public AbstractAppIconWidget(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.application, this);
        iconView = (BubbleTextView) getChildAt(0);
        ShortcutInfo appInfo = new ShortcutInfo();
        appInfo.title = getLabel();
        // A 1×1 placeholder bitmap gives applyFromAppInfo an icon to apply.
        appInfo.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
        // Explicit MAIN/LAUNCHER intent aimed at ClearAdDialogActivity in this app's own package.
        appInfo.intent = new Intent("android.intent.action.MAIN");
        appInfo.intent.addCategory("android.intent.category.LAUNCHER");
        appInfo.intent.setComponent(new ComponentName(this.context, ClearAdDialogActivity.class.getName()));
        iconView.applyFromAppInfo(appInfo, 1);
        Context ctx = this.context;
        // Hidden labels suppress the text entirely; otherwise only the configured colour is
        // applied.
        if (SettingsHelper.isIconLabelHidden(ctx)) {
            iconView.setTextVisible(false);
        } else {
            iconView.setTextColor(SettingsHelper.getIconLabelColor(ctx));
        }
    }

    /**
     * Runs from the base constructor, so an override runs before the subclass's own field
     * initializers; the base returns a null title.
     */
    public String getLabel() {
        return null;
    }

    @Override
    public final void updateSize(Object paramObject, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.updateSize(paramObject, paramInt1, paramInt2, paramInt3, paramInt4);
        if (this.iconFrame != null) {
            // Index 1 of getCompoundDrawables is the top drawable, so the icon view must have one;
            // its bounds width becomes the square side of the frame.
            int i = this.iconView.getCompoundDrawables()[1].getBounds().width();
            ViewGroup.LayoutParams localLayoutParams = this.iconFrame.getLayoutParams();
            localLayoutParams.width = i;
            localLayoutParams.height = i;
            this.iconFrame.setLayoutParams(localLayoutParams);
        }
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        // The spec sizes are used whatever the spec mode, so the widget always takes the full
        // offered size.
        int i = View.MeasureSpec.getSize(paramInt1);
        int j = View.MeasureSpec.getSize(paramInt2);
        setMeasuredDimension(i, j);
        LauncherApp launcherApp = LauncherApp.getInstance();
        DeviceProfile localDeviceProfile1 = launcherApp.getInvariantDeviceProfile().getDeviceProfile();
        DeviceProfile localDeviceProfile2 = launcherApp.getInvariantDeviceProfile().getDeviceProfile();
        // Content height is capped at one cell height, so a widget taller than a cell still
        // centres a cell-sized icon.
        int k = Math.min(getMeasuredHeight(), localDeviceProfile1.cellHeight);
        ViewGroup.LayoutParams localLayoutParams = this.iconView.getLayoutParams();
        localLayoutParams.width = i;
        localLayoutParams.height = j;
        // Top padding is half the spare height, clamped at 0: a height of 200 with a cellHeight of
        // 150 gives 25, and a height of 120 gives 0.
        int m = (int) Math.max(0.0F, (localLayoutParams.height - k) / 2.0F);
        // Side padding is half the edge margin, truncated: an edgeMargin of 15 gives 7.
        int n = (int) (localDeviceProfile2.edgeMargin / 2.0F);
        String str = Build.BRAND;
        if (TextUtils.equals("launcher.oolauncher.androidolauncher", "com.launcher.gsl"))
            if ((SettingsHelper.isIconOffsetEnabled(getContext())) && ((TextUtils.equals(str, "HONOR")) || (TextUtils.equals(str, "Huawei")))) {
                // Lifts the icon 3 dp higher on HONOR or Huawei devices when the icon offset
                // setting is on; m may go negative.
                m -= IconUtils.dpToPx(3.0F, getResources().getDisplayMetrics());
            }
        this.iconView.setPadding(n, m, n, 0);
        // 1073741824 is MeasureSpec.EXACTLY, so the icon view is forced to exactly the widget's
        // size.
        int i1 = View.MeasureSpec.makeMeasureSpec(localLayoutParams.width, 1073741824);
        int i2 = View.MeasureSpec.makeMeasureSpec(localLayoutParams.height, 1073741824);
        this.iconView.measure(i1, i2);
        if (this.iconFrame != null) {
            FrameLayout.LayoutParams localLayoutParams2 = (FrameLayout.LayoutParams) this.iconFrame.getLayoutParams();
            // Gravity 1 is CENTER_HORIZONTAL; the top margin puts the frame 1 dp above the icon's
            // top padding.
            localLayoutParams2.gravity = 1;
            localLayoutParams2.topMargin = (m - IconUtils.dpToPx(1.0F, getResources().getDisplayMetrics()));
            int i3 = this.iconView.getCompoundDrawables()[1].getBounds().width();
            // MATCH_PARENT (-1) is replaced by the icon drawable width, so the frame stays
            // icon-sized; explicit sizes are kept.
            int i4 = View.MeasureSpec.makeMeasureSpec(localLayoutParams2.width == -1 ? i3 : localLayoutParams2.width,
                    1073741824);
            int i5 = View.MeasureSpec.makeMeasureSpec(localLayoutParams2.height == -1 ? i3 : localLayoutParams2.height,
                    1073741824);
            this.iconFrame.measure(i4, i5);
        }
    }
}
