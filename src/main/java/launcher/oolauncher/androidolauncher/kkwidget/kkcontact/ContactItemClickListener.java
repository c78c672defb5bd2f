/*
 * Handles a tap on a contact in the picker. It reads the widget id and two flags from the
 * activity's launching intent, stores the chosen contact under that id, broadcasts the result and
 * finishes the activity. The contact is saved before any broadcast, so a receiver that reads
 * ContactStorage on the broadcast finds the new entry. When the id is missing, nothing is saved or
 * sent, but the activity still finishes.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.BitmapLoader;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsSelectActivity activity;
	
	ContactItemClickListener(ContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		int widgetId = this.activity.getIntent().getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
        if (widgetId != ContactWidget.INVALID_ID) {
            boolean isDropWidget = this.activity.getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, false);
            boolean isUpdateWidget = this.activity.getIntent().getBooleanExtra(ContactWidget.EXTRA_IS_UPDATE_WIDGET, false);
            saveContact(widgetId, position, activity);
            
            // A new widget gets ACTION_SELECT_CREATE_CONTACT with the drop flag. An existing
            // widget gets ACTION_CONTACT_UPDATE, which ContactUpdateReceiver checks against its
            // own widget's id.
            if (!isUpdateWidget) {
            	Intent intent = new Intent(ContactWidget.ACTION_SELECT_CREATE_CONTACT);
            	intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
            	intent.putExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
            	this.activity.sendBroadcast(intent);
            } else {
            	Intent intent = new Intent(ContactWidget.ACTION_CONTACT_UPDATE);
		        intent.putExtra(ContactWidget.EXTRA_WIDGET_ID, widgetId);
		        this.activity.sendBroadcast(intent);
            }
        }
        
        // Close
        this.activity.finish();
        
	}
	
	/**
	 * ContactStorage keeps only strings, so the bitmap is saved through BitmapLoader and the
	 * returned path is stored in its place; any earlier entry for widgetId is overwritten.
	 */
	private void saveContact(int widgetId, int position, ContactsSelectActivity activity) {
		String photoPath = BitmapLoader.saveBitmap(activity, ((ContactItem) activity.contacts.get(position)).getPhoto());
		String name = ((ContactItem) activity.contacts.get(position)).getName();
		String number = ((ContactItem) activity.contacts.get(position)).getNumber();
		
		ContactStorage storage = new ContactStorage(activity);
		ContactData data = new ContactData();
		data.setId(widgetId);
		data.setName(name);
		data.setNumber(number);
		data.setPhotoPath(photoPath);
		storage.save(data);
	}
}
