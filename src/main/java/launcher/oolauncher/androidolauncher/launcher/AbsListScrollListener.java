/*
 * On each scroll event this recomputes the owner's atTop flag, finds section labels for the first
 * and last visible rows and sends them to the owner's scrollCallback, then applies any pending
 * highlight position. The listener keeps no state of its own. atTop, pendingPosition and
 * selectedView all live on the owning VerticalAppsView and are read and written here. Labels come
 * from owner.sectionNamer when one is set, otherwise from LocaleTransliterator initials.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.widget.AbsListView;

import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;

/**
 * Keeps the owning VerticalAppsView in step with list scrolling. It tracks whether the list sits
 * at the very top, which section labels bound the visible rows, and which row gets highlighted.
 */
final class AbsListScrollListener implements AbsListView.OnScrollListener {
     final VerticalAppsView owner;

     AbsListScrollListener(VerticalAppsView appsView) {
         owner = appsView;
     }
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both labels start empty, so a missing row or a row whose tag is not an ItemInfo reports
        // "" for that end of the range.
        String letterStart1 = "";
        String letterEnd1 = "";

        // The list counts as at the top only when adapter row 0 is visible and its top edge is
        // within 3 px of the list's top. For example, a top of -2 counts and -3 does not.
        if (firstVisibleItem == 0) {
            View firstChild = view.getChildAt(firstVisibleItem);
            owner.atTop = firstChild != null
                    && Math.abs(firstChild.getTop()) < 3;
        } else {
            owner.atTop = false;
        }

        // Rows are read from owner.listView by child index, where 0 is the first visible row and
        // visibleItemCount - 1 is the last. With no visible rows that index is -1, getChildAt
        // gives null and the label stays empty.
        final View firstChild = owner.listView.getChildAt(0);

        final View lastChild = owner.listView.getChildAt(visibleItemCount - 1);

        // first visible letter
        if (firstChild != null) {
            Object objectStart = firstChild.getTag();

            if (objectStart instanceof ItemInfo) {
                ItemInfo appInfo = ((ItemInfo) objectStart);

                // Only the first-row branch checks for AdAppInfo and labels it "1". An ad row in
                // the last position is labelled from its title like any other item.
                if (appInfo instanceof AdAppInfo) {
                    letterStart1 = "1";
                } else if (owner.sectionNamer != null) {
                    // The cast requires title to hold a String here.
                    String label = (String) appInfo.title;
                    letterStart1 = owner.sectionNamer.getSectionName(label);
                } else {
                    letterStart1 = LocaleTransliterator.getInstance().getInitial((String) appInfo.title);
                }
            }
        }

        // last visible letter
        if (lastChild != null) {
            Object objectEnd = lastChild.getTag();

            if (objectEnd instanceof ItemInfo) {
                ItemInfo appInfo = ((ItemInfo) objectEnd);

                if (owner.sectionNamer != null) {
                    String label = (String) appInfo.title;
                    letterEnd1 = owner.sectionNamer.getSectionName(label);
                } else {
                    letterEnd1 = LocaleTransliterator.getInstance().getInitial((String) appInfo.title);
                }
            }
        }

        // The range is sent on every scroll event, even when one or both labels are empty.
        if (owner.scrollCallback != null)
            owner.scrollCallback.highlightRange(letterStart1, letterEnd1, false);

        // A pending position is applied only once its row is on screen. It is then reset to -1 so
        // later scrolls do not repeat the highlight.
        if (owner.pendingPosition >= 0 && owner.pendingPosition >= firstVisibleItem
                && owner.pendingPosition < firstVisibleItem + visibleItemCount) {
            // Subtracting firstVisibleItem turns the adapter position into a child index. Position
            // 12 with first 10 is child 2.
            final View toActiveView = view.getChildAt(owner.pendingPosition
                    - firstVisibleItem);

            if (toActiveView != null && toActiveView instanceof SelectableView) {
                // At most one view stays highlighted. The old selection is cleared before the new
                // one is set, and choosing the same view again changes nothing.
                if (owner.selectedView == null) {
                    owner.selectedView = (SelectableView) toActiveView;
                    owner.selectedView.setHighlighted(true);
                } else if (owner.selectedView != toActiveView) {
                    owner.selectedView.setHighlighted(false);

                    owner.selectedView = (SelectableView) toActiveView;
                    owner.selectedView.setHighlighted(true);
                }
            }

            // The reset also runs when the row is not a SelectableView, so a pending position is
            // used up once its row comes on screen.
            owner.pendingPosition = -1;
        }

    }

    /**
     * Changes of scroll state are ignored, and all work happens in onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
