/*
 * Runnable that dresses a ClockView in the stored clock theme. The two built-in keys map directly
 * to bundled dial and hand drawables with the second hand shown. Any other key is looked up in the
 * theme package, which provides parallel named arrays of keys, dials, hours, minutes and,
 * optionally, seconds. The entry at the matching key's index is applied. If the package cannot be
 * opened, the first built-in style is applied and saved as the stored key.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ThemeImageUpdater implements Runnable {

    final ClockView owner;

    ThemeImageUpdater(ClockView clockView) {
        owner = clockView;
    }

    @Override
    public final void run() {
        String themeKey = SettingsHelper.getClockThemeKey(owner.getContext());
        if (TextUtils.equals(themeKey, "kk_clock_theme_key_default_first")) {
            // default first style
            owner.dialView.setImageResource(R.drawable.clock_theme_default_first_dial);
            owner.hourView.setImageResource(R.drawable.clock_theme_default_first_hour);
            owner.minuteView.setImageResource(R.drawable.clock_theme_default_first_minute);
            owner.secondView.setImageResource(R.drawable.clock_theme_default_first_second);
            owner.setSecondHandHidden(false);
        } else if (TextUtils.equals(themeKey, "kk_clock_theme_key_default_second")) {
            // default second style
            owner.dialView.setImageResource(R.drawable.clock_theme_default_second_dial);
            owner.hourView.setImageResource(R.drawable.clock_theme_default_second_hour);
            owner.minuteView.setImageResource(R.drawable.clock_theme_default_second_minute);
            owner.secondView.setImageResource(R.drawable.clock_theme_default_second_second);
            owner.setSecondHandHidden(false);
        } else {
            // other theme style
            try {
                Context context = owner.getContext().createPackageContext("launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
                if (context != null) {
                    Resources res = context.getResources();
                    // getIdentifier gives 0 for a missing array. The key, dial, hour and minute
                    // arrays are required, while the seconds array is optional.
                    int keyId = res.getIdentifier("widget_clock_style_list_key", "array", "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme");
                    int dialId = res.getIdentifier("widget_clock_style_list_dial", "array", "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme");
                    int hourId = res.getIdentifier("widget_clock_style_list_hour", "array", "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme");
                    int minuteId = res.getIdentifier("widget_clock_style_list_minute", "array", "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme");
                    int secondId = res.getIdentifier("widget_clock_style_list_second", "array", "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme");
                    if (dialId != 0 && keyId != 0 && hourId != 0 && minuteId != 0) {
                        String[] keys = res.getStringArray(keyId);
                        TypedArray dials = res.obtainTypedArray(dialId);
                        TypedArray hours = res.obtainTypedArray(hourId);
                        TypedArray minutes = res.obtainTypedArray(minuteId);
                        // A package without a seconds array gets a hidden second hand, and the
                        // seconds array is read only when the flag is clear after this call.
                        owner.setSecondHandHidden(secondId == 0);
                        TypedArray seconds = null;
                        if (!ClockView.hideSecondHand) {
                            seconds = res.obtainTypedArray(secondId);
                        }
                        // Entries line up by index: if the stored key is keys[2], then dials[2],
                        // hours[2], minutes[2] and seconds[2] are used. Only the key, dial, hour
                        // and minute lengths are compared, and if they differ nothing changes.
                        if (keys.length == dials.length() && keys.length == hours.length() && keys.length == minutes.length()) {
                            for (int i = 0; i < keys.length; i++) {
                                // If no key matches, the views keep the images they already had.
                                if (TextUtils.equals(themeKey, keys[i])) {
                                    owner.dialView.setImageDrawable(res.getDrawable(dials.getResourceId(i, 0)));
                                    owner.hourView.setImageDrawable(res.getDrawable(hours.getResourceId(i, 0)));
                                    owner.minuteView.setImageDrawable(res.getDrawable(minutes.getResourceId(i, 0)));
                                    owner.secondView.setVisibility(ClockView.hideSecondHand ? View.INVISIBLE : View.VISIBLE);
                                    if (!ClockView.hideSecondHand && seconds != null) {
                                        owner.secondView.setImageDrawable(res.getDrawable(seconds.getResourceId(i, 0)));
                                    }
                                    break;
                                }
                            }
                            dials.recycle();
                            hours.recycle();
                            minutes.recycle();
                            if (seconds != null)
                                seconds.recycle();
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Reached when createPackageContext cannot find the theme package. Saving the
                // first built-in key sends later runs straight to the first branch, skipping this
                // lookup.
                e.printStackTrace();
                owner.dialView.setImageResource(R.drawable.clock_theme_default_first_dial);
                owner.hourView.setImageResource(R.drawable.clock_theme_default_first_hour);
                owner.minuteView.setImageResource(R.drawable.clock_theme_default_first_minute);
                owner.secondView.setImageResource(R.drawable.clock_theme_default_first_second);
                SettingsHelper.setClockThemeKey(owner.getContext(), "kk_clock_theme_key_default_first");
            }
        }
    }
}
