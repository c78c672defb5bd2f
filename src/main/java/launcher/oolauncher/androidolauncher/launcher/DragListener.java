package launcher.oolauncher.androidolauncher.launcher;

/**
 * Told by the DragController when any drag starts and finishes.
 */
public interface DragListener {
    void onDragStart();

    void onDragFinished();
}
