/*
 * Declares an empty, final class with no fields or methods.
 */
package launcher.oolauncher.androidolauncher.launcher.gmail;

public final class Placeholder {
}
