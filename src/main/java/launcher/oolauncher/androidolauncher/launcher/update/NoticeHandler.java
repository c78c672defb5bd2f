/*
 * Handler owned by CheckUpdateService that turns a notice message (what 0, obj a Bundle) into
 * stored notice data and a call to service.showNotice. A notice whose id equals the last stored id
 * is ignored. A new id is saved at once, before the version and user checks, so a notice that
 * fails those checks is not checked again. When a notice passes, its text and show count go to
 * UpdatePrefs, where CheckUpdateActivity and NoticeDismissListener read them.
 */
package launcher.oolauncher.androidolauncher.launcher.update;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class NoticeHandler extends Handler {

    final CheckUpdateService service;

    NoticeHandler(CheckUpdateService checkUpdateService) {
        service = checkUpdateService;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Only what 0 is handled; any other code has no effect.
        switch (message.what) {
            case 0:
                Bundle bundle = (Bundle) message.obj;
                String content = bundle.getString("notice_content");
                String title = bundle.getString("notice_title");
                int showTimes = bundle.getInt("notice_show_times");
                int minVersion = bundle.getInt("notice_min_version");
                int maxVersion = bundle.getInt("notice_max_version");
                int userType = bundle.getInt("notice_free_paid_all_users");
                // A missing id reads as 0, the same as the default for a never-stored id, so it is
                // treated as already seen; -1 is skipped outright.
                int noticeId = bundle.getInt("notice_id");
                if (noticeId != -1) {
                    SharedPreferences sharedpreferences = UpdatePrefs.getInstance(service).getPrefs();
                    boolean isNewNotice;
                    if (sharedpreferences.getInt("notice_id", 0) != noticeId) {
                        isNewNotice = true;
                    } else {
                        isNewNotice = false;
                    }
                    if (isNewNotice) {
                        sharedpreferences.edit().putInt("notice_id", noticeId).commit();
                        int versionCode = AppUtils.getVersionCode(service);
                        boolean inVersionRange;
                        boolean userMatches;
                        // The range is inclusive: with min 10 and max 20, version code 20 passes
                        // and 21 fails. Missing bounds read as 0, so a missing max excludes every
                        // positive version code.
                        if (minVersion <= versionCode && versionCode <= maxVersion) {
                            inVersionRange = true;
                        } else {
                            inVersionRange = false;
                        }
                        // a notice of type 2 only goes to users without the prime key
                        if ((AppUtils.hasPremiumKey(service, "com.launcher.nicelauncher.prime", "com.launcher.nicelauncher.PREMIUN_KEY") || userType != 2)) {
                            userMatches = true;
                        } else {
                            userMatches = false;
                        }
                        if (userMatches && inVersionRange) {
                            // The count and the message are stored before showNotice runs, so the
                            // activity it leads to can read them; the title is passed directly and
                            // not stored.
                            sharedpreferences.edit().putInt("notice_show_times", showTimes).commit();
                            sharedpreferences.edit().putString("notice_show_msg", content).commit();
                            service.showNotice(title);
                        }
                    }
                }
                break;
        }
    }
}
