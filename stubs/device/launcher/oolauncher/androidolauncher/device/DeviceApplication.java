package launcher.oolauncher.androidolauncher.device;

import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;

/**
 * Device stand-in (not project code): the phone boots with its ordinary apps installed before the launcher's
 * process starts. Robolectric creates this in place of the manifest's application, installs
 * {@link DeviceApps} and then runs the launcher's own {@link LauncherApplication#onCreate()} unchanged.
 */
public class DeviceApplication extends LauncherApplication {

    @Override
    public void onCreate() {
        DeviceApps.install(this);
        super.onCreate();
    }
}
