package launcher.oolauncher.androidolauncher.device;

import android.app.SearchManager;
import android.app.SearchableInfo;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): the phone's search manager, as a Robolectric shadow. The phone's apps
 * offer no global-search provider, so the list of global searchables is empty (Robolectric's own gives none,
 * which callers can't iterate).
 */
@Implements(SearchManager.class)
public class DeviceSearchManager extends org.robolectric.shadows.ShadowSearchManager {

    @Implementation
    protected List<SearchableInfo> getSearchablesInGlobalSearch() {
        return new ArrayList<SearchableInfo>();
    }
}
