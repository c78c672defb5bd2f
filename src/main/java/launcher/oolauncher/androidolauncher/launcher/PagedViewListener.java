package launcher.oolauncher.androidolauncher.launcher;

/**
 * Empty interface with nothing to implement.
 */
public interface PagedViewListener {
}
