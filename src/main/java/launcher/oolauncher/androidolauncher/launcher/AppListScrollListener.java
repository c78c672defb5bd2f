/*
 * Turns list scroll events into a range of sections. It records whether the list is at its top and
 * sends the section names of the first and last visible rows to the owner's scroll callback.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.widget.AbsListView;

import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;

final class AppListScrollListener implements AbsListView.OnScrollListener {
    final VerticalAppsView owner;

    AppListScrollListener(VerticalAppsView appListView) {
        owner = appListView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // i is the first visible position, so atTop is true only while row 0 is visible.
        if (i == 0) {
            owner.atTop = true;
        } else {
            owner.atTop = false;
        }
        String str;
        String str2;
        ItemInfo itemInfo;
        View childAt = owner.listView.getChildAt(0);
        // i2 is the visible row count; with zero rows the index is -1, getChildAt returns null,
        // and the name is empty.
        View childAt2 = owner.listView.getChildAt(i2 - 1);
        if (childAt == null || !(childAt.getTag() instanceof ItemInfo)) {
            str = "";
        } else {
            itemInfo = (ItemInfo) childAt.getTag();
            // A row whose tag is not an ItemInfo gives an empty name; otherwise a set sectionNamer
            // is used before the transliterated initial of the title.
            str = owner.sectionNamer != null ? owner.sectionNamer.getSectionName((String) itemInfo.title) : LocaleTransliterator.getInstance().getInitial((String) itemInfo.title);
        }
        if (childAt2 == null || !(childAt2.getTag() instanceof ItemInfo)) {
            str2 = "";
        } else {
            itemInfo = (ItemInfo) childAt2.getTag();
            str2 = owner.sectionNamer != null ? owner.sectionNamer.getSectionName((String) itemInfo.title) : LocaleTransliterator.getInstance().getInitial((String) itemInfo.title);
        }
        if (owner.scrollCallback != null) {
            owner.scrollCallback.highlightRange(str, str2, false);
        }
    }
}
