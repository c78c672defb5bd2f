/*
 * Holds the drawable for a page-indicator dot. The no-argument constructor picks the current-page
 * icon. The byte constructor ignores its value and picks the add icon after calling
 * Launcher.checkInitialized.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.R;

public final class PageIndicatorIcon {
    int indicatorRes;

    public PageIndicatorIcon() {
        this.indicatorRes = R.drawable.ic_pageindicator_current;
    }

    public PageIndicatorIcon(final byte addVariant) {
        this('\0');
    }

    private PageIndicatorIcon(final char addVariant) {
        Launcher.checkInitialized();
        this.indicatorRes = R.drawable.ic_pageindicator_add;
    }
}
