/*
 * In-memory row for the contact picker, holding a display name, a phone number and a decoded photo
 * bitmap. ContactsSelectActivity fills it and ContactAdapter shows it.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import android.graphics.Bitmap;

public final class ContactItem {

    private String name;
    private String number;
    private Bitmap photo;

	public final String getName() {
		return name;
	}

	public final void setPhoto(Bitmap bitmap) {
		photo = bitmap;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getNumber() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final Bitmap getPhoto() {
		return photo;
	}

}
