package launcher.oolauncher.androidolauncher.launcher;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import launcher.oolauncher.androidolauncher.launcher.gmail.GmailLabels;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * Watches the call log (missed calls, message 2013), the SMS inbox (unread messages, message
 * 2014) or Gmail's labels (unread inbox conversations, message 2015) while the badge is on in the
 * settings, and posts the count to the launcher's handler, which puts it on the icons of the phone,
 * messaging or Gmail apps.
 */
final class UnreadCountObserver extends ContentObserver {
    static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

    final Launcher launcher;
    final int what;

    UnreadCountObserver(Launcher launcher, int what) {
        super(launcher.handler);
        this.launcher = launcher;
        this.what = what;
    }

    /** Watches both stores and posts their current counts. */
    static UnreadCountObserver[] register(Launcher launcher) {
        UnreadCountObserver[] observers = { new UnreadCountObserver(launcher, 2013), new UnreadCountObserver(launcher, 2014),
                new UnreadCountObserver(launcher, 2015) };
        launcher.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observers[0]);
        launcher.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observers[1]);
        launcher.getContentResolver().registerContentObserver(Uri.parse("content://com.google.android.gm"), true, observers[2]);
        for (UnreadCountObserver observer : observers) {
            observer.onChange(false);
        }
        return observers;
    }

    static void unregister(Launcher launcher, UnreadCountObserver[] observers) {
        for (UnreadCountObserver observer : observers) {
            launcher.getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        int count;
        if (what == 2013) {
            count = SettingsHelper.isEnabled(launcher, "pref_more_missed_call_count")
                    ? count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                            new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }) : 0;
            Launcher.missedCallCount = count;
        } else if (what == 2015) {
            count = SettingsHelper.isEnabled(launcher, "pref_more_unread_gmail_count") ? countGmailInbox() : 0;
            Launcher.unreadGmailCount = count;
        } else {
            count = SettingsHelper.isEnabled(launcher, "pref_more_unread_sms_count")
                    ? count(SMS_INBOX_URI, "read=?", new String[] { "0" }) : 0;
            Launcher.unreadSmsCount = count;
        }
        launcher.handler.obtainMessage(what, count, 0).sendToTarget();
    }

    /** The unread conversations of the inbox label ("^i") of each Google account of the phone. */
    private int countGmailInbox() {
        int count = 0;
        for (Account account : AccountManager.get(launcher).getAccountsByType("com.google")) {
            Cursor c = null;
            try {
                c = launcher.getContentResolver().query(GmailLabels.gmailLabelsUri(account.name),
                        new String[] { "canonicalName", "numUnreadConversations" }, null, null, null);
                while (c != null && c.moveToNext()) {
                    if ("^i".equals(c.getString(0))) {
                        count += c.getInt(1);
                    }
                }
            } catch (RuntimeException e) {
                // this account's labels can't be read (no permission, no Gmail)
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return count;
    }

    /** The number of rows, 0 when the store can't be read (no permission, no provider). */
    private int count(Uri uri, String selection, String[] args) {
        Cursor c = null;
        try {
            c = launcher.getContentResolver().query(uri, new String[] { "_id" }, selection, args, null);
            return c != null ? c.getCount() : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
