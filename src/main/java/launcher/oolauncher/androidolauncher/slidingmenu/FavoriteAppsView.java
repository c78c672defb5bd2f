/*
 * Shows up to nine favorite apps as icon slots in two rows of five, with one slot turned into an
 * add button. The constructor binds the ten slot layouts and image views, then calls
 * refreshFavoriteApps. That method clears every slot, fills slots 1 to count from favoriteApps,
 * puts placeholders in the remaining app slots of the visible rows and picks slot 5 or 10 as the
 * add button. updateApps swaps the list and redraws. onClick either launches the app behind a slot
 * or starts the add flow, and after a successful launch or a broadcast add it posts a message to
 * the optional handler.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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

public final class FavoriteAppsView extends LinearLayout implements View.OnClickListener {

    /**
     * The type of this context decides the add flow in onClick: an Activity gets a dialog, while
     * any other context launches the launcher and broadcasts instead.
     */
    Context context;
    private View rootView;
    private LinearLayout secondRow;
    /**
     * Holds ResolveInfo entries in display order. It must be non-null because refreshFavoriteApps
     * reads its size, and only the first nine entries are ever shown.
     */
    ArrayList favoriteApps;
    /**
     * The list string is passed as-is to the chooser through AddAppsClickListener and to the add
     * broadcast. It is not parsed in this class.
     */
    String extraStrings;
    /**
     * May be null, in which case notifyHandler sends nothing.
     */
    private Handler handler;

    private LinearLayout favoriteAppLayout1;
    private LinearLayout favoriteAppLayout2;
    private LinearLayout favoriteAppLayout3;
    private LinearLayout favoriteAppLayout4;
    private LinearLayout favoriteAppLayout5;
    private LinearLayout favoriteAppLayout6;
    private LinearLayout favoriteAppLayout7;
    private LinearLayout favoriteAppLayout8;
    private LinearLayout favoriteAppLayout9;
    private LinearLayout favoriteAppLayout10;
    /**
     * Holds whichever of slot 5 or slot 10 currently acts as the add button. It is reset on every
     * refresh and compared by identity in onClick.
     */
    private LinearLayout addAppLayout;

    private ImageView favoriteAppImage1;
    private ImageView favoriteAppImage2;
    private ImageView favoriteAppImage3;
    private ImageView favoriteAppImage4;
    private ImageView favoriteAppImage5;
    private ImageView favoriteAppImage6;
    private ImageView favoriteAppImage7;
    private ImageView favoriteAppImage8;
    private ImageView favoriteAppImage9;
    private ImageView favoriteAppImage10;

    /**
     * Fetched here in the constructor, and fetched again lazily in resolveIcon if it was null.
     */
    IconProvider iconProvider;

    public FavoriteAppsView(Context ctx, ArrayList favoritedapps, String listString, Handler handler) {
        super(ctx);
        this.context = ctx;
        this.favoriteApps = favoritedapps;
        this.extraStrings = listString;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the root, so the slots live inside this LinearLayout and are
        // looked up through rootView.
        rootView = inflater.inflate(R.layout.siding_bar_favoriteapps_childview_first, this);
        secondRow = (LinearLayout) rootView.findViewById(R.id.favorite_app_second_row);
        favoriteAppLayout1 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout1);
        favoriteAppLayout2 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout2);
        favoriteAppLayout3 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout3);
        favoriteAppLayout4 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout4);
        favoriteAppLayout5 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout5);
        favoriteAppLayout6 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout6);
        favoriteAppLayout7 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout7);
        favoriteAppLayout8 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout8);

        favoriteAppLayout9 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout9);
        favoriteAppLayout10 = (LinearLayout) this.rootView
                .findViewById(R.id.favorite_app_layout10);

        favoriteAppImage1 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img1);
        favoriteAppImage2 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img2);
        favoriteAppImage3 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img3);
        favoriteAppImage4 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img4);
        favoriteAppImage5 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img5);
        favoriteAppImage6 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img6);
        favoriteAppImage7 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img7);
        favoriteAppImage8 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img8);
        favoriteAppImage9 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img9);
        favoriteAppImage10 = (ImageView) this.rootView
                .findViewById(R.id.favorite_app_img10);
        // All ten slots route to onClick. Which slots actually respond is decided later by
        // setClickable in refreshFavoriteApps.
        favoriteAppLayout10.setOnClickListener(this);
        favoriteAppLayout9.setOnClickListener(this);
        favoriteAppLayout8.setOnClickListener(this);
        favoriteAppLayout7.setOnClickListener(this);
        favoriteAppLayout6.setOnClickListener(this);
        favoriteAppLayout5.setOnClickListener(this);
        favoriteAppLayout4.setOnClickListener(this);
        favoriteAppLayout3.setOnClickListener(this);
        favoriteAppLayout2.setOnClickListener(this);
        favoriteAppLayout1.setOnClickListener(this);
        iconProvider = LauncherApp.getInstance().getIconProvider();
        // The list passed to the constructor is drawn at once, so favoritedapps must already be
        // non-null here.
        refreshFavoriteApps();
    }

    /**
     * Returns null for a null entry. Otherwise it tries the icon provider first and falls back to
     * ResolveInfo.loadIcon. Failures there are swallowed and leave null, so the caller shows the
     * default drawable.
     */
    private Drawable resolveIcon(final ResolveInfo ri) {
        Drawable icon = null;
        if (ri == null) return icon;
        if (iconProvider == null) {
            iconProvider = LauncherApp.getInstance().getIconProvider();
        }
        icon = iconProvider.getIcon(ri);
        if (icon == null) {
            PackageManager mPackageManager = context.getPackageManager();
            try {
                icon = ri.loadIcon(mPackageManager);
            } catch (Exception e) {
            }
        }
        return icon;
    }

    /**
     * Rebuilds all ten slots from scratch each time, so icons and click states left by a longer
     * earlier list do not linger.
     */
    private void refreshFavoriteApps(){
        setBackgroundSafely(favoriteAppImage10, null);
        setBackgroundSafely(favoriteAppImage9, null);
        setBackgroundSafely(favoriteAppImage8, null);
        setBackgroundSafely(favoriteAppImage7, null);
        setBackgroundSafely(favoriteAppImage6, null);
        setBackgroundSafely(favoriteAppImage5, null);
        setBackgroundSafely(favoriteAppImage4, null);
        setBackgroundSafely(favoriteAppImage3, null);
        setBackgroundSafely(favoriteAppImage2, null);
        setBackgroundSafely(favoriteAppImage1, null);
        favoriteAppLayout10.setClickable(false);
        favoriteAppLayout9.setClickable(false);
        favoriteAppLayout8.setClickable(false);
        favoriteAppLayout7.setClickable(false);
        favoriteAppLayout6.setClickable(false);
        favoriteAppLayout5.setClickable(false);
        favoriteAppLayout4.setClickable(false);
        favoriteAppLayout3.setClickable(false);
        favoriteAppLayout2.setClickable(false);
        favoriteAppLayout1.setClickable(false);
        // Slot 10 never shows an app, so at most nine apps are displayed. For example, 12 apps
        // gives count 9.
        int count = favoriteApps.size();
        if(count >9){
            count = 9;
        }
        // The second row holds slots 6 to 10. It stays hidden while every app fits into slots 1 to
        // 4 of the first row.
        if(count >4){
            secondRow.setVisibility(VISIBLE);
        }else{
            secondRow.setVisibility(GONE);
        }
        // Used for any slot whose icon is null, is a recycled bitmap or fails to set.
        Drawable defDrawable = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);

        // falls through so that every slot up to count gets its app icon
        switch (count) {
            // Entry i-1 goes to slot i. For count 3, execution enters at case 3 and fills slots 3,
            // 2 and 1 by falling through. Count 0 matches no case and leaves every slot blank.
            case 9:
                favoriteAppLayout9.setClickable(true);
                Drawable drawable9 = resolveIcon((ResolveInfo) favoriteApps.get(8));
                setBackgroundWithFallback(favoriteAppImage9, drawable9, defDrawable);
            case 8:
                favoriteAppLayout8.setClickable(true);
                Drawable drawable8 = resolveIcon((ResolveInfo) favoriteApps.get(7));
                setBackgroundWithFallback(favoriteAppImage8, drawable8, defDrawable);
            case 7:
                favoriteAppLayout7.setClickable(true);
                Drawable drawable7 = resolveIcon((ResolveInfo) favoriteApps.get(6));
                setBackgroundWithFallback(favoriteAppImage7, drawable7, defDrawable);
            case 6:
                favoriteAppLayout6.setClickable(true);
                Drawable drawable6 = resolveIcon((ResolveInfo) favoriteApps.get(5));
                setBackgroundWithFallback(favoriteAppImage6, drawable6, defDrawable);
            case 5:
                favoriteAppLayout5.setClickable(true);
                Drawable drawable5 = resolveIcon((ResolveInfo) favoriteApps.get(4));
                setBackgroundWithFallback(favoriteAppImage5, drawable5, defDrawable);
            case 4:
                favoriteAppLayout4.setClickable(true);
                Drawable drawable4 = resolveIcon((ResolveInfo) favoriteApps.get(3));
                setBackgroundWithFallback(favoriteAppImage4, drawable4, defDrawable);
            case 3:
                favoriteAppLayout3.setClickable(true);
                Drawable drawable3 = resolveIcon((ResolveInfo) favoriteApps.get(2));
                setBackgroundWithFallback(favoriteAppImage3, drawable3, defDrawable);
            case 2:
                favoriteAppLayout2.setClickable(true);
                Drawable drawable2 = resolveIcon((ResolveInfo) favoriteApps.get(1));
                setBackgroundWithFallback(favoriteAppImage2, drawable2, defDrawable);
            case 1:
                favoriteAppLayout1.setClickable(true);
                Drawable drawable1 = resolveIcon((ResolveInfo) favoriteApps.get(0));
                setBackgroundWithFallback(favoriteAppImage1, drawable1, defDrawable);
                break;
        }

        // empty slots of the visible rows get the placeholder background
        switch (count) {
            // Placeholders cover the empty app slots of the visible rows. Count 2 enters at case 2
            // and marks slots 3 and 4, and count 6 marks slots 7 to 9. Counts 4 and 9 match no
            // case because that row's app slots are already full.
            case 0:
                favoriteAppLayout1.setClickable(false);
                favoriteAppImage1.setBackgroundResource(R.drawable.sidebar_default_app_back);
            case 1:
                favoriteAppLayout2.setClickable(false);
                favoriteAppImage2.setBackgroundResource(R.drawable.sidebar_default_app_back);
            case 2:
                favoriteAppLayout3.setClickable(false);
                favoriteAppImage3.setBackgroundResource(R.drawable.sidebar_default_app_back);
            case 3:
                favoriteAppLayout4.setClickable(false);
                favoriteAppImage4.setBackgroundResource(R.drawable.sidebar_default_app_back);
                // This break keeps first-row placeholders from spilling into the second row, whose
                // cases start at 5.
                break;
            case 5:
                favoriteAppLayout6.setClickable(false);
                favoriteAppImage6.setBackgroundResource(R.drawable.sidebar_default_app_back);
            case 6:
                favoriteAppLayout7.setClickable(false);
                favoriteAppImage7.setBackgroundResource(R.drawable.sidebar_default_app_back);
            case 7:
                favoriteAppLayout8.setClickable(false);
                favoriteAppImage8.setBackgroundResource(R.drawable.sidebar_default_app_back);
            case 8:
                favoriteAppLayout9.setClickable(false);
                favoriteAppImage9.setBackgroundResource(R.drawable.sidebar_default_app_back);
                break;
        }

        // the last slot of the current row becomes the add button
        addAppLayout = null;
        // Counts 0 to 4 make slot 5 the add button, and counts 5 to 9 make slot 10 the add button.
        // For example, count 5 leaves slot 5 showing the fifth app and puts the add button in slot
        // 10.
        switch (count + 1) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                favoriteAppLayout5.setClickable(true);
                favoriteAppImage5.setBackgroundResource(R.drawable.favorite_app_add);
                addAppLayout = favoriteAppLayout5;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                favoriteAppLayout10.setClickable(true);
                favoriteAppImage10.setBackgroundResource(R.drawable.favorite_app_add);
                addAppLayout = favoriteAppLayout10;
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private static void setBackgroundSafely(final ImageView v, final Drawable d) {
        if (v == null) return;
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(d);
        } else {
            v.setBackgroundDrawable(d);
        }
    }

    /**
     * Uses primary unless it is null, is a BitmapDrawable whose bitmap is recycled, or throws when
     * set. In those cases secondary is shown. A BitmapDrawable with a null bitmap also ends up on
     * secondary, through the catch.
     */
    private static void setBackgroundWithFallback(final ImageView v, final Drawable primary, final Drawable secondary) {
        if (v == null) return;
        try {
            if(primary != null) {
                if (primary instanceof BitmapDrawable) {
                    if (!((BitmapDrawable) primary).getBitmap().isRecycled()) {
                        setBackgroundSafely(v, primary);
                    } else {
                        setBackgroundSafely(v, secondary);
                    }
                } else {
                    setBackgroundSafely(v, primary);
                }
            } else {
                setBackgroundSafely(v, secondary);
            }
        } catch (Exception e) {
            setBackgroundSafely(v, secondary);
        }
    }

    /**
     * Posts message code 4097 after a successful launch or a broadcast add. It is skipped when no
     * handler was given.
     */
    private void notifyHandler(){
        if (handler != null) {
            Message msg = handler.obtainMessage(4097);
            msg.sendToTarget();
        }
    }

    /**
     * Keeps the given list reference without copying it, then redraws every slot. The same
     * non-null rule as in the constructor applies.
     */
    public final void updateApps(ArrayList apps, String listString) {
        favoriteApps = apps;
        this.extraStrings = listString;
        refreshFavoriteApps();
    }

    @Override
    public final void onClick(View v) {
        // Checked first because slot 5 is the add button when fewer than five apps are shown, and
        // an app slot otherwise.
        if(v == addAppLayout){
            if(context instanceof Activity){
                // An Activity context can host a dialog. Its positive button opens the chooser
                // through AddAppsClickListener.
                new AlertDialog.Builder(context, R.style.material_dialog_style)
                        .setTitle(R.string.add_favorite_app_title)
                        .setMessage(R.string.add_favorite_app_content)
                        .setPositiveButton(R.string.add_favorite_app_positive, new AddAppsClickListener(this))
                        .setNegativeButton(R.string.add_favorite_app_cancel, new DismissClickListener(this))
                        .show();
            } else {
                // Without an Activity, the launcher app is opened and asked by broadcast to add
                // favorites. The broadcast carries the current list string.
                AppUtils.launchApp(context, "launcher.oolauncher.androidolauncher");
                Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS");
                intent.putExtra("extra_toucher_add_favorite_apps_strings", extraStrings);
                context.sendBroadcast(intent);
                notifyHandler();
            }
            // Logged on both the dialog path and the broadcast path.
            EventLogger.logEvent(context, "Sidebar", "addApp_Fav");
        }
        else {
            // Each slot i launches entry i-1 by package and activity name. Any exception is
            // swallowed, such as the IndexOutOfBounds from a missing entry. The handler is told
            // only when launchApp returns normally, and the event is logged either way.
            if (v == favoriteAppLayout1) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(0)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(0)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite1 + Fav");
            }
            if (v == favoriteAppLayout2) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(1)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(1)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite2 + Fav");
            }
            if (v == favoriteAppLayout3) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(2)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(2)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite3 + Fav");
            }
            if (v == favoriteAppLayout4) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(3)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(3)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite4 + Fav");
            }
            if (v == favoriteAppLayout5) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(4)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(4)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite5 + Fav");
            }
            if (v == favoriteAppLayout6) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(5)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(5)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite6 + Fav");
            }
            if (v == favoriteAppLayout7) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(6)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(6)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite7 + Fav");
            }
            if (v == favoriteAppLayout8) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(7)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(7)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite8 + Fav");
            }
            // Slot 10 has no launch branch because it only ever serves as the add button.
            if (v == favoriteAppLayout9) {
                try {
                    AppUtils.launchApp(context, ((ResolveInfo) favoriteApps.get(8)).activityInfo.packageName, ((ResolveInfo) favoriteApps.get(8)).activityInfo.name);
                    notifyHandler();
                } catch(Exception nfe){}
                EventLogger.logEvent(context, "Sidebar", "Favorite9 + Fav");
            }
        }
    }
}
