/*
 * Checks that the group store keeps each member under its group name in the order added, and drops
 * the members only of the group removed. The one test starts from an empty store, fills two groups
 * from flattened component strings, and compares what each group reads back, rebuilt as
 * ComponentName objects, with lists in insertion order.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D5: the drawer groups' members are kept in groups.db, per group, in the order they were added. */
@RunWith(RobolectricTestRunner.class)
public class GroupStoreTest {

    @Test
    public void groupMembersAreStoredPerGroupAndRemovedWithTheirGroup() {
        GroupStore store = GroupStore.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(store.hasGroups());
        ComponentName phone = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        ComponentName sms = new ComponentName("com.android.messaging", "com.android.messaging.ConversationListActivity");
        ComponentName web = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        assertTrue(store.addGroup(new GroupEntry("talk", phone.flattenToString())));
        assertTrue(store.addGroup(new GroupEntry("talk", sms.flattenToString())));
        assertTrue(store.addGroup(new GroupEntry("web", web.flattenToString())));

        assertTrue(store.hasGroups());
        assertEquals(Arrays.asList(phone, sms), store.getGroupComponents("talk"));
        assertTrue(store.removeGroup("talk"));
        // A removed group reads back as an empty list, not null, while the other group still holds
        // its single member.
        assertEquals(new ArrayList<ComponentName>(), store.getGroupComponents("talk"));
        assertEquals(Arrays.asList(web), store.getGroupComponents("web"));
    }
}
