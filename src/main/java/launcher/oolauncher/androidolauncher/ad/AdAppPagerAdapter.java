/*
 * Pager adapter that serves the activity's two fixed fragments: position 0 gives appsFragment and
 * position 1 gives gamesFragment.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class AdAppPagerAdapter extends FragmentPagerAdapter {
    final AdAppRecommendActivity activity;

    public AdAppPagerAdapter(AdAppRecommendActivity adAppRecommendActivity, FragmentManager fm) {
        super(fm);
        this.activity = adAppRecommendActivity;
    }

    public final int getCount() {
        return 2;
    }

    /**
     * The fragments are owned by the activity, not created here. A position outside 0..1 returns
     * null, and the getCount of 2 keeps the pager from requesting one.
     */
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return this.activity.appsFragment;
            case 1:
                return this.activity.gamesFragment;
            default:
                return null;
        }
    }
}
