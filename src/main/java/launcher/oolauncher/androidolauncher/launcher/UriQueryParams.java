package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The table and selection a provider URI stands for: content://authority/table selects rows with
 * the given selection, content://authority/table/id selects the row with that _id.
 */
final class UriQueryParams {
    final String table;
    final String selection;
    final String[] selectionArgs;

    /** For inserts: the URI names only a table. */
    UriQueryParams(Uri uri) {
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        table = uri.getPathSegments().get(0);
        selection = null;
        selectionArgs = null;
    }

    UriQueryParams(Uri uri, String where, String[] args) {
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
            selection = where;
            selectionArgs = args;
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(where)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            table = uri.getPathSegments().get(0);
            selection = "_id=?";
            selectionArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }
}
