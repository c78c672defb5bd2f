/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package launcher.oolauncher.androidolauncher.launcher;

public interface PagedViewMarker {
}
