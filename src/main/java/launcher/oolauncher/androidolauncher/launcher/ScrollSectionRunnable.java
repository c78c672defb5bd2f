package launcher.oolauncher.androidolauncher.launcher;

/**
 * Ends a smooth scroll of the drawer list to a section: once the scroll had time to run, puts the
 * section's first row exactly at the top (a smooth scroll over a long way can stop short).
 */
final class ScrollSectionRunnable implements Runnable {
    final PinnedHeaderAppsView owner;
    final Object section;

    ScrollSectionRunnable(PinnedHeaderAppsView owner, Object section) {
        this.owner = owner;
        this.section = section;
    }

    @Override
    public final void run() {
        PinnedHeaderAdapter adapter = this.owner.pinnedAdapter;
        if (adapter == null || this.section == null) {
            return;
        }
        Object[] sections = adapter.getSections();
        for (int i = 0; i < sections.length; i++) {
            if (this.section.equals(sections[i])) {
                this.owner.listView.setSelection(adapter.getPositionForSection(i));
                return;
            }
        }
    }
}
