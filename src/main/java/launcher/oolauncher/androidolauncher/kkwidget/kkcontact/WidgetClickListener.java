/*
 * Handles taps on a ContactWidget. An unbound widget opens the contact picker in update mode for
 * its id, and a bound widget reads the stored number and starts a call to it.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WidgetClickListener implements View.OnClickListener {
	final ContactWidget widget;
	final Context context;
	
	WidgetClickListener(ContactWidget widget, Context context) {
		this.widget = widget;
		this.context = context;
	}
	
	@Override
	public final void onClick(View view) {
		if (widget.needsContact) {
			// The widget's Context must be an Activity, or this cast throws.
			ContactsSelectActivity.launch((Activity) context, 
					widget.widgetId, false, true);
		} else {
			ContactData data = widget.storage.getContact(widget.widgetId);
			if (data != null) {
				// Uri.encode leaves '+' unescaped so an international prefix survives, while
				// characters such as '#' are percent-encoded.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + Uri.encode(data.getNumber(), "+")));
				context.startActivity(intent);
			}
		}
	}

}
