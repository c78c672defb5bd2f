/*
 * Persists one contact per widget in a shared-preferences file. The key is the widget id as a
 * decimal string, and the value is "name;number;photoPath;". save overwrites any entry for that
 * id. getContact returns null when no entry exists or the value does not split into exactly four
 * fields. remove deletes both the entry and the photo file it names.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import android.content.Context;
import android.content.SharedPreferences;

public final class ContactStorage {
	private static String PREFS_NAME = "contact_share_pre";
	private SharedPreferences prefs;

	public ContactStorage(Context context) {
		// MODE_MULTI_PROCESS has Android reload the file if another process changed it.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
	}
	
	public final ContactData getContact(int widgetId) {
		String sc = prefs.getString(String.valueOf(widgetId), "");
		ContactData contact = null;
		// A missing key yields the empty default, so the method returns null.
		if (!sc.equals("")){
			contact = new ContactData();
			contact.setId(widgetId);
			// "Ann;555;p.png;" splits into 4 fields, the last one empty; an empty photo path
			// ("Ann;555;;") keeps its place. A ';' inside a field changes the count, and that
			// returns null.
			String[] contactData = sc.split(";", -1);
			if (contactData != null && contactData.length == 4) {
				String name = contactData[0];
				String number = contactData[1];
				String photoPath = contactData[2];
				contact.setName(name);
				contact.setNumber(number);
				contact.setPhotoPath(photoPath);
			} else {
				return null;
			}
		}
		return contact;
	}
	
	public final void remove(Context context, int id) {
		// The entry is read before it is removed, because the photo file name is known only from
		// the stored value.
		ContactData contact = getContact(id);
		prefs.edit().remove(String.valueOf(id)).commit();
		if (contact != null) {
			context.deleteFile(contact.getPhotoPath());
		}
	}
	
	public final void save(ContactData contact) {
		int widgetId = contact.getId();
		String name = contact.getName();
		String number = contact.getNumber();
		String photoPath = contact.getPhotoPath();
		StringBuffer sbContact =  new StringBuffer();
		// A null field is appended as the text "null", so a null name is stored as
		// "null;555;p.png;" and read back as the name "null".
		sbContact.append(name).append(";")
				 .append(number).append(";")
				 .append(photoPath).append(";");
		prefs.edit().putString(String.valueOf(widgetId), sbContact.toString()).commit();
	}
	
}
