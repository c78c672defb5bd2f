/*
 * A Runnable with an empty run body; KeyHelper posts it for immediate execution.
 */
package launcher.oolauncher.androidolauncher.sidebar;

final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
