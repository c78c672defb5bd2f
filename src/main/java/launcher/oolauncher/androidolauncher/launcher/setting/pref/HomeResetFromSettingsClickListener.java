/*
 * Runs the same home-chooser sequence as HomeResetClickListener, but the class is public and asks
 * SettingsActivity whether to target ResolverActivity. It dismisses the dialog, enables HomeReset,
 * and starts a HOME intent in a new task. A failed start disables HomeReset again.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.HomeReset;

public final class HomeResetFromSettingsClickListener implements android.view.View.OnClickListener {
    final Context context;
    final DialogBuilder dialog;

    public HomeResetFromSettingsClickListener(DialogBuilder dialogbuilder, Context context) {
        super();
        dialog = dialogbuilder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ComponentName componentname = new ComponentName(context, HomeReset.class);
        PackageManager packagemanager = context.getPackageManager();
        // Enabled state (1) with the do-not-kill-app flag (1), so the running app process is not
        // stopped by the change.
        packagemanager.setComponentEnabledSetting(componentname, 1, 1);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        if (SettingsActivity.shouldUseResolverActivity(context))
            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        intent.addFlags(0x10000000);
        try {
            context.startActivity(intent);
        }
        catch (Exception exception) {
            // Rolls back to the disabled state (2) when the intent could not be started.
            packagemanager.setComponentEnabledSetting(componentname, 2, 1);
        }
    }
}
