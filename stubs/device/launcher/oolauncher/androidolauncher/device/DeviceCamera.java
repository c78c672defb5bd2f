package launcher.oolauncher.androidolauncher.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * Device stand-in (not project code): the phone's cameras, as a Robolectric shadow of the camera. The phone has a back
 * camera (id 0) with a flash and a front camera (id 1). It keeps the cameras that are open, so that the display can
 * show what each one previews on a surface (a plain picture of a camera frame: a room seen from the back camera, a
 * face from the front one) and the flash lights while a previewing camera is in torch mode (Robolectric's own keeps
 * neither).
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

    /** The cameras opened so far, each with the way it faces; the released ones are left out when read. */
    private static final Map<Camera, Integer> OPEN = new LinkedHashMap<Camera, Integer>();

    /** The phone's cameras and their flash, before the launcher's process starts. */
    static void install(Context context) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        OPEN.clear();
    }

    /** The first back-facing camera, as the phone opens it. */
    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        Camera camera = ShadowCamera.open(cameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        OPEN.put(camera, info.facing);
        return camera;
    }

    /** Whether the flash lights: an open camera previews in torch mode. */
    static boolean torchOn() {
        for (Camera camera : OPEN.keySet()) {
            ShadowCamera shadow = Shadow.extract(camera);
            if (!shadow.isReleased() && shadow.isPreviewing()
                    && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the frame of the open camera that previews on {@code holder} into {@code where}, as the display shows that
     * surface; returns false where no camera previews on it.
     */
    static boolean drawPreview(Canvas canvas, SurfaceHolder holder, Rect where) {
        for (Map.Entry<Camera, Integer> open : OPEN.entrySet()) {
            ShadowCamera shadow = Shadow.extract(open.getKey());
            if (!shadow.isReleased() && shadow.isPreviewing() && shadow.getPreviewDisplay() == holder) {
                canvas.drawBitmap(frame(open.getValue()), null, where, null);
                return true;
            }
        }
        return false;
    }

    /** A plain picture of what a camera sees: a room with a window (back), a face (front). */
    private static Bitmap frame(int facing) {
        Bitmap b = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawColor(Color.parseColor("#FFD7CCC8"));
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            p.setColor(Color.parseColor("#FF90CAF9"));
            c.drawRect(70, 40, 170, 150, p);
            p.setColor(Color.parseColor("#FF8D6E63"));
            c.drawRect(0, 230, 240, 320, p);
            c.drawRect(40, 200, 200, 215, p);
        } else {
            p.setColor(Color.parseColor("#FF3F51B5"));
            c.drawOval(30, 230, 210, 400, p);
            p.setColor(Color.parseColor("#FFFFCC80"));
            c.drawCircle(120, 150, 65, p);
            p.setColor(Color.parseColor("#FF5D4037"));
            c.drawCircle(97, 140, 7, p);
            c.drawCircle(143, 140, 7, p);
            c.drawRect(100, 180, 140, 186, p);
        }
        return b;
    }
}
