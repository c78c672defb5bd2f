package launcher.oolauncher.androidolauncher.kkscreenshot.service;

/**
 * Opens the root shell that ScreenShotService.takeScreenshot writes its screencap command to. It
 * runs off the main thread because asking for root can block; without root the shell stays null
 * and captures of other apps fail (takeScreenshot then clears the capturing flag).
 */
final class StartupTask implements Runnable {

    final ScreenShotService service;

    StartupTask(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            service.process = Runtime.getRuntime().exec("su", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
