/*
 * Calls LauncherModel.checkItemInfoLocked with the given id, item and captured stack trace while
 * holding sBgLock.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class TraceLogTask
  implements Runnable
{
  TraceLogTask(long id, ItemInfo info, StackTraceElement[] trace)
  {
    this.id = id;
    this.info = info;
    this.trace = trace;
  }
  
  @Override
  public final void run()
  {
    synchronized (LauncherModel.sBgLock)
    {
      LauncherModel.checkItemInfoLocked(this.id, this.info, this.trace);
      return;
    }
  }
  
  private final long id;
  private final ItemInfo info;
  private final StackTraceElement[] trace;
}
