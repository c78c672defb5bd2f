/*
 * Orders AppInfo entries for the group app picker. Components already in the activity's
 * selectedComponents come first. Titles are then compared with the default-locale Collator, and
 * ties are broken by componentName. A title whose first character is not an ASCII letter is
 * replaced by LocaleTransliterator's initial before collating. LoadAppsTask fills
 * selectedComponents before sorting with this comparator.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.text.Collator;
import java.util.Comparator;

import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;

final class AppNameComparator implements Comparator
{
    final LoadAppsTask task;

    AppNameComparator(final LoadAppsTask loadAppsTask) {
        this.task = loadAppsTask;
    }
    @Override
    public final int compare(final Object o, final Object o2) {
        int result = 1;
        int lhsInGroup;
        int rhsInGroup;
        final AppInfo info = (AppInfo) o;
        AppInfo app = (AppInfo) o2;

        // A null on either side compares as equal.
        if (info == null || app == null) {
            result = 0;
        }
        else {
            final Collator instance = Collator.getInstance();
            // With no selection both flags are 0, so only names decide.
            if (this.task.activity.selectedComponents == null || this.task.activity.selectedComponents.isEmpty()) {
                lhsInGroup = 0;
                rhsInGroup = lhsInGroup;
            }
            else {
                lhsInGroup = ((this.task.activity.selectedComponents.indexOf(info.componentName) >= 0) ? 1 : 0);
                rhsInGroup = (((this.task.activity.selectedComponents.indexOf(app.componentName) >= 0) ? 1 : 0));
            }
            // Apps already in the group are sorted first
            if (lhsInGroup != 0 && rhsInGroup == 0) {
                result = -1;
            }
            else if (rhsInGroup == 0 || lhsInGroup != 0) {
                String lhsName = info.title.toString().trim();
                if (lhsName.length() == 0) {
                    lhsName = "";
                }
                else if (!lhsName.substring(0, 1).matches("[a-zA-Z]+")) {
                    lhsName = LocaleTransliterator.getInstance().getInitial(lhsName);
                }
                String s = app.title.toString().trim();
                if (s.length() == 0) {
                    s = "";
                }
                else if (!s.substring(0, 1).matches("[a-zA-Z]+")) {
                    s = LocaleTransliterator.getInstance().getInitial(s);
                }
                final int compared = instance.compare(lhsName, s);
                // Equal names, such as two activities both titled "Mail", fall back to
                // ComponentName order so the result is consistent.
                result = compared == 0 ? info.componentName.compareTo(app.componentName) : compared;
            }
        }
        return result;
    }
}
