/*
 * Abstract class with no members or behaviour of its own.
 */
package launcher.oolauncher.androidolauncher.launcher;

public abstract class LauncherPageBase {
}
