/*
 * Full-screen mirror that shows the front camera's preview on a SurfaceView. onCreate hides the
 * title and status bar, keeps the screen on, fixes the orientation and registers this activity as
 * the surface callback. The camera is opened and previewing only between surfaceCreated and
 * surfaceDestroyed, which stops and releases it.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

public class KKtoolsMirrorActivity extends Activity implements SurfaceHolder.Callback {
    
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private Camera camera = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // NOSENSOR stops the screen from following device rotation, so the fixed 90-degree preview
        // rotation set later stays consistent.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_kktools_mirror);
        
        surfaceView = (SurfaceView)findViewById(R.id.kktools_mirror_surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Older platforms require push buffers for a camera preview surface; newer ones set this
        // type automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onPause() {
        
        super.onPause();
        com.b.a.b.a(this);
    }
    
    @Override
    protected void onResume() {

        super.onResume();
        com.b.a.b.b(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        
        // The null check keeps a repeated surfaceCreated from opening a second camera. Any failure
        // to open the camera or start the preview ends in the catch block, which shows the
        // unsupport message.
        if (camera == null) {
            int cameraId = AppUtils.getFrontCameraId();
            try {
                if (cameraId != -1) {
                    camera = Camera.open(cameraId);
                    // Rotates the preview image 90 degrees clockwise on screen.
                    camera.setDisplayOrientation(90);
                }
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                Toast.makeText(this, R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // The preview is stopped before the camera is released, and the field is nulled so a later
        // surfaceCreated opens a fresh camera.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        
        surfaceView = null;
    }
}
