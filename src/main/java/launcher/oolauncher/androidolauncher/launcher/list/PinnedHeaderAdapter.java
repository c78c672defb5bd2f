/*
 * Lets PinnedHeaderListView ask for a position's header state and configure its header.
 */
package launcher.oolauncher.androidolauncher.launcher.list;

import android.view.View;

public interface PinnedHeaderAdapter
{

    void configureHeaderView(View view, int i, int j);

    int getPinnedState(int i);
}
