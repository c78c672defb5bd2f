/*
 * Relays notification activity to the launcher through a broadcast limited to this app's package.
 * When a notification is posted (event type 64, TYPE_NOTIFICATION_STATE_CHANGED), it sends the
 * source package, icon resource id, event text and large icon. When a window state changes (type
 * 32, TYPE_WINDOW_STATE_CHANGED), it sends the package with a clean flag. ignoreNextPhoneEvent
 * links the two branches: once a missed call is relayed, the next phone-app window event sends
 * nothing.
 */
package launcher.oolauncher.androidolauncher.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

public class NotificationAccessibilityService extends AccessibilityService {
    /**
     * Set true both when a start is requested and when the system connects the service, so it can
     * be true before the service is actually bound; set false on stop, interrupt and unbind.
     */
    public static boolean running = false;
    private boolean ignoreNextPhoneEvent = false;

    public static void startListening(Context context) {
        Intent intent = new Intent(context, NotificationAccessibilityService.class);
        running = true;
        context.startService(intent);
    }

    public static void stopListening(Context context) {
        Intent intent = new Intent(context, NotificationAccessibilityService.class);
        running = false;
        context.stopService(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // On a window state change the launcher is sent the package with
        // extra_notification_icon_clean set; any exception, such as from a null package name, is
        // swallowed and nothing is sent.
        if (event.getEventType() == 32) {
            try {
                String packageName = (String) event.getPackageName();
                // Consumes the flag set when a missed call was relayed, so exactly one phone-app
                // window event afterwards sends no clean broadcast for it.
                if (packageName.equals("com.android.phone") && this.ignoreNextPhoneEvent) {
                    this.ignoreNextPhoneEvent = false;
                    return;
                }
                Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.accessibility.CHANGE_NOTIFICATION");
                intent.setPackage(getPackageName());
                intent.putExtra("extra_notification_package", packageName);
                intent.putExtra("extra_notification_icon_clean", true);
                getApplicationContext().sendBroadcast(intent);
            } catch (Exception e) {
            }
        } else if (event.getEventType() == 64) {
            String packageName = (String) event.getPackageName();
            Parcelable parcelableData = event.getParcelableData();
            if (parcelableData instanceof Notification) {
                Notification notification = (Notification) parcelableData;
                try {
                    Bitmap bitmap;
                    if (packageName.equals("com.android.phone")) {
                        // Of the phone app's notifications only missed calls (the platform's
                        // missed-call icon) are relayed; all others are dropped.
                        if (notification.icon != android.R.drawable.stat_notify_missed_call) {
                            return;
                        }
                        // Arms the skip in the window-state branch for the next phone-app event.
                        this.ignoreNextPhoneEvent = true;
                    }
                    bitmap = notification.largeIcon;
                    Intent intent2 = new Intent("launcher.oolauncher.androidolauncher.launcher.accessibility.CHANGE_NOTIFICATION");
                    intent2.setPackage(getPackageName());
                    intent2.putExtra("extra_notification_package", packageName);
                    intent2.putExtra("extra_notification_icon_id", notification.icon);
                    // getText() returns a list, so its toString() gives bracketed, comma-separated
                    // text, for example [Missed call].
                    intent2.putExtra("extra_notification_text", event.getText().toString());
                    // The large icon, which may be null, is nested in a Bundle under
                    // extra_notification rather than put directly on the intent.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_notification_large_bitmap", bitmap);
                    intent2.putExtra("extra_notification", bundle);
                    getApplicationContext().sendBroadcast(intent2);
                } catch (Exception e2) {
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
        running = false;
    }

    @Override
    protected void onServiceConnected() {
        running = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        running = false;
        return super.onUnbind(intent);
    }
}
