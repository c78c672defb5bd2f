package launcher.oolauncher.androidolauncher.launcher;

/**
 * A drawer item view that can be shown highlighted, as the one item a page or list points at
 * (the app located from search or scrolled to).
 */
interface SelectableView {
    /** Shows or clears the highlight. */
    void setHighlighted(boolean highlighted);
}
