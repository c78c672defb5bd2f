package launcher.oolauncher.androidolauncher.launcher;

interface LoadListener
{
  /**
   * Receives the task and its batch; IconBatch keeps one listener that loads on the background
   * thread (worker) and one that applies the result on the UI thread (callback).
   */
  public abstract void run(ItemLoadTask itemLoadTask, IconBatch paramIconBatch);
}
