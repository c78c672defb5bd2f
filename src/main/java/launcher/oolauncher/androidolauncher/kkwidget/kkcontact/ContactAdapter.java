/*
 * Feeds ContactsSelectActivity's contacts list to its ListView. The adapter reads that list
 * directly, so the count and rows always match the list's current contents. The constructor also
 * writes the given Context into the activity's context field, and getView later uses that field to
 * inflate rows. Each row shows the name, number and photo of the ContactItem at its position.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class ContactAdapter extends BaseAdapter {
	
	final ContactsSelectActivity activity;

	public ContactAdapter(ContactsSelectActivity activity, Context context) {
		super();
		this.activity = activity;
		activity.context = context;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final int getCount() {
		int count = activity.contacts.size();
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the ContactItem, so callers index activity.contacts
		// themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row view is inflated on every call.
		LayoutInflater inflater = LayoutInflater.from(this.activity.context);
		View v = inflater.inflate(R.layout.activity_contacts_list, null);
		ImageView iv = (ImageView) v.findViewById(R.id.contacts_list_image);

		TextView tv1 = (TextView) v.findViewById(R.id.contacts_list_title);
		TextView tv2 = (TextView) v.findViewById(R.id.contacts_list_text);
		tv1.setText(((ContactItem) this.activity.contacts.get(position)).getName());
		tv2.setText(((ContactItem) this.activity.contacts.get(position)).getNumber());
		iv.setImageBitmap(((ContactItem) this.activity.contacts.get(position)).getPhoto());
		return v;
	}
	
}
