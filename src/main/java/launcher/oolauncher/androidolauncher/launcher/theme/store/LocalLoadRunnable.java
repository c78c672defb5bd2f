package launcher.oolauncher.androidolauncher.launcher.theme.store;

final class LocalLoadRunnable implements Runnable {
    final WallpaperLocalView localView;

    LocalLoadRunnable(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public final void run() {
        // The save step runs before deleteFiles, on whatever thread runs this.
        this.localView.saveWallpaperToLocalThreadFlag();
        this.localView.deleteFiles();
    }
}
