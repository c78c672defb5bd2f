package launcher.oolauncher.androidolauncher.launcher;

interface LoadListener
{
  /**
   * Receives the task and the batch it loaded; IconBatch keeps one listener for success and one
   * for failure.
   */
  public abstract void onLoad(ItemLoadTask itemLoadTask, IconBatch paramIconBatch);
}
