package launcher.oolauncher.androidolauncher.launcher;

/**
 * Posted when a resize ends: fits the frame around the widget's new size, animated.
 */
final class ResizeFrameAlignTask implements Runnable {
    private final WidgetResizeFrame frame;

    ResizeFrameAlignTask(WidgetResizeFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.alignToWidget(true);
    }
}
