/*
 * Receives the direction code from FlingDetector, where 0 means no fling.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

public abstract interface FlingListener
{
  public abstract void onFlingDirection(int direction);
}
