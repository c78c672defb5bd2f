/*
 * A Runnable with an empty run body; KeyHelper posts it with a 20 ms delay.
 */
package launcher.oolauncher.androidolauncher.sidebar;

final class NoOpDelayedRunnable implements Runnable {
    @Override
    public void run() {
    }
}
