/*
 * One row of the hibernate list, either an installed app or a notice line. Its mode tells the
 * adapter which notice text, color and checkbox rule apply.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class HibernateAppItem {
    String packageName;
    String label;
    Drawable icon;
    boolean selected;
    final HibernateActivity activity;
    int type;
    int mode;

    /**
     * App row: type 0, with label and icon loaded through the activity's package manager; selected
     * starts false.
     */
    public HibernateAppItem(HibernateActivity BaseActivity, ApplicationInfo applicationinfo, int i){
    	
        super();
        activity = BaseActivity;
        packageName = applicationinfo.packageName;
        label = applicationinfo.loadLabel(activity.packageManager).toString();
        icon = applicationinfo.loadIcon(activity.packageManager);
        type = 0;
        mode = i;
    }

    /**
     * Notice row: type 1, holding only the text; packageName and icon stay null.
     */
    public HibernateAppItem(HibernateActivity BaseActivity, String s, int i)
    {
        super();
        activity = BaseActivity;
        mode = i;
        label = s;
        type = 1;
    }
}
