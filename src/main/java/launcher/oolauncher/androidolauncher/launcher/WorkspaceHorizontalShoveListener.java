/*
 * Turns a shove gesture on the workspace into a gesture action. On start it sets the workspace
 * touch state to 6 and records the event's primary position. On end it resets the touch state to 0
 * and compares the event's secondary position with that recorded start.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.launcher.gesture.MoveGestureEvent;
import launcher.oolauncher.androidolauncher.launcher.gesture.ShoveGestureListener;

final class WorkspaceHorizontalShoveListener extends ShoveGestureListener {
    private float endX;
    private float startX;
    final Workspace workspace;

    private WorkspaceHorizontalShoveListener(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * The byte parameter is ignored; it only separates this package-visible constructor from the
     * private one.
     */
    WorkspaceHorizontalShoveListener(Workspace workspace, byte ignored) {
        this(workspace);
    }

    @Override
    public final boolean onGestureStart(MoveGestureEvent event) {
        this.workspace.touchState = 6;
        this.startX = event.getPrimaryPosition();
        return super.onGestureStart(event);
    }

    @Override
    public final boolean shouldContinue() {
        return true;
    }

    @Override
    public final void onGestureEnd(MoveGestureEvent event) {
        this.workspace.touchState = 0;
        this.endX = event.getSecondaryPosition();
        // The distance must exceed 200 in either direction. For example, start 100 and end 350
        // gives +250 and runs gesture 11, while end -150 gives -250 and runs 10. Anything within
        // ±200 runs nothing.
        if (this.endX - this.startX > 200.0f) {
            this.workspace.performGesture(11);
        } else if (this.endX - this.startX < -200.0f) {
            this.workspace.performGesture(10);
        }
        new StringBuilder("shove=").append(this.endX - this.startX);
        super.onGestureEnd(event);
    }
}
