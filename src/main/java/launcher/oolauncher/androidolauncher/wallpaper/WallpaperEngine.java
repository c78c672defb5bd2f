/*
 * Wallpaper engine that draws a live camera preview onto the wallpaper surface. Every camera
 * access goes through the service's getCamera and releaseCamera, so the engine shares one camera
 * with the service. Becoming visible, offsets changing, or the surface being created or changed
 * attach the preview to the surface and start it; becoming hidden or the surface or engine being
 * destroyed stop it and release the camera. Because getCamera reopens after a release, the next
 * visible or surface callback acquires a fresh camera.
 */
package launcher.oolauncher.androidolauncher.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

final class WallpaperEngine extends WallpaperService.Engine
{
  WallpaperEngine(TransparentWpaperService transparentWpaperService) {
	  // Engine is an inner class of WallpaperService, so its superclass constructor needs an
	  // enclosing service instance given with this qualified super call.
	  transparentWpaperService.super();
	  service = transparentWpaperService;
	}
 
  final TransparentWpaperService service;

  @Override
  public final void onCreate(SurfaceHolder paramSurfaceHolder)
  {
    super.onCreate(paramSurfaceHolder);
  }

  @Override
  public final void onDestroy()
  {
    try
    {
      if (service.getCamera() != null)
      {
        service.getCamera().stopPreview();
        service.releaseCamera();
      }
    }
    catch (Exception localException)
    {
    }
    super.onDestroy();
  }

  @Override
  public final void onOffsetsChanged(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, int paramInt1, int paramInt2)
  {
    super.onOffsetsChanged(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramInt1, paramInt2);
    try
    {
      if (service.getCamera() != null)
      {
        // Rotates the preview by 90 degrees before binding it to the engine's current surface.
        service.getCamera().setDisplayOrientation(90);
        service.getCamera().setPreviewDisplay(getSurfaceHolder());
      }
      if (service.getCamera() != null)
        service.getCamera().startPreview();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final void onSurfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    try
    {
      if (service.getCamera() != null)
        service.getCamera().startPreview();
    }
    catch (Exception localException)
    {
    }
    super.onSurfaceChanged(paramSurfaceHolder, paramInt1, paramInt2, paramInt3);
  }

  @Override
  public final void onSurfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    try
    {
      // No null check here; a failure falls into the catch, which still calls super before
      // returning.
      service.getCamera().setDisplayOrientation(90);
      service.getCamera().setPreviewDisplay(paramSurfaceHolder);
    }
    catch (Exception localException)
    {
      super.onSurfaceCreated(paramSurfaceHolder);
      return;
    }
    super.onSurfaceCreated(paramSurfaceHolder);
  }

  @Override
  public final void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    try
    {
      if (service.getCamera() != null)
      {
        service.getCamera().stopPreview();
        service.releaseCamera();
      }
    }
    catch (Exception localException)
    {
      super.onSurfaceDestroyed(paramSurfaceHolder);
    }
  }

  @Override
  public final void onVisibilityChanged(boolean paramBoolean)
  {
	  new StringBuilder().append(paramBoolean);
    // Visible: bind and start the preview. Hidden: stop and release so the camera is not held
    // while the wallpaper is not shown.
    if (paramBoolean)
    {
      try
      {
        service.getCamera().setDisplayOrientation(90);
        service.getCamera().setPreviewDisplay(getSurfaceHolder());
        if (service.getCamera() != null)
          service.getCamera().startPreview();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      try
      {
        if (service.getCamera() != null)
        {
          service.getCamera().stopPreview();
          service.releaseCamera();
        }
      }
      catch (Exception localException2)
      {
      }
    }
  }
}
