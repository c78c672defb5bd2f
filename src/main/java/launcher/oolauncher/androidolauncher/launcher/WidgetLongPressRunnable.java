package launcher.oolauncher.androidolauncher.launcher;

/** Runs the long press of a launcher widget once the finger stayed down long enough. */
final class WidgetLongPressRunnable implements Runnable {
    final BaseWidget widget;

    WidgetLongPressRunnable(BaseWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if (widget.getParent() != null) {
            widget.performLongClick();
        }
    }
}
