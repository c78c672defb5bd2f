package launcher.oolauncher.androidolauncher.launcher;

/**
 * A paged picker whose icons can be picked up: it keeps the icon that is being dragged.
 */
public interface PageDragCallbacks {
    /** Remembers icon as the one being dragged, deselecting the previous one. */
    void setCurrentIcon(PagedViewIcon icon);
}
