/*
 * Builds an AppFilter from a class name given at run time, and leaves isVisible to each subclass.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.text.TextUtils;
import android.util.Log;

public abstract class AppFilter
{

    public AppFilter()
    {
    }

    /**
     * A null or empty name returns null. Otherwise the named class is loaded and built with its
     * no-argument constructor. A missing class, or one that cannot be instantiated or accessed, is
     * logged and returns null. A class that is not an AppFilter is built first, then fails the
     * cast, is logged and returns null. Exceptions thrown by the constructor itself are not caught
     * here.
     */
    public static AppFilter create(String s)
    {
        AppFilter filter;
        if (TextUtils.isEmpty(s))
        {
            filter = null;
        } else
        {
            try
            {
                filter = (AppFilter)Class.forName(s).newInstance();
            }
            catch (ClassNotFoundException e)
            {
                Log.e("AppFilter", "Bad AppFilter class", e);
                filter = null;
            }
            catch (InstantiationException e)
            {
                Log.e("AppFilter", "Bad AppFilter class", e);
                filter = null;
            }
            catch (IllegalAccessException e)
            {
                Log.e("AppFilter", "Bad AppFilter class", e);
                filter = null;
            }
            catch (ClassCastException e)
            {
                Log.e("AppFilter", "Bad AppFilter class", e);
                filter = null;
            }
        }
        return filter;
    }

    public abstract boolean isVisible();
}
