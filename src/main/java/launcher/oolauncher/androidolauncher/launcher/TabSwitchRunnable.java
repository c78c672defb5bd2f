/*
 * Cross-fades the paged view from its current content to a new content type. The pages on screen
 * are moved out of the paged view into an overlay buffer at the same positions. The paged view is
 * switched to the new type, then the buffer fades to alpha 0 while the paged view fades to 1 over
 * the given duration, and TabFadeOutListener empties the buffer afterward. When the paged view is
 * unmeasured or has no visible pages, it reloads the current page with no animation.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

final class TabSwitchRunnable implements Runnable {
    final AppsCustomizeTabHost host;
    final int duration;
    final ContentType type;

    TabSwitchRunnable(AppsCustomizeTabHost appsCustomizeTabHost, ContentType type, int i) {
        this.host = appsCustomizeTabHost;
        this.type = type;
        this.duration = i;
    }

    @Override
    public final void run() {
        // A zero measured width or height means layout has not happened, so the page positions
        // would be unusable for the overlay.
        if (this.host.pagedView.getMeasuredWidth() > 0 && this.host.pagedView.getMeasuredHeight() > 0) {
            int index;
            int[] iArr = new int[2];
            this.host.pagedView.getVisiblePageRange(iArr);
            // -1 in both slots of the range means no page is visible, so there is nothing to fade
            // out.
            if (iArr[0] == -1 && iArr[1] == -1) {
                AppsCustomizeTabHost.reloadCurrentPage(this.host);
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (index = iArr[0]; index <= iArr[1]; index++) {
                arrayList.add(this.host.pagedView.getPageAt(index));
            }
            // Scrolling the buffer to the paged view's scrollX lets each moved page keep its own
            // left and top values and still appear exactly where it was.
            this.host.animationBuffer.scrollTo(this.host.pagedView.getScrollX(), 0);
            // Move the visible pages into the buffer so they can fade out while the new content fades in
            for (index = arrayList.size() - 1; index >= 0; index--) {
                View view = (View) arrayList.get(index);
                if (view instanceof PagedCellLayout) {
                    ((PagedCellLayout) view).prepareForRemoval();
                } else if (view instanceof WidgetPage) {
                    ((WidgetPage) view).prepareForRemoval();
                }
                // Release-on-detach is disabled only around this removal, so the page's widgets
                // skip that step while moving into the buffer. It is re-enabled right after.
                PagedViewWidget.setReleaseOnDetach(false);
                this.host.pagedView.removeView(view);
                PagedViewWidget.setReleaseOnDetach(true);
                // The buffer is made visible and opaque before pages are added, so the fade-out
                // always starts from alpha 1.
                this.host.animationBuffer.setAlpha(1.0f);
                this.host.animationBuffer.setVisibility(0);
                // The page's measured size and its current left and top become its size and
                // margins inside the buffer.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
                layoutParams.setMargins(view.getLeft(), view.getTop(), 0, 0);
                this.host.animationBuffer.addView(view, layoutParams);
            }
            // The content type is applied only after the old pages have left the paged view, so
            // the switch works on a paged view that no longer holds them.
            this.host.applyContentType(this.type);
            ObjectAnimator fadeOut = AnimatorFactory.ofFloat(this.host.animationBuffer, "alpha", new float[]{0.0f});
            fadeOut.addListener(new TabFadeOutListener(this));
            ObjectAnimator fadeIn = AnimatorFactory.ofFloat(this.host.pagedView, "alpha", new float[]{1.0f});
            fadeIn.addListener(new TabHostAnimationEndListener(this));
            AnimatorSet set = AnimatorFactory.createAnimatorSet();
            // Both fades run together under one duration, so the old content fades out exactly
            // while the new content fades in.
            set.playTogether(fadeOut, fadeIn);
            set.setDuration((long) this.duration);
            set.start();
            return;
        }
        // This is reached only when the paged view has not been measured yet.
        AppsCustomizeTabHost.reloadCurrentPage(this.host);
    }
}
