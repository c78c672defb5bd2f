/*
 * Confirms applying a theme from another package. onCreate reads the package, display name and
 * style from the intent extras and shows a dialog naming the app, with cancel and confirm wired to
 * FinishClickListener and ApplyClickListener. applyTheme posts ApplyThemeRunnable when a package
 * is known, and applyThemeWallpaper sets a wallpaper named by that package's resources.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public class IconThemeApplyActivity extends Activity {

    private String style;
    String pkg, appName;
    AlertDialog.Builder dialogBuilder;

    /**
     * Prefers the EXTRA_NAME extra, then the package manager's label for pkg, and returns ""
     * instead of null. onCreate must set pkg before calling this.
     */
    private String getAppName(Intent intent) {
        String name = intent.getStringExtra("launcher.oolauncher.androidolauncher.launcher.theme.EXTRA_NAME");
        if (name == null && pkg != null) {
            PackageManager pm = getPackageManager();
            try {
                name = pm.getApplicationLabel(pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return name == null ? "" : name;
    }

    // Sets the drawable named by the theme package's "theme_wallpaper" string as wallpaper
    static void applyThemeWallpaper(IconThemeApplyActivity activity, String packageName) {
        // Reads the other package's resources; every failure, including a missing package or
        // string, is printed and no wallpaper is set.
        try {
            Resources resources = activity.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
            // Two lookups: the theme_wallpaper string holds a drawable name, which is then
            // resolved to a drawable id in the same package; an id of 0 means not found.
            int nameId = resources.getIdentifier("theme_wallpaper", "string", packageName);
            if (nameId > 0) {
                int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", packageName);
                if (drawableId > 0) {
                    AppUtils.applyWallpaperResource(LauncherApplication.getAppContext(), resources, drawableId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void applyTheme() {
        if (pkg != null) {
            // new Handler() binds to the calling thread's looper, so the runnable runs later on
            // that thread, which is the main thread when called from UI callbacks.
            Handler handler = new Handler();
            handler.post(new ApplyThemeRunnable(this));
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        if (intent != null) {
            pkg = intent.getStringExtra("launcher.oolauncher.androidolauncher.launcher.theme.EXTRA_PKG");
            appName = getAppName(intent);
            style = intent.getStringExtra("launcher.oolauncher.androidolauncher.launcher.theme.EXTRA_STYLE");
        }
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.icon_theme_apply_dialog_title);
        dialogBuilder.setMessage(getString(R.string.icon_theme_apply_dialog_msg, appName));
        dialogBuilder.setNegativeButton(R.string.cancel, new FinishClickListener(this));
        dialogBuilder.setPositiveButton(R.string.confirm, new ApplyClickListener(this));
        dialogBuilder.show();
    }

    protected void onDestroy() {
        // Kills the whole process this activity runs in, together with any other component hosted
        // in it.
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }
}
