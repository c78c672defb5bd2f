/*
 * Declares a single no-argument refresh hook for implementers to supply.
 */
package launcher.oolauncher.androidolauncher.launcher;

interface Refreshable {
	public abstract void refresh();
}
