/*
 * Builds a plain-text block of device details (app version, phone model, SDK level, and the
 * default locale's country and language), with a marker line before and after it.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class DeviceUtils {
    public static String getSystemInfo(Context context) {
        // The five leading newlines keep the block apart from any text placed before it.
        StringBuilder builder = new StringBuilder("\n\n\n\n\n");
        builder.append("--- System Info ---\n");
        builder.append("App version:").append(AppUtils.getVersionName(context)).append("\n");
        builder.append("Phone Model:").append(Build.MODEL).append("\n");
        // SDK_INT is the numeric API level, not a release name.
        builder.append("Android version:").append(Build.VERSION.SDK_INT).append("\n");
        builder.append("Country:").append(Locale.getDefault().getCountry()).append("\n");
        builder.append("Language:").append(Locale.getDefault().getLanguage()).append("\n");
        builder.append("---");
        return builder.toString();
    }
}
