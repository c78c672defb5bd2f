package launcher.oolauncher.androidolauncher.launcher;

/**
 * Told when a PagedView has settled on another page.
 */
public interface PagedViewListener {
    void onPageChanged(int page);
}
