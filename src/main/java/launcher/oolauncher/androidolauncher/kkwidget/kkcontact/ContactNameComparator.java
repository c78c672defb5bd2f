/*
 * Orders ContactItems by name with the default-locale Collator on trimmed names.
 */
package launcher.oolauncher.androidolauncher.kkwidget.kkcontact;

import java.text.Collator;
import java.util.Comparator;

final class ContactNameComparator implements Comparator {
	final ContactsSelectActivity activity;
	
	ContactNameComparator(ContactsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
        ContactItem data1 = (ContactItem)obj1;
        ContactItem data2 = (ContactItem)obj2;
        int result = Collator.getInstance().compare(data1.getName().trim(), data2.getName().trim());
        // Names the collator finds equal fall back to a raw String comparison; for example, " Ann"
        // sorts before "Ann" because a space precedes 'A'.
        if(result==0)
        	result = data1.getName().compareTo(data2.getName());
        return result;
    }
}
