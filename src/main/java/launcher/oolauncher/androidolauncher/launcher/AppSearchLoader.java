/*
 * Loads, off the main thread, the installed apps whose package names appear in the database rows
 * for the current query string. The constructor marks the content as changed, so the first
 * onStartLoading forces a load. onStopLoading cancels any load in flight.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.database.LauncherDatabase;

final class AppSearchLoader extends AsyncTaskLoader
{
    String query;

    Context context;

    public AppSearchLoader(Context context1)
    {
        super(context1);
        context = context1;
        onContentChanged();
    }

    public final Object loadInBackground()
    {
        Cursor mCursor = null;
        ArrayList apps = new ArrayList();
        apps.clear();
        // A null or empty query returns the empty list without touching the database.
        if (query == null || "".equals(query))
        {
            return apps;
        }
        mCursor = LauncherDatabase.getInstance(context).query(query);
        if (mCursor != null && mCursor.getCount() > 0)
        {
            mCursor.moveToFirst();
            // The cursor is closed and set to null once moveToNext fails, which ends this loop.
            for (;mCursor != null;)
            {
                // Collect the installed apps whose package matches this result row
                String packagennm = mCursor.getString(mCursor.getColumnIndex("packagename"));
                // Every app entry whose package matches is added. Two entries sharing a package
                // both appear, and a package found in two rows is added twice.
                for (int i = 0; i < LauncherApp.getInstance().getModel().allAppsList.apps.size(); i++)
                {
                    if (packagennm.equals(((AppInfo) LauncherApp.getInstance().getModel().allAppsList.apps.get(i)).componentName.getPackageName()))
                    {
                        apps.add(LauncherApp.getInstance().getModel().allAppsList.apps.get(i));
                    }
                }
                if (!mCursor.moveToNext())
                {
                    mCursor.close();
                    mCursor = null;
                }
            }
        }
        // The cursor can still be open here only when the query returned no rows.
        if (mCursor != null)
        {
            mCursor.close();
        }
        return apps;
    }

    protected final boolean onCancelLoad()
    {
        return super.onCancelLoad();
    }

    protected final void onReset()
    {
        super.onReset();
    }

    protected final void onStartLoading()
    {
        if (takeContentChanged())
        {
            forceLoad();
        }
        super.onStartLoading();
    }

    protected final void onStopLoading()
    {
        super.onStopLoading();
        cancelLoad();
    }
}
