/*
 * Shows up to five recent apps as icon slots on a sidebar page and launches the one tapped. The
 * list arrives in the constructor and again through setRecentApps, which RecentAppsLoader calls on
 * the main thread. Both paths go through refresh, which clears every slot and then fills them from
 * the list. Icons come from the launcher's IconProvider first and the PackageManager second, with
 * a fixed fallback drawable when neither works. A successful launch sends message code 4097 to the
 * owner's handler.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.IconProvider;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public final class RecentAppsPageView extends LinearLayout implements View.OnClickListener {
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private LinearLayout layout5;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private ImageView icon5;
    /**
     * Package-private, and fetched again in loadIcon if it is null.
     */
    IconProvider iconProvider;

    /**
     * Raw list of ResolveInfo; slot n shows and launches element n-1. It must not be null, since
     * refresh calls size() on it.
     */
    private ArrayList recentApps;

    private Context context;
    private Handler handler;
    private View rootView;


    public RecentAppsPageView(Context context, ArrayList recentApps, Handler handler) {
        super(context);
        this.context = context;
        this.recentApps = recentApps;
        this.handler = handler;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.siding_bar_recentapps_childview_first, this);
        layout1 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout1);
        layout2 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout2);
        layout3 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout3);
        layout4 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout4);
        layout5 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout5);

        icon1 = (ImageView) rootView.findViewById(R.id.recent_app_img1);
        icon2 = (ImageView) rootView.findViewById(R.id.recent_app_img2);
        icon3 = (ImageView) rootView.findViewById(R.id.recent_app_img3);
        icon4 = (ImageView) rootView.findViewById(R.id.recent_app_img4);
        icon5 = (ImageView) rootView.findViewById(R.id.recent_app_img5);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);

        iconProvider = LauncherApp.getInstance().getIconProvider();

        refresh();
    }

    /**
     * Resets every slot to no icon and not clickable before filling, so slots beyond the new list
     * size do not keep the previous app.
     */
    private void refresh() {
        setIcon(icon1, null);
        setIcon(icon2, null);
        setIcon(icon3, null);
        setIcon(icon4, null);
        setIcon(icon5, null);
        layout1.setClickable(false);
        layout2.setClickable(false);
        layout3.setClickable(false);
        layout4.setClickable(false);
        layout5.setClickable(false);
        // Capped at five slots. A list of 8 fills slots 5 to 1 from elements 4 to 0. A list of 3
        // enters at case 3 and fills slots 3, 2 and 1, leaving 4 and 5 empty. A list of 0 matches
        // no case and leaves the page blank.
        int number = recentApps.size();
        if (number > 5) {
            number = 5;
        }
        // Loaded once per refresh and shared by every slot that needs it.
        Drawable fallback = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);

        Drawable icon;
        ResolveInfo rInfo = null;
        // intentional fall-through: each case also fills all lower slots
        switch (number) {
            case 5:
                layout5.setClickable(true);
                rInfo = (ResolveInfo) recentApps.get(4);
                icon = loadIcon(rInfo);
                setIconOrFallback(icon5, icon, fallback);
            case 4:
                layout4.setClickable(true);
                rInfo = (ResolveInfo) recentApps.get(3);
                icon = loadIcon(rInfo);
                setIconOrFallback(icon4, icon, fallback);
            case 3:
                layout3.setClickable(true);
                rInfo = (ResolveInfo) recentApps.get(2);
                icon = loadIcon(rInfo);
                setIconOrFallback(icon3, icon, fallback);
            case 2:
                layout2.setClickable(true);
                rInfo = (ResolveInfo) recentApps.get(1);
                icon = loadIcon(rInfo);
                setIconOrFallback(icon2, icon, fallback);
            case 1:
                layout1.setClickable(true);
                rInfo = (ResolveInfo) recentApps.get(0);
                icon = loadIcon(rInfo);
                setIconOrFallback(icon1, icon, fallback);
            default:
                break;
        }
    }

    /**
     * Returns null for a null entry or when both sources fail; setIconOrFallback then shows the
     * fallback.
     */
    private Drawable loadIcon(ResolveInfo rInfo) {
        if (rInfo == null) {
            return null;
        }
        if (iconProvider == null) {
            iconProvider = LauncherApp.getInstance().getIconProvider();
        }
        Drawable icon = iconProvider.getIcon(rInfo);
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            try {
                icon = rInfo.loadIcon(pm);
            } catch (Exception ignored) {
                icon = null;
            }
        }
        return icon;
    }

    @SuppressWarnings("deprecation")
    private static void setIcon(ImageView view, Drawable drawable) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * A recycled bitmap cannot be drawn, so such an icon is replaced by the fallback. A null icon,
     * or any exception while checking, also ends in the fallback.
     */
    private static void setIconOrFallback(ImageView view, Drawable icon, Drawable fallback) {
        if (view != null) {
            try {
                if (icon != null) {
                    if (icon instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                        if (bitmap.isRecycled()) {
                            setIcon(view, fallback);
                        } else {
                            setIcon(view, icon);
                        }
                    } else {
                        setIcon(view, icon);
                    }
                } else {
                    setIcon(view, fallback);
                }
            } catch (Exception e) {
                setIcon(view, fallback);
            }
        }
    }

    private void sendUpdateMessage() {
        if (handler != null) {
            handler.obtainMessage(4097).sendToTarget();
        }
    }

    /**
     * Replaces the list and redraws at once; RecentAppsLoader calls it only when the top package
     * has changed.
     */
    public void setRecentApps(ArrayList recentApps) {
        this.recentApps = recentApps;
        refresh();
    }


    @Override
    public void onClick(View v) {
        if (v == layout1) {
            try {
                AppUtils.launchApp(this.context, ((ResolveInfo) recentApps.get(0)).activityInfo.packageName,
                        ((ResolveInfo) recentApps.get(0)).activityInfo.name);
                sendUpdateMessage();
            } catch (Exception ignored) {

            }
            EventLogger.logEvent(this.context, "Sidebar", "Recent1 + Fav");
        }
        if (v == layout2) {
            try {
                AppUtils.launchApp(this.context, ((ResolveInfo) recentApps.get(1)).activityInfo.packageName,
                        ((ResolveInfo) recentApps.get(1)).activityInfo.name);
                sendUpdateMessage();
            } catch (Exception ignored) {

            }
            EventLogger.logEvent(this.context, "Sidebar", "Recent2 + Fav");
        }
        if (v == layout3) {
            try {
                AppUtils.launchApp(this.context, ((ResolveInfo) recentApps.get(2)).activityInfo.packageName,
                        ((ResolveInfo) recentApps.get(2)).activityInfo.name);
                sendUpdateMessage();
            } catch (Exception ignored) {

            }
            EventLogger.logEvent(this.context, "Sidebar", "Recent3 + Fav");
        }
        if (v == layout4) {
            try {
                AppUtils.launchApp(this.context, ((ResolveInfo) recentApps.get(3)).activityInfo.packageName,
                        ((ResolveInfo) recentApps.get(3)).activityInfo.name);
                sendUpdateMessage();
            } catch (Exception ignored) {

            }
            EventLogger.logEvent(this.context, "Sidebar", "Recent4 + Fav");
        }
        if (v == layout5) {
            try {
                AppUtils.launchApp(this.context, ((ResolveInfo) recentApps.get(4)).activityInfo.packageName,
                        ((ResolveInfo) recentApps.get(4)).activityInfo.name);
                sendUpdateMessage();
            } catch (Exception ignored) {

            }
            EventLogger.logEvent(this.context, "Sidebar", "Recent5 + Fav");
        }
    }
}
