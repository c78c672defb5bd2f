/*
 * A touch listener that removes an ad view from the launcher's drag layer when a touch lands
 * outside the container's hit rectangle. It returns false every time, so the touch is never
 * consumed and still reaches other handlers.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import launcher.oolauncher.androidolauncher.ad.FacebookAdRecommendView;

final class OutsideTouchDismissListener implements View.OnTouchListener {
    final LinearLayout container;
    final FacebookAdRecommendView adView;
    final RecentAdsPage owner;

    OutsideTouchDismissListener(RecentAdsPage recentAdsPage, LinearLayout linearLayout, FacebookAdRecommendView facebookAdRecommendView) {
        this.owner = recentAdsPage;
        this.container = linearLayout;
        this.adView = facebookAdRecommendView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        Rect rect = new Rect();
        // getHitRect gives the container's bounds in its parent's coordinates, while getX and getY
        // are relative to the view receiving the touch. The check therefore assumes the listener
        // sits on the container's parent. Every event type, including moves, is tested.
        this.container.getHitRect(rect);
        if (!rect.contains(x, y)) {
            this.owner.pagedView.launcher.getDragLayer().removeView(this.adView);
        }
        return false;
    }
}
