/*
 * Submit handler for the uninstall survey in VoteActivity. It logs each selected option's text as
 * an event, builds a combined answer string, logs the device details VoteActivity collected in
 * onCreate, sends the home-app package list, and closes the activity.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;

import java.util.HashMap;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class SubmitListener implements View.OnClickListener {

    final VoteActivity activity;

    SubmitListener(VoteActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        HashMap params;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < activity.selected.size(); i++) {
            int selectedOption = ((Integer) activity.selected.get(i)).intValue();
            String text = ((VoteOption) activity.options.get(selectedOption)).text;
            EventLogger.logEvent(activity.getApplicationContext(), "uninstall_survey_param", text);
            // Each answer is followed by a semicolon, and a typed reason adds a space, the reason
            // and a semicolon; e.g. option Slow plus reason ads gives "Slow; ads;".
            buffer.append(text).append(";");
        }

        String reason = activity.reasonEdit.getText().toString().trim();
        if (!reason.equals("")) {
            buffer.append(" ").append(reason).append(";");
        }

        if (activity.reportEnabled) {
            if (activity.selected.size() <= 0) {
                reason.equals("");
            }
            if (!reason.equals("")) {
                // The combined string is logged only when reportEnabled is set and a reason was
                // typed; the chosen answers were already logged one by one above.
                EventLogger.logEvent(activity.getApplicationContext(), "uninstall_survey_param", new String(buffer));
            }
        }

        // 屏幕分辨率
        EventLogger.logEvent(activity.getApplicationContext(), "uninstall_phone_display_p", activity.screenSize);
        // 可用内存
        EventLogger.logEvent(activity.getApplicationContext(), "uninstall_phone_free_memory_p", activity.freeMemory);
        // 总内存
        EventLogger.logEvent(activity.getApplicationContext(), "uninstall_phone_memory_p", activity.memory);
        // android版本
        EventLogger.logEvent(activity.getApplicationContext(), "uninstall_phone_android_version_p", activity.sdkVersion);
        // 桌面应用列表
        params = new HashMap();
        int len = activity.launcherPackages.size();
        for (int i = 0; i < len; i++) {
            // At most ten packages are sent, under PARAM_KEYS indexes 0 to 9; with 12 home apps
            // the last two are dropped.
            if (i <= 9) params.put(EventLogger.PARAM_KEYS[i], activity.launcherPackages.get(i));
        }
        com.b.a.b.a(activity.getApplicationContext(), "uninstall_phone_launcher_p", params);
        activity.finish();
    }
}
