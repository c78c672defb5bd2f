/*
 * Tracks a two-finger gesture for rotation. A second finger going down snapshots the start event
 * and, unless shouldIgnoreGesture rejects it, asks the callback whether to begin tracking. While
 * tracking, moves refresh the latest event, and a finger lifting or a cancel ends the gesture and
 * resets state. getAngle and getSecondAngle turn the inherited deltas into degrees.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public final class RotationGestureDetector extends PointerGestureDetector
{
  private final GestureCallback callback;
  /**
   * Holds the result of shouldIgnoreGesture; while it is true, tracking does not start and
   * onGestureEnd is skipped.
   */
  private boolean rotating;

  public RotationGestureDetector(Context paramContext, GestureCallback paramGestureCallback)
  {
    super(paramContext);
    callback = paramGestureCallback;
  }

  @Override
  protected final void resetState()
  {
    super.resetState();
    this.rotating = false;
  }

  @Override
  protected final void onStartAction(int paramInt, MotionEvent paramMotionEvent)
  {
    switch (paramInt)
    {
    case 2:
      if (rotating)
      {
        // On a move, an ignored gesture is checked again and can start tracking once it is no
        // longer ignored.
        rotating = shouldIgnoreGesture(paramMotionEvent);
        if (rotating)
          break;
        this.isTracking = this.callback.onGestureStart(this);
      }
      break;
    case 5:
      resetState();
      downEvent = MotionEvent.obtain(paramMotionEvent);
      this.eventTimeDelta = 0L;
      recordEvent(paramMotionEvent);
      this.rotating = shouldIgnoreGesture(paramMotionEvent);
      if (rotating)
        break;
      this.isTracking = this.callback.onGestureStart(this);
    }
  }

  public final float getAngle()
  {
    // atan2 yields -180 to 180 degrees; for example, deltas (1, 1) give 45.
    return (float)(180.0D * Math.atan2(firstDeltaY, firstDeltaX) / 3.141592653589793D);
  }

  @Override
  protected final void onTrackAction(int paramInt, MotionEvent paramMotionEvent)
  {
    switch (paramInt)
    {
    case 2:
      recordEvent(paramMotionEvent);
      // While pressure stays above 67% of the start pressure and the callback agrees, this event
      // replaces the start event, so later deltas are measured from here.
      if ((currentPressure / startPressure > 0.67F) && (this.callback.shouldContinue()))
      {
        downEvent.recycle();
        downEvent = MotionEvent.obtain(paramMotionEvent);
      }
      break;
    case 3:
      if (!this.rotating)
        this.callback.onGestureEnd(this);
      resetState();
      break;
    case 6:
      recordEvent(paramMotionEvent);
      if (!this.rotating)
        this.callback.onGestureEnd(this);
      resetState();
      break;
    default:
      break;
    }
  }

  public final float getSecondAngle()
  {
    return (float)(180.0D * Math.atan2(secondDeltaY, secondDeltaX) / 3.141592653589793D);
  }
}
