package launcher.oolauncher.androidolauncher.launcher.theme.store;

final class LocalLoadRunnable implements Runnable {
    final WallpaperLocalView localView;

    LocalLoadRunnable(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public final void run() {
        // The theme packages are listed before their wallpapers are imported, on whatever thread
        // runs this.
        this.localView.loadThemePackages();
        this.localView.importThemeWallpapers();
    }
}
