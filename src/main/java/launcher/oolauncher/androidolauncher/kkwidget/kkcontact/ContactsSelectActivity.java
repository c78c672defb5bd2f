/*
 * Picker activity that lists every phone entry with a number, used to choose the contact a
 * ContactWidget shows. launch passes the widget id and two flags as extras. onCreate reads all
 * phone rows from the contacts provider into ContactItems and decodes each photo eagerly. It then
 * sorts the list by name and installs ContactAdapter and ContactItemClickListener, which both read
 * the shared contacts list. The provider returns one row per phone number, so a contact with
 * several numbers appears once per number.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.IoUtils;

public class ContactsSelectActivity extends ListActivity {
    Context context = null;
	List contacts = new ArrayList();
    ListView listView = null;
    ContactAdapter adapter = null;

	public static void launch(Activity activity, int widgetId, boolean isDropWidget, boolean isUpdateWidget) {
		Intent intent = new Intent(activity, ContactsSelectActivity.class);
		intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
		intent.putExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
		intent.putExtra(ContactWidget.EXTRA_IS_UPDATE_WIDGET, isUpdateWidget);
		activity.startActivity(intent);
	}

	/**
	 * The column order fixes the cursor indices used below: 0 is the name, 1 the number, 2 the
	 * photo id and 3 the contact id.
	 */
	private static final String[] PROJECTION = new String[] { Phone.DISPLAY_NAME,
		Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID, };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		listView = this.getListView();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(Phone.CONTENT_URI, PROJECTION, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String phoneNumber = cursor.getString(1);
				
				// Rows with a null or empty number are skipped entirely.
				if (!TextUtils.isEmpty(phoneNumber)) {
					String contactName = cursor.getString(0);
					Bitmap contactBitmap = null;
					Long contactId = cursor.getLong(3);
					Long photoId = cursor.getLong(2);
					
					// A positive photo id means the contact has a photo, which is opened by
					// contact id rather than photo id. The stream may be null, so it is closed
					// only when present.
					if (photoId > 0) {
						Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
						InputStream input = Contacts.openContactPhotoInputStream(cr, uri);
						contactBitmap = BitmapFactory.decodeStream(input);
						if (input != null) {
							IoUtils.closeQuietly(input);
						}
					} else {
						// A contact without a photo gets the bundled default image, so every item
						// added here carries a decoded bitmap from one path or the other.
						contactBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.contact_photo_default);
					}
					ContactItem contactsData = new ContactItem();
					contactsData.setName(contactName);
					contactsData.setNumber(phoneNumber);
					contactsData.setPhoto(contactBitmap);
					contacts.add(contactsData);
				}
			}
			cursor.close();
		}

		// Sorting happens before the adapter is created, so list positions and the click
		// listener's positions refer to the same sorted order.
		if (contacts.size() > 0) {
			Collections.sort(contacts, new ContactNameComparator(this));
		}

		// Passing this as the Context sets the activity's context field to the activity itself
		// again.
		adapter = new ContactAdapter(this, this);
		setListAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

}
