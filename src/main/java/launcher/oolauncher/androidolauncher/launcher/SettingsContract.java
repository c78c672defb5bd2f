/*
 * A final class that declares no members.
 */
package launcher.oolauncher.androidolauncher.launcher;

public final class SettingsContract {
}
