/*
 * Copies another launcher's home-screen layout into this launcher's own settings provider.
 * readFavorites turns a favorites cursor into FavoriteItem rows, and readScreens or
 * buildScreenRows fills the page list. writeToProvider then replaces the local favorites and
 * workspaceScreens tables with them, shifting desktop pages by one. items and screenRows are the
 * state these calls share, so the reads must come before the write, and buildScreenRows only has
 * data after readFavorites.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class LauncherDataImporter {
    /**
     * Each table has a notify=true URI, used for the bulk deletes, and a notify=false URI, used
     * for the row-by-row inserts.
     */
    public static final Uri workspaceScreensUri = Uri
    .parse("content://launcher.oolauncher.androidolauncher.launcher.settings/workspaceScreens?notify=true");

public static final Uri workspaceScreensNoNotifyUri = Uri
    .parse("content://launcher.oolauncher.androidolauncher.launcher.settings/workspaceScreens?notify=false");

public static final Uri favoritesUri = Uri
    .parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites?notify=true");

public static final Uri favoritesNoNotifyUri = Uri
    .parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites?notify=false");
    
    /**
     * Column names shared by the source cursors and the local favorites table; the same names are
     * read in readFavorites and written in writeToProvider.
     */
    private String idColumn = "_id";

    private String itemTypeColumn = "itemType";

    private String containerColumn = "container";

    private String screenColumn = "screen";

    private String cellXColumn = "cellX";

    private String cellYColumn = "cellY";

    private String spanXColumn = "spanX";

    private String spanYColumn = "spanY";

    private String titleColumn = "title";

    private String intentColumn = "intent";

    private String iconTypeColumn = "iconType";

    private String iconPackageColumn = "iconPackage";

    private String iconResourceColumn = "iconResource";

    private String iconColumn = "icon";

    /**
     * Optional column: when the source lacks it, readFavorites falls back to the screen column for
     * every item.
     */
    private String hotseatRankColumn = "hotseatRank";

    /**
     * FavoriteItem rows filled by readFavorites in cursor order, minus the skipped container -101
     * items.
     */
    private List items = new ArrayList();

    /** One favorites row read from the other launcher. */
    final class FavoriteItem {
        /**
         * Lets writeToProvider reach the column names through each item.
         */
        final LauncherDataImporter owner;
        long id;
        /**
         * Values come from the source row, but readFavorites may adjust itemType, screen,
         * container and the cells before storing them.
         */
        int itemType, container, screen, cellX, cellY, spanX, spanY, iconType;
        String title, intent, iconPackage, iconResource;
        byte[] icon;

        FavoriteItem(LauncherDataImporter owner) {
            this.owner = owner;
        }
    }

    /**
     * Page rows to write, taken from the source's workspaceScreens table or derived from item
     * screens by buildScreenRows.
     */
    private List screenRows = new ArrayList();

    /**
     * Derives one page per distinct screen of container -100 items, ranked in first-seen order;
     * for example, items on screens 3, 0, 3 give rows (id 3, rank 0) and (id 0, rank 1). With no
     * items, the current screenRows is left as is.
     */
    public final void buildScreenRows() {
        if (items.size() > 0) {
            List screens = new ArrayList();
            screenRows.clear();

            for (FavoriteItem item : (List<FavoriteItem>)items) {
                if (item.container == -100 && !screens.contains(item.screen)) {
                    screens.add(item.screen);
                }
            }

            final int rank = screens.size();
            for (int i = 0; i < rank; i++) {
                final int id = ((Integer)screens.get(i)).intValue();
                final ScreenRow screen = new ScreenRow(this);
                screen.id = id;
                screen.rank = i;
                screenRows.add(screen);
            }
        }
    }

    /**
     * Replaces the local layout. Favorites are deleted and rewritten only when items is non-empty,
     * and pages only when screenRows is non-empty, so an empty read leaves that table untouched.
     */
    public final void writeToProvider(Context context, ContentResolver resolver) {
        Uri notifyUri;

        if (items.size() > 0) {
            // Delete previous desktop.
            resolver.delete(favoritesUri, null, null);
            for (FavoriteItem item : (List<FavoriteItem>)items) {
                ContentValues values = new ContentValues();
                // The source _id is kept as the row id.
                values.put(item.owner.idColumn, item.id);
                values.put(item.owner.itemTypeColumn, item.itemType);
                values.put(item.owner.containerColumn, item.container);
                if (item.container == -100) { // Desktop items move one screen on
                    // This changes the item in place, so the shifted screen stays in items after
                    // the write; a desktop item on screen 0 is stored on screen 1.
                    item.screen++;
                }
                values.put(item.owner.screenColumn, item.screen);
                values.put(item.owner.cellXColumn, item.cellX);
                values.put(item.owner.cellYColumn, item.cellY);
                values.put(item.owner.spanXColumn, item.spanX);
                values.put(item.owner.spanYColumn, item.spanY);

                // Null text fields are left out of the row rather than written.
                if (item.title != null) {
                    values.put(item.owner.titleColumn, item.title);
                }

                if (item.intent != null) {
                    values.put(item.owner.intentColumn, item.intent);
                }
                values.put(item.owner.iconTypeColumn, item.iconType);
                if (item.iconPackage != null) {
                    values.put(item.owner.iconPackageColumn, item.iconPackage);
                }
                if (item.iconResource != null) {
                    values.put(item.owner.iconResourceColumn, item.iconResource);
                }
                
                // The icon blob is put even when null.
                values.put(item.owner.iconColumn, item.icon);
     
                // Inserts use the no-notify URI; only the delete above goes through the notifying
                // one.
                notifyUri = favoritesNoNotifyUri;
                resolver.insert(notifyUri, values);
            }
            
            // Set only when favorites were written, and committed synchronously.
            final SharedPreferences prefs = context.getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", Context.MODE_PRIVATE);
            final SharedPreferences.Editor spEditor = prefs.edit();
            spEditor.putBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", true);
            spEditor.commit();
        }

        if (screenRows.size() > 0) {
            // Delete previous screens.
            resolver.delete(workspaceScreensUri, null, null);

            for (ScreenRow screen : (List<ScreenRow>)screenRows) {
                ContentValues values = new ContentValues();
                // The page moves on with its desktop items, after the first page (screen 0, rank 0)
                // that the restart lays out.
                values.put("_id", screen.id + 1);
                // Rank shifts with the id, so rank 0 becomes screenRank 1. This matches the +1 on
                // desktop item screens, so items and their pages stay paired.
                values.put("screenRank", screen.rank + 1);
                notifyUri = workspaceScreensNoNotifyUri;
                resolver.insert(notifyUri, values);
            }
        }
    }

    /**
     * Returns 0 when the intent string parses to an intent with an explicit component that
     * resolves to at least one activity; otherwise it returns the type read from the source. Any
     * exception in parsing or lookup also keeps the source type.
     */
    private static int resolveItemType(final Context context, final int itemType, final String intentStr) {
        int result = itemType;
        try {
            final Intent intent = Intent.parseUri(intentStr, 0);
            if (null != intent.getComponent()) {
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    // Items whose intent resolves to an activity get item type 0.
                    result = 0;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads every favorites row into items, replacing what it held. The required columns are
     * looked up before the try block, so a missing one throws out of this method and importFrom
     * reports failure; a null cursor reads nothing.
     */
    public final void readFavorites(Context context, Cursor cursor, LauncherInfo launcher) {

        if (cursor != null) {

            int idIndex = cursor.getColumnIndexOrThrow(idColumn);
            int intentIndex = cursor.getColumnIndexOrThrow(intentColumn);
            int titleIndex = cursor.getColumnIndexOrThrow(titleColumn);
            int iconTypeIndex = cursor.getColumnIndexOrThrow(iconTypeColumn);
            int iconIndex = cursor.getColumnIndexOrThrow(iconColumn);
            int iconPackageIndex = cursor.getColumnIndexOrThrow(iconPackageColumn);
            int iconResourceIndex = cursor.getColumnIndexOrThrow(iconResourceColumn);
            int containerIndex = cursor.getColumnIndexOrThrow(containerColumn);
            int itemTypeIndex = cursor.getColumnIndexOrThrow(itemTypeColumn);
            int screenIndex = cursor.getColumnIndexOrThrow(screenColumn);
            int cellXIndex = cursor.getColumnIndexOrThrow(cellXColumn);
            int cellYIndex = cursor.getColumnIndexOrThrow(cellYColumn);
            int spanXIndex = cursor.getColumnIndexOrThrow(spanXColumn);
            int spanYIndex = cursor.getColumnIndexOrThrow(spanYColumn);
            // getColumnIndex returns -1 for the optional hotseatRank column instead of throwing.
            int rankIndex = cursor.getColumnIndex(hotseatRankColumn);
            // An exception while reading rows is swallowed, leaving the rows read so far in items.
            try {
                items.clear();
                while (cursor.moveToNext()) {

                    FavoriteItem item = new FavoriteItem(this);
                    item.cellX = cursor.getInt(cellXIndex);
                    item.cellY = cursor.getInt(cellYIndex);
                    item.container = cursor.getInt(containerIndex);
                    item.icon = cursor.getBlob(iconIndex);
                    item.iconPackage = cursor.getString(iconPackageIndex);
                    item.iconResource = cursor.getString(iconResourceIndex);
                    item.iconType = cursor.getInt(iconTypeIndex);
                    item.id = cursor.getLong(idIndex);
                    item.intent = cursor.getString(intentIndex);
                    item.itemType = cursor.getInt(itemTypeIndex);

                    // Needs the raw intent string, so it runs after intent and itemType are read.
                    item.itemType = resolveItemType(context, item.itemType, item.intent);

                    item.spanX = cursor.getInt(spanXIndex);
                    item.spanY = cursor.getInt(spanYIndex);
                    item.title = cursor.getString(titleIndex);

                    // Container -101 rows take their position from hotseatRank when that column
                    // exists.
                    if (rankIndex != -1 && item.container == -101) {
                        item.screen = cursor.getInt(rankIndex);
                    } else {
                        item.screen = cursor.getInt(screenIndex);
                    }

                    // An AWD row in container -200 moves to container -101. A cellY of -1 becomes
                    // 0, cellX shifts right by one with 5 wrapping to 0, and a screen of -1 takes
                    // the new cellX. Example: cellX 4 with screen -1 gives cellX 0 and screen 0.
                    if (launcher instanceof AwdLauncher && item.container == -200) {
                        item.container = -101;

                        if (item.cellY == -1) {
                            item.cellY = 0;
                        }
                        item.cellX++;

                        if (item.cellX == 5) {
                            item.cellX = 0;
                        }

                        if (item.screen == -1 && item.cellX != -1) {
                            item.screen = item.cellX;
                        }
                    }

                    // Container -101 items in column 2 are not imported; an AWD row with cellX 1
                    // becomes cellX 2 above and is dropped here.
                    if (item.container == -101 && item.cellX == 2) {
                        continue;
                    }

                    items.add(item);
                }
            } catch (Exception ex) {
            } finally {
                // The cursor is closed whether or not reading rows succeeded.
                cursor.close();
            }
        }
    }

    /**
     * One row per screen; screenRank is required. Any exception leaves screenRows empty, and the
     * cursor is closed in every case.
     */
    public final void readScreens(Cursor cursor) {

        // A null cursor leaves screenRows unchanged.
        if (cursor != null) {
            try {
                screenRows.clear();

                int idIndex = cursor.getColumnIndexOrThrow("_id");
                int rankIndex = cursor.getColumnIndexOrThrow("screenRank");
                // Source _id and screenRank are copied as is; writeToProvider adds one to both.
                while (cursor.moveToNext()) {
                    ScreenRow screen = new ScreenRow(this);
                    screen.id = cursor.getLong(idIndex);
                    screen.rank = cursor.getInt(rankIndex);
                    screenRows.add(screen);
                }
            } catch (Exception ex) {
            } finally {
                cursor.close();
            }
        }
    }
}
