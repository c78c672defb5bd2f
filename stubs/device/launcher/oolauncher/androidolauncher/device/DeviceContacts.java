/*
 * Keeps its contacts in an in-memory SQLite database (the helper has no file name), so they last
 * only as long as this provider, unlike the phone's stored contacts.
 */
package launcher.oolauncher.androidolauncher.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.ContactsContract;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;

/**
 * Device stand-in (not project code): the phone's contacts provider ("com.android.contacts"), which Robolectric
 * lacks. One SQLite table of contacts (name, number, photo) answers the two reads the launcher makes: the phone
 * numbers list ({@code Phone.CONTENT_URI} with display_name, data1, photo_id, contact_id) and a contact's photo
 * ({@code contacts/#/photo}, column data15, as {@code Contacts.openContactPhotoInputStream} reads it). Inserting into
 * {@code Phone.CONTENT_URI} (display_name, data1, data15) adds a contact. The phone starts with three contacts.
 */
public class DeviceContacts extends ContentProvider {

    private static final int PHONES = 1;
    private static final int PHOTO = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final Map<String, String> PHONE_COLUMNS = new HashMap<String, String>();

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", PHOTO);
        PHONE_COLUMNS.put("_id", "_id");
        PHONE_COLUMNS.put("display_name", "name AS display_name");
        PHONE_COLUMNS.put("data1", "number AS data1");
        // Here photo_id is the contact's own _id, whereas on the phone it is the _id of the data
        // row that holds the photo.
        PHONE_COLUMNS.put("photo_id", "CASE WHEN photo IS NULL THEN 0 ELSE _id END AS photo_id");
        PHONE_COLUMNS.put("contact_id", "_id AS contact_id");
    }

    private SQLiteOpenHelper db;

    /** Registers the provider and fills it with the phone's contacts. */
    public static void install(Context context) {
        DeviceContacts contacts = Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        contacts.add("Anna Berg", "+4930123456", Color.parseColor("#FFE91E63"));
        contacts.add("Carl Diaz", "+4930654321", Color.parseColor("#FF3F51B5"));
        contacts.add("Eva Fox", "+4930777888", 0);
    }

    private void add(String name, String number, int photoColour) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("data1", number);
        if (photoColour != 0) {
            Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(photoColour);
            new Canvas(photo).drawCircle(48, 48, 46, paint);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, png);
            values.put("data15", png.toByteArray());
        }
        insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, photo BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("contacts");
        switch (MATCHER.match(uri)) {
            case PHONES:
                qb.setProjectionMap(PHONE_COLUMNS);
                return qb.query(db.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
            case PHOTO:
                qb.appendWhere("photo IS NOT NULL AND _id = " + Long.parseLong(uri.getPathSegments().get(1)));
                return qb.query(db.getReadableDatabase(), new String[] {"photo AS data15"}, null, null, null, null, null);
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != PHONES) {
            return null;
        }
        ContentValues row = new ContentValues();
        row.put("name", values.getAsString("display_name"));
        row.put("number", values.getAsString("data1"));
        row.put("photo", values.getAsByteArray("data15"));
        long id = db.getWritableDatabase().insert("contacts", null, row);
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gives null here, where the phone's provider gives a MIME type such as
        // Phone.CONTENT_TYPE.
        return null;
    }
}
