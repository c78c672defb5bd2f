/*
 * Shows a pattern prompt whose icon and texts depend on a request code. On a correct pattern it
 * either reports success to the caller or launches a chosen app. start packs the request code, an
 * icon bitmap and a flattened component name into the intent. onCreate picks the icon and texts
 * from the code, parses the component for app launches and loads the stored pattern string.
 * UnlockListener, attached to the view, compares each drawn pattern with correctPattern and
 * finishes the activity. It reads requestCode and correctPattern through package-visible fields
 * and calls resetPattern and launchSelectedApp.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public class UnlockPatternActivity extends AppCompatActivity {

    /**
     * Created with this activity when the field is initialised. UnlockListener removes it from the
     * view's queue when a stroke starts.
     */
    Runnable clearRunnable = new ResetPatternRunnable(this);

    protected LockPatternView unlockPattern;

    /**
     * Stored digit string from SettingsHelper, read once in onCreate and compared with the output
     * of ChooseLockPattern.patternToString.
     */
    String correctPattern;

    /**
     * Taken from the intent extra, or 1100 if the extra is missing. It picks the header in
     * onCreate and the success action in UnlockListener.
     */
    int requestCode;

    /**
     * Set only for APP_LAUNCH_REQUEST. It stays null if the extra can't be parsed.
     */
    private ComponentName componentName;

    /**
     * packageName is passed as a flattened component name, because onCreate unflattens it, and is
     * left out when null or empty. The bitmap always goes into a nested bundle. APP_LAUNCH_REQUEST
     * starts without a result, while other codes need an Activity context for
     * startActivityForResult. A failed start is retried once with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, int requestCode, String packageName, Bitmap bitmap) {
        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra("extra_requestcode_tag", requestCode);
        Bundle args = new Bundle();
        args.putParcelable("extra_icon_bitmap", bitmap);
        intent.putExtra("extra_bundle", args);
        if (packageName != null && !packageName.isEmpty()) {
            intent.putExtra("extra_componentname", packageName);
        }
        if (requestCode == APP_LAUNCH_REQUEST) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            try {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Re-enables input and clears the drawn cells. UnlockListener calls it on a match just before
     * finishing.
     */
    public final void resetPattern() {
        unlockPattern.enableInput();
        unlockPattern.setEnabled(true);
        unlockPattern.clearPattern();
    }

    /**
     * Does nothing unless onCreate parsed a component, which happens only for APP_LAUNCH_REQUEST.
     */
    public final void launchSelectedApp() {
        if (componentName != null) {
            AppUtils.launchApp(this, componentName.getPackageName(), componentName.getClassName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_pattren_activity_layout);
        ImageView imageView = (ImageView)findViewById(R.id.titleIcon);
        TextView title = (TextView) findViewById(R.id.titleText);
        TextView msg = (TextView) findViewById(R.id.messageText);

        requestCode = getIntent().getIntExtra("extra_requestcode_tag", DEFAULT_REQUEST);
        switch (requestCode) {
            case HIDE_APPS_SHOW_REQUEST:
                imageView.setImageResource(R.drawable.setting_security_and_privacy);
                title.setText(R.string.hide_apps_show_title);
                msg.setText(R.string.unlock_draw_pattern);
                break;

            case SETTINGS_REQUEST_CODE:
                imageView.setImageResource(R.drawable.setting_security_and_privacy);
                title.setText(R.string.pref_common_security_and_privacy_title);
                msg.setText(R.string.unlock_draw_pattern);
                break;

            case APP_LAUNCH_REQUEST:
                // Any exception, including one from a null component after a malformed extra, is
                // caught and logged. The layout's default icon and texts then stay in place.
                String packageName = getIntent().getStringExtra("extra_componentname");
                componentName = ComponentName.unflattenFromString(packageName);
                PackageManager pm = getPackageManager();
                try {
                    ApplicationInfo app = pm.getApplicationInfo(componentName.getPackageName(), 0);
                    Drawable icon = pm.getApplicationIcon(app);
                    String appName = pm.getApplicationLabel(app).toString();
                    imageView.setImageDrawable(icon);
                    title.setText(appName);
                    msg.setText(R.string.unlock_draw_pattern);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case PRIVATE_FOLDER_REQUEST_CODE:
                // Reads the bitmap that start placed in the nested bundle; a null bitmap leaves
                // the image empty.
                Bundle args = getIntent().getBundleExtra("extra_bundle");
                Bitmap bitmap = (Bitmap) args.getParcelable("extra_icon_bitmap");
                imageView.setImageBitmap(bitmap);
                title.setText(R.string.editmode_private_folder_title);
                msg.setText(R.string.unlock_draw_pattern);
                break;

            case GUEST_MODE_ON:
                imageView.setImageResource(R.drawable.guest_mode_on);
                title.setText(R.string.guest_mode_enter);
                title.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                msg.setText(R.string.unlock_draw_pattern);
                break;

            case GUEST_MODE_OFF:
                imageView.setImageResource(R.drawable.guest_mode_off);
                title.setText(R.string.guest_mode_exit);
                title.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                msg.setText(R.string.unlock_draw_pattern);
                break;

            case DEFAULT_REQUEST:
            default:
                break;
        }

        unlockPattern = (LockPatternView) findViewById(R.id.unlockPattern);
        // The view won't save or restore its drawn cells across recreation, so each attempt starts
        // blank.
        unlockPattern.setSaveEnabled(false);
        unlockPattern.setFocusable(false);
        unlockPattern.setOnPatternListener(new UnlockListener(this, (byte) 0));
        // Read only once, so a pattern saved elsewhere while this screen is open is not seen.
        correctPattern = SettingsHelper.getLockPattern(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unlockPattern.clearPattern();
        unlockPattern = null;
        // Ends the whole app process after this activity is destroyed, not just this screen, so
        // any other components running in the process stop too.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }

    /**
     * Request codes shared with callers. The same number serves as the intent extra and as the
     * startActivityForResult code, and 1102 equals ChooseLockPattern's security-privacy code.
     */
    static final int DEFAULT_REQUEST = 1100;

    static final int HIDE_APPS_SHOW_REQUEST = 1101;

    static final int SETTINGS_REQUEST_CODE = 1102;

    static final int APP_LAUNCH_REQUEST = 1103;

    static final int PRIVATE_FOLDER_REQUEST_CODE = 1104;

    static final int GUEST_MODE_ON = 1105;

    static final int GUEST_MODE_OFF = 1106;
}
