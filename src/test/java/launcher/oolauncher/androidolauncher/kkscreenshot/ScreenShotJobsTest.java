/*
 * Drives the screenshot feature through Robolectric, step by step. A tools-menu item opens the
 * switch screen that starts and stops the capture service. An accelerometer shake captures the
 * launcher's own window, and a file-close event from the service's observer opens the editor. The
 * editor's drawing, undo and redo, save, share, delete and Back paths are then checked against
 * pixels and files on disk. Tests share process-wide state (the launcher singleton, rebuilt before
 * each test, and the service's static capturing flag, cleared after each), and helpers lay out a
 * white 200x400 capture by hand so that stroke fractions map to fixed pixel rows.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenshotFiles;
import launcher.oolauncher.androidolauncher.kkscreenshot.service.ScreenShotService;
import launcher.oolauncher.androidolauncher.kkscreenshot.view.ColorPenLinearLayout;
import launcher.oolauncher.androidolauncher.kkscreenshot.view.PaintSurfaceView;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.slidingmenu.KKtoolsContainerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** K8–K12: the shake-to-screenshot switch, capture by shaking, the editor on a new capture, annotate, save/share/delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApplication.class)
public class ScreenShotJobsTest {

    /**
     * Robolectric's application for this test; preferences, system services and the recorded
     * activity and service starts are all read through this one object, so shadows must be taken
     * from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test has a new application, but the launcher state is process-wide: the one the last
     * test's application left (shut down when it terminated) is replaced.
     */
    @Before
    public void freshLauncherState() throws Exception {
        // Reflection reaches the private static singleton and its context field; clearing the
        // static and calling getInstance() again builds a new singleton around the current
        // application.
        Field instance = LauncherApp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field context = LauncherApp.class.getDeclaredField("context");
        context.setAccessible(true);
        // Compared by identity, so a singleton already built for this test's application is kept
        // and only one left by another application is replaced.
        if (context.get(LauncherApp.getInstance()) != app) {
            instance.set(null, null);
            LauncherApp.getInstance();
        }
    }

    @After
    public void dropState() {
        // The flag is static and outlives the test; tests that set it (the shake and Back tests)
        // would otherwise hand a true value to the next test.
        ScreenShotService.isCapturing = false;
    }

    @Test
    public void kkTool103OpensTheSwitchThatStartsAndStopsTheService() {
        // Position 2 of the tools list is the entry under test; parent and view are passed as
        // null, so this works only while the click handler ignores them.
        new KKtoolsContainerView(app, null).onItemClick(null, null, 2, 0);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(open, 0);
        assertEquals(KKScreenShotActivity.class.getName(), target.activityInfo.name);
        // The resolved class is set on the same intent so Robolectric can build the activity from
        // it with its extras kept.
        open.setClassName(app, target.activityInfo.name);
        KKScreenShotActivity activity = Robolectric.buildActivity(KKScreenShotActivity.class, open).setup().get();

        activity.findViewById(R.id.start).performClick();
        // Start must both launch the service and store the switch flag; the stop button turning
        // visible is the screen's view of that state.
        assertEquals(ScreenShotService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(switchOn());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stop).getVisibility());
        // a new screen finds it on and restarts the service
        KKScreenShotActivity again = Robolectric.buildActivity(KKScreenShotActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.stop).getVisibility());
        // The second screen's restart is a second queued start; getNextStartedService pops starts
        // in order, and the first was already taken above.
        assertNotNull(Shadows.shadowOf(app).getNextStartedService());

        // the service's five minutes are over: its stop broadcast switches the screen off
        app.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.kkscreenshot.ACTION_STOP_SCREENSHOT_SERVICE"));
        // The screen's receiver runs on the main looper, so the views and the preference change
        // only after idling.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());
        assertFalse(switchOn());
        // After the broadcast the screen stops the service itself, which the shadow records as a
        // stopped-service intent.
        assertEquals(ScreenShotService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The watch button starts an image viewer (any image type) from the activity, not from the
        // application.
        activity.findViewById(R.id.watch).performClick();
        Intent watch = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("image/*", watch.getType());
    }

    @Test
    public void shakeOnTheLauncherSavesItsOwnScreenshotAndOtherAppsFailPlainly() throws Exception {
        // The launcher must be up with its model loaded, so that its window has the width the
        // saved capture is compared with.
        Launcher launcher = startLauncher();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no sensors by default; the accelerometer is added to the shadow manager
        // before the service is built.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sensors).addSensor(accelerometer);
        // The faked task list puts the launcher's own package on top, the case in which the
        // capture is written by the launcher itself.
        top(app.getPackageName());
        ScreenShotService service = Robolectric.buildService(ScreenShotService.class).create().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts a notification with id 10 when it is created; the same id is checked
        // to be gone after onDestroy.
        assertNotNull(Shadows.shadowOf(notifications).getNotification(10));
        File dir = new File(ScreenshotFiles.systemScreenshotDir);

        shake(sensors, accelerometer);
        // The flag turns true inside the sensor callback, before any file exists.
        assertTrue(ScreenShotService.isCapturing);
        idle();
        // awaitShot polls the folder for about 5 s; the PNG width must equal the decor view's
        // width, showing the launcher window itself was drawn.
        File shot = awaitShot(dir);
        assertNotNull(shot);
        Bitmap png = BitmapFactory.decodeFile(shot.getPath());
        assertEquals(launcher.getWindow().getDecorView().getWidth(), png.getWidth());
        // Deleted so the empty-folder check in the second half does not find this file.
        shot.delete();

        // another app on top: no root here, so no file and no editor
        ScreenShotService.isCapturing = false;
        top("com.android.browser");
        // Clearing earlier starts means any activity found afterwards came from this second shake.
        Shadows.shadowOf(app).clearNextStartedActivities();
        shake(sensors, accelerometer);
        // A real sleep plus 1 s of looper time gives background work and any delayed editor start
        // the chance to happen before asserting that none did.
        Thread.sleep(500);
        idleFor(1000);
        assertNull(awaitShot(dir));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // Destroying the service must cancel its notification and turn the switch preference off.
        service.onDestroy();
        assertNull(Shadows.shadowOf(notifications).getNotification(10));
        assertFalse(switchOn());
    }

    @Test
    public void newScreenshotOpensTheEditor() throws Exception {
        // The observer is read from the private field by reflection so its callback can be fired
        // directly, with no real file-system event.
        ScreenShotService service = Robolectric.buildService(ScreenShotService.class).create().get();
        Field field = ScreenShotService.class.getDeclaredField("fileObserver");
        field.setAccessible(true);
        FileObserver observer = (FileObserver) field.get(service);
        // the kernel reports the written file
        observer.onEvent(FileObserver.CLOSE_WRITE, "Screenshot_1.png");
        // A non-PNG name is reported too; only the PNG leads to an editor start, so exactly one
        // started activity is expected.
        observer.onEvent(FileObserver.CLOSE_WRITE, "notes.txt");
        // Looper time is moved on 500 ms so a delayed editor start is also seen.
        idleFor(500);
        Intent editor = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenShotShow.class.getName(), editor.getComponent().getClassName());
        // The expected path joins the external storage's Pictures/Screenshots folder with the
        // reported file name.
        assertEquals(Environment.getExternalStorageDirectory() + "/Pictures/Screenshots/Screenshot_1.png", editor.getStringExtra("filePath"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void annotateWithColourStrokeWidthUndoAndRedo() throws Exception {
        // openEditor leaves a white 200x400 canvas; a stroke at 0.5 runs along row 200 from x 40
        // to 160, and pixelAt samples x 100, which lies on the stroke.
        ScreenShotShow show = openEditor();
        PaintSurfaceView canvas = show.canvas;
        stroke(canvas, 0.5f);
        // After one stroke the tool row is shown, undo is enabled and redo stays disabled because
        // nothing has been undone.
        assertEquals(View.VISIBLE, show.scrollLayout.getVisibility());
        assertTrue(show.backButton.isEnabled());
        assertFalse(show.nextButton.isEnabled());
        assertEquals(Color.RED, pixelAt(canvas, 0.5f));

        // The colour and stroke-width pickers exclude each other: opening one hides the other.
        show.findViewById(R.id.color).performClick();
        assertEquals(View.VISIBLE, show.colorPicker.getVisibility());
        show.findViewById(R.id.StrokeWidth).performClick();
        assertEquals(View.GONE, show.colorPicker.getVisibility());
        assertEquals(View.VISIBLE, show.strokePicker.getVisibility());
        // Reopening the colour picker and tapping its fourth pen (child 3) makes the next stroke,
        // on row 100, green.
        show.findViewById(R.id.color).performClick();
        ((ColorPenLinearLayout) show.colorPicker).getChildAt(3).performClick();
        stroke(canvas, 0.25f);
        assertEquals(Color.GREEN, pixelAt(canvas, 0.25f));

        // Undo removes strokes newest first: the green one goes, then the red one, after which
        // undo is disabled.
        show.backButton.performClick();
        assertEquals(Color.WHITE, pixelAt(canvas, 0.25f));
        assertTrue(show.nextButton.isEnabled());
        show.backButton.performClick();
        assertEquals(Color.WHITE, pixelAt(canvas, 0.5f));
        assertFalse(show.backButton.isEnabled());
        // Redo restores only the last stroke undone (the red one), so row 100 stays white.
        show.nextButton.performClick();
        assertEquals(Color.RED, pixelAt(canvas, 0.5f));
        assertEquals(Color.WHITE, pixelAt(canvas, 0.25f));
    }

    @Test
    public void saveShareAndDeleteTheScreenshot() throws Exception {
        // Saving writes into appDir under a name built from the editor's savePath; the red pixel
        // in the saved file shows the stroke is in the saved image.
        ScreenShotShow show = openEditor();
        File original = new File(show.filePath);
        stroke(show.canvas, 0.5f);
        show.findViewById(R.id.save).performClick();
        File saved = new File(ScreenshotFiles.appDir + "/kkscreenshot" + show.savePath + ".png");
        assertTrue(saved.exists());
        assertEquals(Color.RED, pixelAt(BitmapFactory.decodeFile(saved.getPath()), 0.5f));
        assertEquals("Saved to dir: " + ScreenshotFiles.appDir, ShadowToast.getTextOfLatestToast());

        // Clearing first and checking for null after the share intent proves the share button
        // starts exactly one activity.
        Shadows.shadowOf(app).clearNextStartedActivities();
        show.findViewById(R.id.share).performClick();
        Intent share = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        // The shared stream is a file URI whose path must exist on disk.
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.exists());

        // Delete asks in a dialog; its neutral button confirms, which removes both the saved copy
        // and the original capture and finishes the editor.
        show.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(saved.exists());
        assertFalse(original.exists());
        assertTrue(show.isFinishing());
    }

    @Test
    public void backAsksToSaveOrDiscardUntilSaved() throws Exception {
        // Set true beforehand so the test can see that discarding clears it.
        ScreenShotService.isCapturing = true;
        ScreenShotShow discarded = openEditor();
        // Back on an unsaved editor opens a dialog whose negative button discards: the capture
        // file is deleted, the screen finishes and the capturing flag is cleared.
        discarded.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(discarded.isFinishing());
        assertFalse(new File(discarded.filePath).exists());
        assertFalse(ScreenShotService.isCapturing);

        ScreenShotShow show = openEditor();
        File original = new File(show.filePath);
        // This time the neutral button saves; the editor stays open after saving from the Back
        // dialog.
        show.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(new File(ScreenshotFiles.appDir + "/kkscreenshot" + show.savePath + ".png").exists());
        assertFalse(show.isFinishing());
        // saved: Back closes, and the capture is gone
        show.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Once saved, Back no longer asks, and the original capture is deleted.
        assertFalse(original.exists());
    }

    /** The switch's flag, in the preferences named after the package. */
    private boolean switchOn() {
        // A missing key reads as false, so a switch never set counts as off.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_MULTI_PROCESS).getBoolean(ScreenShotService.prefIsOpenKey, false);
    }

    /** A white 200x400 capture in the system folder, opened in the editor. */
    private ScreenShotShow openEditor() throws Exception {
        // mkdirs creates the folder if it is missing; openEditor relies on it before writing the
        // file.
        File dir = new File(ScreenshotFiles.systemScreenshotDir);
        dir.mkdirs();
        // Uptime plus nanoTime gives each capture its own name, so the two editors in the Back
        // test do not share a file; the prefix is the one awaitShot looks for.
        File file = new File(dir, "kkscreenshot" + SystemClock.uptimeMillis() + System.nanoTime() + ".png");
        Bitmap capture = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        capture.eraseColor(Color.WHITE);
        FileOutputStream out = new FileOutputStream(file);
        capture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(app, ScreenShotShow.class).putExtra("filePath", file.getPath());
        ActivityController<ScreenShotShow> controller = Robolectric.buildActivity(ScreenShotShow.class, intent).setup();
        // The canvas is measured and laid out at exactly 200x400 here, so view coordinates and
        // bitmap pixels coincide for stroke and pixelAt.
        View canvas = controller.get().canvas;
        canvas.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 200, 400);
        return controller.get();
    }

    /** A finger stroke across the canvas at the given height (a fraction of it). */
    private static void stroke(View canvas, float height) {
        // Example: on the 400-pixel canvas a height of 0.25 gives y 100, and the stroke runs from
        // 20% to 80% of the 200-pixel width, x 40 to 160.
        float y = canvas.getHeight() * height;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time, so the view sees them as one gesture; event times
        // step by 20 ms.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, canvas.getWidth() * 0.2f, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, canvas.getWidth() * 0.8f, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, canvas.getWidth() * 0.8f, y, 0));
    }

    private static int pixelAt(PaintSurfaceView canvas, float height) {
        return pixelAt(canvas.getBitmap(), height);
    }

    private static int pixelAt(Bitmap bitmap, float height) {
        // Samples the horizontal middle at the given fraction of the height; the cast truncates,
        // so 400 * 0.5 gives row 200.
        return bitmap.getPixel(bitmap.getWidth() / 2, (int) (bitmap.getHeight() * height));
    }

    /** Two readings 80 ms apart that differ by far more than the shake threshold. */
    private static void shake(SensorManager sensors, Sensor accelerometer) throws InterruptedException {
        // The first reading is at rest with gravity on z; the second, 80 ms later, adds 40 on x,
        // and the real sleep gives the two readings distinct times.
        ShadowSensorManager shadow = Shadows.shadowOf(sensors);
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());
        Thread.sleep(80);
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {40f, 0f, 9.8f}).build());
    }

    private void top(String pkg) {
        // The single task's top activity is pkg/pkg.Main, so anything asking the ActivityManager
        // for running tasks sees pkg as the top app.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        tasks.add(task);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The launcher's own capture is written on a thread of its own. */
    private static File awaitShot(File dir) throws InterruptedException {
        // Up to 50 rounds about 100 ms apart, roughly 5 s; returns the first non-empty
        // kkscreenshot file, or null if none appears.
        for (int i = 0; i < 50; i++) {
            // the capture's window is drawn on the main thread
            idle();
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // A non-zero length skips a file that has only been created; the extra 100 ms
                    // gives the writer time to finish before the caller decodes it.
                    if (f.getName().startsWith("kkscreenshot") && f.length() > 0) {
                        Thread.sleep(100);
                        return f;
                    }
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static Launcher startLauncher() throws InterruptedException {
        // Waits up to 5 s for the model to load before building the activity, then runs 20 rounds
        // of a 50 ms sleep plus idle so results from other threads reach the main thread.
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        return launcher;
    }

    private static void idle() {
        // idle runs only the tasks already due on the paused main looper; idleFor also moves its
        // clock forward so delayed posts run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
