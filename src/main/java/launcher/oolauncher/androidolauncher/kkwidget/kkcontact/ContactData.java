/*
 * Holds one widget's stored contact: the widget id it is filed under, a name, a phone number and
 * the name of the saved photo file. ContactStorage writes and reads it.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

public final class ContactData {
	
    /**
     * Widget id used as the storage key, not a contacts-provider id.
     */
    private int id;
    private String name;
    private String number;
    private String photoPath;
    
	public final int getId() {
		return id;
	}
	
	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}
	
	public final void setNumber(String number) {
		this.number = number;
	}
	
	public final String getNumber() {
		return number;
	}
	
	public final void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	
	public final String getPhotoPath() {
		return photoPath;
	}
	
}
