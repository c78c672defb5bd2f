/*
 * Classifies a fling's direction from pointer velocity and reports it to a FlingListener. Events
 * are fed in through trackMovement or computeFling. The direction is computed on ACTION_UP, or at
 * once when the caller asks for horizontal mode. The VelocityTracker is then recycled, so the next
 * gesture starts fresh.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class FlingDetector
{
  /**
   * Caps the computed velocity.
   */
  private final int maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
  private VelocityTracker velocityTracker = null;
  private FlingListener listener = null;

  public final void trackMovement(MotionEvent paramMotionEvent)
  {
    if (this.velocityTracker == null)
      this.velocityTracker = VelocityTracker.obtain();
    this.velocityTracker.addMovement(paramMotionEvent);
  }

  /**
   * When paramBoolean is true, the direction is computed immediately and only horizontal flings
   * count. When it is false, the method waits for ACTION_UP (1) and checks only vertical flings.
   */
  public final void computeFling(MotionEvent paramMotionEvent, boolean paramBoolean)
  {
    if (this.velocityTracker == null)
      this.velocityTracker = VelocityTracker.obtain();
    this.velocityTracker.addMovement(paramMotionEvent);
    MotionEvent localMotionEvent = paramMotionEvent;
    if ((localMotionEvent.getAction() == 1) || (paramBoolean))
    {
      // Direction: 0 none, 1 left, 2 right, 3 up, 4 down.
      int k = 0;
      // A unit of 1000 gives velocity in pixels per second.
      this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
      int i = (int)this.velocityTracker.getXVelocity();
      int j = (int)this.velocityTracker.getYVelocity();
      if (this.listener != null)
      {
        if (paramBoolean)
        {
          // A fling needs more than 200 px/s and must outweigh the other axis in magnitude. For
          // example, x=500 and y=100 gives 2 (right).
          if ((i > 200) && (Math.abs(i) > Math.abs(j)))
            k = 2;
          else if ((i < -200) && (Math.abs(i) > Math.abs(j)))
            k = 1;
        }
        else
        {
          // Positive y means downward on screen. For example, x=50 and y=-300 gives 3 (up).
          if ((Math.abs(j) > Math.abs(i)) && (j > 200))
            k = 4;
          else if ((Math.abs(j) > Math.abs(i)) && (j < -200))
            k = 3;
        }
        this.listener.onFlingDirection(k);
      }
      // Recycled even when no listener is set; the next call obtains a new tracker.
      if (this.velocityTracker != null)
      {
        this.velocityTracker.recycle();
        this.velocityTracker = null;
      }
    }
  }

  public final void setListener(FlingListener paramFlingListener)
  {
    this.listener = paramFlingListener;
  }

  public final void onMotionEvent(MotionEvent paramMotionEvent)
  {
    computeFling(paramMotionEvent, false);
  }
}
