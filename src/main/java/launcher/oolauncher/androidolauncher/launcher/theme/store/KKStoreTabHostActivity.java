/*
 * Hosts the theme store as a tab activity. onCreate loads the store config, sets the layout and
 * status bar colour, then starts a ToolbarInitTask, which onDestroy cancels. Static helpers take
 * the activity as an argument to resize the tab icons or empty the captured options menu. onResume
 * shows an icon-pack tip dialog on first use, or whenever the launching intent asked for it.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.StoreConfig;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public class KKStoreTabHostActivity extends TabActivity {
    TabHost tabHost;
    RadioGroup radioGroup;
    Toolbar toolbar;
    Menu menu;
    String title;
    float iconScale;

    /**
     * This is set from the launch intent and consumed by the first onResume that shows the dialog.
     */
    public boolean showDialogOnStart;

    /**
     * The task is kept in a field so that onDestroy can cancel it and drop the reference.
     */
    private ToolbarInitTask loadTask;

    public static void start(Context context, boolean showDialogOnStart) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.setFlags(268435456);
        // The extra is read back in onCreate under the same key; if it is absent, the flag stays
        // false.
        intent.putExtra("show_dialog_key", showDialogOnStart);
        context.startActivity(intent);
    }

    /**
     * menu stays null until onCreateOptionsMenu has run, so the null check makes an early call a
     * no-op.
     */
    static void clearMenu(KKStoreTabHostActivity activity) {
        if (activity.menu != null) {
            activity.menu.clear();
        }
    }

    // Scales the tab icons by the ratio of the normal to the large app icon size.
    static void applyTabIconScale(KKStoreTabHostActivity activity) {
        Resources resources = activity.getResources();
        // For example, if app_icon_size were 48dp and app_icon_size_large 64dp, the scale would be
        // 0.75. A drawable with a 96px minimum width would then get 72px bounds, with the cast
        // truncating any fraction.
        activity.iconScale = resources.getDimension(R.dimen.app_icon_size) / resources.getDimension(R.dimen.app_icon_size_large);
        Drawable themeDrawable = resources.getDrawable(R.drawable.play_theme_tab_selector);
        themeDrawable.setBounds(0, 0, (int) (themeDrawable.getMinimumWidth() * activity.iconScale),
                (int) (themeDrawable.getMinimumHeight() * activity.iconScale));
        ((RadioButton) activity.findViewById(R.id.theme_tab)).setCompoundDrawables(null, themeDrawable, null, null);
        Drawable wallpaperDrawable = resources.getDrawable(R.drawable.play_wallpaper_tab_selector);
        wallpaperDrawable.setBounds(0, 0, (int) (wallpaperDrawable.getMinimumWidth() * activity.iconScale),
                (int) (wallpaperDrawable.getMinimumHeight() * activity.iconScale));
        ((RadioButton) activity.findViewById(R.id.wallpaper_tab)).setCompoundDrawables(null, wallpaperDrawable, null, null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        StoreConfig.init(this);
        super.onCreate(bundle);
        setContentView(R.layout.play_main_activity);
        // setStatusBarColor exists only from API 21, so older devices keep the default window.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        if (getIntent() != null) {
            this.showDialogOnStart = getIntent().getBooleanExtra("show_dialog_key", false);
        }

        // The task is started last, after the layout is set, so it runs against views that already
        // exist.
        loadTask = new ToolbarInitTask(this);
        loadTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added here; the reference is kept only so that clearMenu can empty it
        // later.
        this.menu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is matched by its title text rather than by an id. Every item, matched or not,
        // reports as handled.
        if (getString(R.string.menu_google_play).equals(item.getTitle())) {
            // The store component is launched only if its package is installed; otherwise a toast
            // replaces a failed start.
            if (AppUtils.isAppInstalled(this, "com.android.vending")) {
                Intent intent = new Intent();
                intent.setFlags(268435456);
                intent.setAction("android.intent.action.MAIN");
                intent.setComponent(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("Icon_Dialog", 0);
            // The preference defaults to true, so the dialog appears on first use. It is set to
            // false before showing, so later resumes show it only when showDialogOnStart asks.
            if (sharedPreferences.getBoolean("is_first_dialog", true) || this.showDialogOnStart) {
                sharedPreferences.edit().putBoolean("is_first_dialog", false).commit();
                final DialogBuilder builder = new DialogBuilder(this);
                builder.setTitle(getResources().getString(R.string.tip_about_icon_packs)).setMessageText(getResources().getString(R.string.icon_packs_prompt)).addNegativeButton(R.string.got_it, new ActionClickListener(this, builder));
                builder.show();
                // Clearing the flag stops later resumes of this same instance from showing the
                // dialog again.
                if (this.showDialogOnStart) {
                    this.showDialogOnStart = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
