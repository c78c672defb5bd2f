package launcher.oolauncher.androidolauncher.device;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;

/**
 * Device stand-in (not project code): the phone boots with its ordinary apps installed before the launcher's
 * process starts, and, as Android does, creates the app's content providers before the application's
 * onCreate (Robolectric creates them only afterwards). Robolectric creates this in place of the manifest's
 * application; it installs {@link DeviceApps}, {@link DeviceContacts}, the providers, and then runs the launcher's own
 * {@link LauncherApplication#onCreate()} unchanged. When the process ends (a test's teardown), the launcher's
 * loader thread first finishes the work queued so far, as it would before a phone kills the process.
 * A device run keeps the app's data (databases, preferences, files) in target/device/data when it ends; with
 * -Ddevice.restart the launcher's process starts again on that data, as after a phone restarts it, with the extra apps
 * that the user installed and the wallpaper of that run.
 */
public class DeviceApplication extends LauncherApplication {

    @Override
    public void onCreate() {
        if (Boolean.getBoolean("device.restart")) {
            copy(KEPT, getDataDir());
        }
        DeviceApps.install(this);
        if (Boolean.getBoolean("device.restart")) {
            // the extra apps that the user had installed
            try {
                for (String pkg : java.nio.file.Files.readAllLines(new java.io.File(KEPT_PHONE, "apps").toPath())) {
                    DevicePhone.putOn(this, pkg);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        DeviceContacts.install(this);
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(android.content.ContentProvider.class),
                        provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Where a device run keeps the app's data when it ends. */
    static final java.io.File KEPT = new java.io.File("target/device/data");
    /** Where it keeps the phone's own state: the extra apps installed (apps) and the wallpaper (wallpaper.png). */
    static final java.io.File KEPT_PHONE = new java.io.File("target/device/phone");

    /** Keeps the app's data of this run for a restart (-Ddevice.restart). */
    static void keepData(android.content.Context app) throws Exception {
        // what the loader and the preferences' apply() still write reaches the files first
        drainLoader();
        org.robolectric.util.ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        delete(KEPT);
        copy(app.getDataDir(), KEPT);
        delete(KEPT_PHONE);
        KEPT_PHONE.mkdirs();
        java.nio.file.Files.write(new java.io.File(KEPT_PHONE, "apps").toPath(), DevicePhone.INSTALLED);
        android.graphics.drawable.Drawable wallpaper = android.app.WallpaperManager.getInstance(app).getDrawable();
        if (wallpaper instanceof android.graphics.drawable.BitmapDrawable) {
            try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(KEPT_PHONE, "wallpaper.png"))) {
                ((android.graphics.drawable.BitmapDrawable) wallpaper).getBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void copy(java.io.File from, java.io.File to) {
        java.io.File[] files = from.listFiles();
        if (files == null) {
            throw new IllegalStateException("no app data kept in " + from + ": run the device once without -Ddevice.restart first");
        }
        to.mkdirs();
        for (java.io.File f : files) {
            java.io.File target = new java.io.File(to, f.getName());
            if (f.isDirectory()) {
                copy(f, target);
            } else {
                try {
                    java.nio.file.Files.copy(f.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void delete(java.io.File f) {
        java.io.File[] files = f.listFiles();
        if (files != null) {
            for (java.io.File child : files) {
                delete(child);
            }
        }
        f.delete();
    }

    @Override
    public void onTerminate() {
        drainLoader();
        super.onTerminate();
    }

    /** The launcher's loader thread finishes the work queued so far. */
    private static void drainLoader() {
        final CountDownLatch drained = new CountDownLatch(1);
        LauncherApplication.postOnLoader(new Runnable() {
            @Override
            public void run() {
                drained.countDown();
            }
        });
        try {
            drained.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
