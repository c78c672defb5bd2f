/*
 * Orders ResolveInfo entries by the label the PackageManager loads for each one. Labels are
 * compared with the Collator for the default locale, so the order follows locale rules rather than
 * raw character codes.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

final class WallpaperLabelComparator implements Comparator {
    final WallpaperLoadTask task;
    final Collator collator = Collator.getInstance();
    final PackageManager pm;

    WallpaperLabelComparator(WallpaperLoadTask task, PackageManager pm) {
        this.task = task;
        this.pm = pm;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        // Both labels are loaded again on every comparison.
        return this.collator.compare(((ResolveInfo) object1).loadLabel(this.pm), ((ResolveInfo) object2).loadLabel(this.pm));
    }
}
