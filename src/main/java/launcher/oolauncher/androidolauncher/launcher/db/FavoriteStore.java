/*
 * Tracks how often and how recently each app component is launched, to rank favorites.
 * recordLaunch queues launches in memory in pending. Once more than three are waiting, a
 * PendingFlushTask (or a FlushAllTask started through flushPending) takes them off the list and
 * calls saveFavorite for each, which inserts a row or raises count and lastAccess. Readers merge
 * the queue with stored rows so that unsaved launches still count: getFavoriteComponents ranks by
 * recency and getAllPackages lists entries. getComparator orders apps by stored launch count
 * alone.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class FavoriteStore
{
    private static FavoriteStore instance;
    private Context context;
    private FavoriteDbHelper helper;
    /**
     * Set to true by a flush task after it saves a batch; nothing here resets it.
     */
    public boolean loaded;
    /**
     * Launches recorded since trimFavorites last reset it.
     */
    private int changeCount;
    /**
     * ComponentNames launched but not yet saved, oldest first. The flush tasks copy this list and
     * then clear it before saving.
     */
    List pending;

    private FavoriteStore(final Context context) {
        super();
        this.loaded = false;
        this.changeCount = 0;
        this.pending = new ArrayList();
        // Keeps the application context, so the long-lived singleton does not hold the Context
        // that was passed in.
        this.context = context.getApplicationContext();
        this.helper = new FavoriteDbHelper(this, this.context);
    }

    public static FavoriteStore getInstance(final Context context) {
        if (FavoriteStore.instance == null) {
            FavoriteStore.instance = new FavoriteStore(context);
        }
        return FavoriteStore.instance;
    }

    /**
     * Adds one launch for component s in package s2. The first row matching componentname gets
     * count + 1 and lastAccess set to now. With no such row, a row is inserted with count 1 and
     * installed 1. Returns false when insert gives -1 or an exception is caught, and true
     * otherwise.
     */
    final boolean saveFavorite(final String s, final String s2) {
        boolean b = false;
        Cursor query = null;
        try {
            final String[] array = { s };
            query = this.helper.getWritableDatabase().query("favorite", (String[])null, "componentname=?", array, (String)null, (String)null, (String)null);
            FavoriteRecord record = null;
            if (query != null && query.moveToFirst()) {
                final int columnIndex = query.getColumnIndex("_id");
                final int columnIndex2 = query.getColumnIndex("componentname");
                final int columnIndex3 = query.getColumnIndex("package");
                final int columnIndex4 = query.getColumnIndex("installed");
                final int columnIndex5 = query.getColumnIndex("count");
                final int columnIndex6 = query.getColumnIndex("lastAccess");
                record = new FavoriteRecord();
                record.id = query.getInt(columnIndex);
                record.componentName = query.getString(columnIndex2);
                record.packageName = query.getString(columnIndex3);
                record.count = query.getInt(columnIndex5);
                record.installed = query.getInt(columnIndex4);
                record.lastAccess = query.getInt(columnIndex6);
                // Closed once the row is read; the finally block checks isClosed so the cursor is
                // not closed twice.
                query.close();
            }
            final ContentValues contentValues = new ContentValues();
            saved: {
                if (record == null) {
                    contentValues.put("componentname", s);
                    contentValues.put("package", s2);
                    contentValues.put("installed", 1);
                    contentValues.put("count", 1);
                    contentValues.put("lastAccess", System.currentTimeMillis());
                    if (-1L != this.helper.getWritableDatabase().insert("favorite", (String)null, contentValues)) {
                        break saved;
                    }
                }
                else {
                    contentValues.put("count", record.count + 1);
                    contentValues.put("lastAccess", System.currentTimeMillis());
                    // update returns the number of rows changed, so >= 0 holds for every call that
                    // does not throw.
                    if (this.helper.getWritableDatabase().update("favorite", contentValues, "_id=?", new String[] { "" + record.id }) >= 0) {
                        break saved;
                    }
                }
                final boolean b2 = false;
                b = b2;
                return b;
            }
            final boolean b2 = true;
            b = b2;
            return b;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            b = false;
        }
        finally {
            if (query != null && !query.isClosed()) {
                query.close();
            }
        }
        return b;
    }

    /**
     * Returns up to n distinct flattened component names, most recent first; n of -1 means no
     * limit. Saved rows follow the queued ones by lastAccess descending, and later duplicates are
     * dropped. For example, pending [A, B] and rows [C, A] with n = 2 give B, A, C, A, which is
     * cut to [B, A].
     */
    public final List getFavoriteComponents(final int n) {
        Cursor query = null;
        final List<String> list = new ArrayList<String>();
        try {
            query = this.helper.getWritableDatabase().query("favorite", new String[] { "componentname" }, (String)null, (String[])null, (String)null, (String)null, "lastAccess DESC");
            final int columnIndex = query.getColumnIndex("componentname");
            if (query != null && query.moveToFirst()) {
                do {
                    list.add(query.getString(columnIndex));
                } while (query.moveToNext());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                // If the query threw, query is still null, and the NullPointerException from close
                // is swallowed here.
                query.close();
            }
            catch (Exception ex2) {}
        }
        // launches not yet written to the database come first, newest first
        final ArrayList<String> pending = new ArrayList<String>();
        if (this.pending.size() > 0) {
            for (int i = this.pending.size() - 1; i >= 0; --i) {
                pending.add(((ComponentName) this.pending.get(i)).flattenToString());
            }
        }
        pending.addAll(list);
        final List<String> list2 = new ArrayList<String>();
        for (int j = 0; j < pending.size(); ++j) {
            final String s = pending.get(j);
            if (!list2.contains(s)) {
                // The limit check sits inside the contains test, so duplicates are skipped without
                // ending the loop; n = 0 returns an empty list.
                if (list2.size() >= n && n != -1) {
                    break;
                }
                list2.add(s);
            }
        }
        return list2;
    }

    /**
     * execute runs onPreExecute on the calling thread, which copies and clears pending there; the
     * saves then run in the background.
     */
    public final void flushPending() {
        new FlushAllTask(this).execute(new Void[0]);
    }

    /**
     * Queues the launch and raises changeCount. When a fourth launch is queued (size over 3), a
     * PendingFlushTask saves the whole batch; until then the launch exists only in memory.
     */
    public final void recordLaunch(final ComponentName componentName) {
        ++this.changeCount;
        this.pending.add(componentName);
        if (this.pending.size() > 3) {
            new PendingFlushTask(this).execute(new Void[0]);
        }
    }

    /**
     * Deletes every row for package s. Returns true when at least one row was deleted, and false
     * when none matched or an exception was caught.
     */
    public final boolean removeByPackage(final String s) {
        boolean b = false;
        try {
            b = (this.helper.getWritableDatabase().delete("favorite", "package=?", new String[] { s }) <= 0);
            return !b;
        }
        catch (Exception ex) {}
        b = false;
        return b;
    }

    /**
     * Returns saved component names by count ascending, least launched first; queued launches are
     * not included.
     */
    public final List getLeastUsed() {
        Cursor query = null;
        final List<String> list = new ArrayList<String>();
        try {
            query = this.helper.getWritableDatabase().query("favorite", new String[] { "componentname", "count" }, (String)null, (String[])null, (String)null, (String)null, "count ASC");
            final int columnIndex = query.getColumnIndex("componentname");
            if (query != null && query.moveToFirst()) {
                do {
                    list.add(query.getString(columnIndex));
                } while (query.moveToNext());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                query.close();
            }
            catch (Exception ex2) {}
        }
        return list;
    }

    /**
     * Runs the delete on a background AsyncTask, so the caller gets no result.
     */
    public final void removeFavoritePackage(final String packageName) {
        new RemoveFavoriteTask(this, packageName).execute(new Void[0]);
    }

    /**
     * Returns one package string per saved row, with duplicates kept, followed by one flattened
     * component string per queued launch. A failed query leaves only the queued entries.
     */
    public final List getAllPackages() {
        Cursor query = null;
        final List<String> list = new ArrayList<String>();
        try {
            query = this.helper.getReadableDatabase().query("favorite", new String[] { "package" }, (String)null, (String[])null, (String)null, (String)null, (String)null);
            final int columnIndex = query.getColumnIndex("package");
            if (query != null && query.moveToFirst()) {
                do {
                    list.add(query.getString(columnIndex));
                } while (query.moveToNext());
            }
        }
        catch (Exception ex2) {}
        finally {
            if (query != null) {
                final boolean closed = query.isClosed();
                if (!closed) {
                    query.close();
                }
            }
        }
        for (int i = 0; i < this.pending.size(); ++i) {
            list.add(((ComponentName) this.pending.get(i)).flattenToString());
        }
        final LinkedList<String> list2 = new LinkedList<String>(list);
        return new ArrayList<String>(list2);
    }

    /**
     * Takes the least-used order at call time, so the comparator does not see later launches or
     * queued ones. The most launched apps sort first, and unlisted apps sort last.
     */
    public final Comparator getComparator() {
        final List leastUsed = getLeastUsed();
        return new FavoriteComparator(this, leastUsed);
    }

    /**
     * After more than ten recorded launches, calls SettingsHelper.refresh and update(context, 4)
     * and resets the counter; below that it does nothing.
     */
    public final void trimFavorites() {
        if (this.changeCount > 10) {
            SettingsHelper.refresh(this.context);
            SettingsHelper.update(this.context, 4);
            this.changeCount = 0;
        }
    }
}
