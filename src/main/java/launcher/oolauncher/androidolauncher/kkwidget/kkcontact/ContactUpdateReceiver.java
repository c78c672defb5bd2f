/*
 * Listens for ACTION_CONTACT_UPDATE on behalf of one ContactWidget. When the broadcast's id equals
 * the widget's own and storage now holds a contact, it binds that contact, clears needsContact and
 * unregisters the widget's receiver.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ContactUpdateReceiver extends BroadcastReceiver {
	final ContactWidget widget;
	
	ContactUpdateReceiver(ContactWidget widget) {
		super();
		this.widget = widget;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && TextUtils.equals(ContactWidget.ACTION_CONTACT_UPDATE, intent.getAction())) {
			int id = intent.getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
			if (id == widget.widgetId) {
				ContactData data = widget.storage.getContact(widget.widgetId);
				if (data != null) {
					widget.bindContact(data);
					widget.needsContact = false;
					try {
	            		// unregisterReceiver throws if the receiver is not registered, so the
	            		// exception is swallowed.
	            		widget.getContext().unregisterReceiver(widget.updateReceiver);
	            	} catch (Exception ex) {
	            	}
				}
			}
		}
	}
	
}
