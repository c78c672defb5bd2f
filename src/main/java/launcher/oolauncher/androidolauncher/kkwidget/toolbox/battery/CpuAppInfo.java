/*
 * Holds one CPU monitor entry built from an app's ApplicationInfo plus a rate string. The label
 * and icon are loaded through the activity's package manager.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class CpuAppInfo
{

	final CPUMonitorActivity activity;

	public CpuAppInfo(CPUMonitorActivity cpumonitoractivity,
			ApplicationInfo applicationinfo,
			String s)
	{
		activity = cpumonitoractivity;
		label = applicationinfo.loadLabel(activity.packageManager).toString();
		packageName = applicationinfo.packageName;
		processName = applicationinfo.processName;
		icon = applicationinfo.loadIcon(activity.packageManager);
		try
		{
			// Drops the last character, expected to be a percent sign, so "12.5%" becomes "12.5"
			// and parses to 12.5. Empty or null input throws here and leaves cpuRate at 0.
			String s1 = (String) s.subSequence(0, s.length() - 1);
			cpuRate = Float.parseFloat(s1.trim());
		} catch (Exception exception)
		{
		}
		// Formats with one decimal in the default locale, so 12.5 gives "12.5%" and a failed parse
		// gives "0.0%".
		rateText = String.format("%.1f", Float.valueOf(cpuRate)) + "%";
    }

    String label;
    String packageName;
    String processName;
    Drawable icon;
    float cpuRate;
    String rateText;

}
