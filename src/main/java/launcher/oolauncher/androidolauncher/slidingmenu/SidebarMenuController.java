package launcher.oolauncher.androidolauncher.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.sidebar.SampleListView;

/**
 * The sidebar in the launcher: the fragment BaseActivity puts in its sliding menu. It shows the sidebar's
 * containers; they are resumed when the menu opens and paused when it closes.
 */
public class SidebarMenuController extends Fragment {
    /** The list of the sidebar's containers. */
    SampleListView controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_view, container, false);
        controller = (SampleListView) view.findViewById(R.id.new_samplelistfragment);
        return view;
    }

    /** The menu has closed: the containers stop their updates. */
    void onSidebarClosed() {
        ListAdapter containers = controller.getAdapter();
        for (int i = 0; i < containers.getCount(); i++) {
            ((BaseContainer) containers.getItem(i)).onPause();
        }
    }

    /** Slides the menu shut. */
    void hide() {
        ((BaseActivity) getActivity()).getSlidingMenu().showContent();
    }
}
