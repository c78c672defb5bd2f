/*
 * Turns a rotation gesture on the workspace into a gesture action. It records the detector's angle
 * at the start and its second angle at the end, then compares the two. The workspace touch state
 * is 6 while the gesture runs and 0 afterwards.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.launcher.gesture.GestureCallbackAdapter;
import launcher.oolauncher.androidolauncher.launcher.gesture.RotationGestureDetector;

final class WorkspaceVerticalSwipeListener extends GestureCallbackAdapter {
    private float endSpan;
    private float startSpan;
    final Workspace workspace;

    private WorkspaceVerticalSwipeListener(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * The byte parameter is ignored; it only separates this package-visible constructor from the
     * private one.
     */
    WorkspaceVerticalSwipeListener(Workspace workspace, byte ignored) {
        this(workspace);
    }

    @Override
    public final boolean onGestureStart(RotationGestureDetector detector) {
        this.workspace.touchState = 6;
        this.startSpan = detector.getAngle();
        return super.onGestureStart(detector);
    }

    @Override
    public final boolean shouldContinue() {
        return true;
    }

    @Override
    public final void onGestureEnd(RotationGestureDetector detector) {
        this.workspace.touchState = 0;
        this.endSpan = detector.getSecondAngle();
        // A change of more than 15 in either direction counts. For example, 10 to 30 gives +20 and
        // runs gesture 13, while 30 to 10 gives -20 and runs 12. Anything within ±15 runs nothing.
        if (this.endSpan - this.startSpan > 15.0f) {
            this.workspace.performGesture(13);
        } else if (this.endSpan - this.startSpan < -15.0f) {
            this.workspace.performGesture(12);
        }
        super.onGestureEnd(detector);
    }
}
