/*
 * Carries one icon load request: its keys, target width and height, two listeners and the cache.
 * It also collects the bitmaps that get loaded.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

final class IconBatch
{
  int requestId;
  ArrayList keys;
  ArrayList bitmaps;
  int width;
  int height;
  LoadListener worker;
  LoadListener callback;
  BitmapCache cache;
  
  IconBatch(int paramInt1, ArrayList paramArrayList, int paramInt2, int paramInt3, LoadListener paramLoadListener1, LoadListener paramLoadListener2, BitmapCache paramBitmapCache)
  {
    this.requestId = paramInt1;
    this.keys = paramArrayList;
    this.bitmaps = new ArrayList();
    this.width = paramInt2;
    this.height = paramInt3;
    this.worker = paramLoadListener1;
    this.callback = paramLoadListener2;
    this.cache = paramBitmapCache;
  }
  
  /**
   * With true, each bitmap is put into the cache under the key at the same index, so bitmaps must
   * line up with keys. With either value, the bitmaps are cleared afterwards.
   */
  final void flush(boolean paramBoolean)
  {
    if (this.bitmaps != null)
    {
      if (paramBoolean)
      {
        int i = 0;
        while (i < this.bitmaps.size())
        {
          this.cache.put(this.keys.get(i), (Bitmap)this.bitmaps.get(i));
          i += 1;
        }
      }
      this.bitmaps.clear();
    }
  }
}
