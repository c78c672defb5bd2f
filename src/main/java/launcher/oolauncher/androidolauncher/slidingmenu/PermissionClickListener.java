/*
 * Handles the Allow button of the camera-permission dialog that PopularAppsContainerView builds.
 * On Android 6.0 exactly, it asks the system for the camera permission with request code 101. On
 * any other version, it opens this app's system details screen in a new task kept out of recents,
 * where the permission can be granted by hand. In both cases the dialog is then dismissed.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class PermissionClickListener implements View.OnClickListener {
    final Activity activity;
    final DialogBuilder dialog;

    PermissionClickListener(Activity activity, DialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, PopularAppsContainerView.CAMERA_PERMISSIONS,
                    101);
        } else {
            String pkg = activity.getPackageName();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                    .fromParts("package", pkg, null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
