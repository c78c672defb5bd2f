package launcher.oolauncher.androidolauncher.device;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Device stand-in (not project code): the phone's notification shade. Pulled down, it lies over the screen as a
 * window of its own and shows the notifications that are posted, each as the phone's shade builds it: the platform's
 * view of the notification (around the app's own RemoteViews, where it set one), applied. A tap on a view that
 * carries a PendingIntent sends it (the RemoteViews' own click handling): a service's start, an activity's start or a
 * broadcast. Back closes the shade, and so does a tap in it that starts an activity; while it is open, a notification
 * posted again shows its new views.
 */
final class DeviceShade {

    /** The shade's window while it is open, else null. */
    private static LinearLayout panel;
    /** The notifications that the shade shows, as they were posted. */
    private static Notification[] shown = new Notification[0];

    private DeviceShade() {
    }

    /** The user pulls the shade down: it shows the posted notifications, printed with the ids and texts of their views. */
    static void open(Context context) {
        context = context.getApplicationContext();
        if (panel == null) {
            panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(0xE0303030);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(panel,
                    new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_NOTIFICATION_SHADE, 0,
                            PixelFormat.TRANSLUCENT));
        }
        StatusBarNotification[] posted = show(context);
        if (posted.length == 0) {
            System.out.println("device: shade: no notifications");
        }
        for (int i = 0; i < posted.length; i++) {
            System.out.println("device: shade: notification " + posted[i].getId() + " of " + posted[i].getPackageName()
                    + (posted[i].isOngoing() ? " (ongoing)" : "") + ":");
            print(panel.getChildAt(i), 1);
        }
    }

    static boolean isOpen() {
        return panel != null;
    }

    /** The shade goes up again (Back, or a tap in it that started an activity). */
    static void close(Context context) {
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(panel);
        panel = null;
        System.out.println("device: the shade closes");
    }

    /**
     * After each step while the shade is open: a tap in it that started an activity closes it, as the phone's shade
     * does when it launches one; else a notification posted again (or a new one, or one removed) shows as it is
     * posted now. Gives whether the shade's views changed.
     */
    static boolean afterStep(Context context, boolean activityStarted) {
        if (panel != null && activityStarted) {
            close(context);
            return true;
        }
        if (panel == null || java.util.Arrays.equals(shown, notifications(context))) {
            return false;
        }
        show(context.getApplicationContext());
        return true;
    }

    /** The notifications posted now. */
    private static Notification[] notifications(Context context) {
        StatusBarNotification[] posted = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications();
        Notification[] notifications = new Notification[posted.length];
        for (int i = 0; i < posted.length; i++) {
            notifications[i] = posted[i].getNotification();
        }
        return notifications;
    }

    /** Fills the shade with the posted notifications' views, one under the other; gives the notifications. */
    private static StatusBarNotification[] show(Context context) {
        panel.removeAllViews();
        StatusBarNotification[] posted = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications();
        shown = notifications(context);
        for (StatusBarNotification notification : posted) {
            View view = Notification.Builder.recoverBuilder(context, notification.getNotification())
                    .createContentView().apply(context, panel);
            view.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 0);
            panel.addView(view, params);
        }
        return posted;
    }

    /** Prints the shown views that have an id or a text, those that take a tap marked. */
    private static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (!id.isEmpty() || text != null && text.length() > 0) {
            System.out.println(new String(new char[depth]).replace("\0", "  ") + v.getClass().getSimpleName() + id
                    + (v.hasOnClickListeners() ? " (tap sends its PendingIntent)" : "")
                    + (text != null && text.length() > 0 ? ": " + text : ""));
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            print(((ViewGroup) v).getChildAt(k), depth + 1);
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
