/*
 * Declares no methods; implementing it requires nothing of a class.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

public interface SidebarHideCallback {
}
