/*
 * Wallpaper service that owns a single shared camera, handed to each engine it creates. getCamera
 * opens the camera lazily and releaseCamera frees and clears it, so the next getCamera call opens
 * a new one.
 */
package launcher.oolauncher.androidolauncher.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

public class TransparentWpaperService extends WallpaperService {
	
    private Camera camera;

	
	final void releaseCamera()
    {
      if (camera != null)
      {
        camera.release();
        camera = null;
      }
    }
	
	 /**
	  * Callers may call this repeatedly; each call returns the held camera rather than opening
	  * another.
	  */
	 final Camera getCamera(){
	    if(camera == null){
	      camera = Camera.open();
	    }
	    return camera;
	  }
	
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    @Override
    public void onDestroy() {
        try
        {
          // getCamera opens a camera if none is held, so this check can open one just before it is
          // stopped and released.
          if (getCamera() != null)
          {
            getCamera().stopPreview();
            releaseCamera();
          }
        }
        catch (Exception localException)
        {
        }
        super.onDestroy();
    }
}
