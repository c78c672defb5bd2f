/*
 * Calls RotationGestureDetector makes as a two-finger gesture starts, moves and ends;
 * onGestureStart's result decides whether tracking begins.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

public abstract interface GestureCallback
{
  public abstract boolean shouldContinue();

  public abstract boolean onGestureStart(RotationGestureDetector paramRotationGestureDetector);

  public abstract void onGestureEnd(RotationGestureDetector paramRotationGestureDetector);
}
