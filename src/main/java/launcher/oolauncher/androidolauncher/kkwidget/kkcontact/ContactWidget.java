/*
 * Launcher widget that shows a single contact as an icon and a label. At construction it looks up
 * its widget id in ContactStorage: a stored contact is bound at once; otherwise a placeholder icon
 * and title are shown and needsContact is set. needsContact decides on attach whether
 * ContactUpdateReceiver is registered. The flag is shared with that receiver and with
 * WidgetClickListener, which read widgetId and storage directly. A tap opens the picker or places
 * a call.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.BitmapLoader;
import launcher.oolauncher.androidolauncher.launcher.BubbleTextView;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

public final class ContactWidget extends BaseWidget {
	public static String ACTION_CONTACT_UPDATE = "launcher.oolauncher.androidolauncher.kkwidget.contact.ACTION_CONTACT_UPDATE_EVENT";
	public static String ACTION_SELECT_CREATE_CONTACT = "launcher.oolauncher.androidolauncher.widget.ACTION_SELECT_CREATE_CONTACT";
	public static String EXTRA_IS_DROP_WIDGET = "is_drop_widget";
	public static String EXTRA_IS_UPDATE_WIDGET = "is_update_widget";
	
	/**
	 * Marks a missing widget id in intents; ContactItemClickListener saves and broadcasts nothing
	 * when it sees this value.
	 */
	public static int INVALID_ID = -1;
	public static String EXTRA_WIDGET_ID = "widget_id";

	int widgetId = INVALID_ID;
	ContactStorage storage;
	boolean needsContact;
	private BubbleTextView bubble;
	
	/**
	 * One receiver per widget instance, tied to this widget, so it reacts only to broadcasts
	 * carrying this widget's id.
	 */
	BroadcastReceiver updateReceiver = new ContactUpdateReceiver(this);

	public ContactWidget(Context context, int widgetId) {
		super(context);
		this.widgetId = widgetId;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contact_widget_application, this);
		bubble = (BubbleTextView) view.findViewById(R.id.contact_bubble_id);

		storage = new ContactStorage(context);
		ContactData data = storage.getContact(this.widgetId);
		if (data != null) {
			bindContact(data);
			needsContact = false;
		} else {
			bubble.setIconAndText(BitmapFactory.decodeResource(getResources(), R.drawable.contact_photo_add), 
					getResources().getString(R.string.contact_widget_title));
			// While unbound, the update receiver is registered on attach; ContactUpdateReceiver
			// unregisters it once a contact is stored for this id.
			needsContact = true;
		}
		
		bubble.setOnClickListener(new WidgetClickListener(this, context));
	}

	protected final void bindContact(ContactData data) {
		Bitmap bitmap = null;
		String photoPath = data.getPhotoPath();
		// A null or empty photo path falls back to the default contact drawable; a stored path is
		// loaded through BitmapLoader.
		if (photoPath != null && !photoPath.equals("")) {
			bitmap = BitmapLoader.loadBitmap(getContext(), photoPath);
			bubble.setIconAndText(bitmap, data.getName());
		} else {
			bubble.setIconAndText(BitmapFactory.decodeResource(getResources(), R.drawable.contact_photo_default), data.getName());
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (needsContact) {
			// Registered only while no contact is bound; a widget bound at construction never
			// registers.
			getContext().registerReceiver(updateReceiver, new IntentFilter(ContactWidget.ACTION_CONTACT_UPDATE));
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregisters unconditionally. The catch covers a bound widget that never registered
			// and a receiver that already unregistered itself.
			getContext().unregisterReceiver(updateReceiver);
		} catch (Exception e) {
		}
	}

}
