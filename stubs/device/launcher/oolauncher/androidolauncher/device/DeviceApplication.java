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
 */
public class DeviceApplication extends LauncherApplication {

    @Override
    public void onCreate() {
        DeviceApps.install(this);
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

    @Override
    public void onTerminate() {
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
        super.onTerminate();
    }
}
