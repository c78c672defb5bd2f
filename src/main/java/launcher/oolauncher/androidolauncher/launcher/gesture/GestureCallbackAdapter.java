/*
 * A no-op GestureCallback for subclassing: it accepts every gesture start, never re-bases the
 * start event on movement, and ignores the end.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

public class GestureCallbackAdapter
  implements GestureCallback
{
  @Override
  public boolean shouldContinue()
  {
    return false;
  }

  @Override
  public boolean onGestureStart(RotationGestureDetector paramRotationGestureDetector)
  {
    return true;
  }

  @Override
  public void onGestureEnd(RotationGestureDetector paramRotationGestureDetector)
  {
  }
}
