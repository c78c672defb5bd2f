/*
 * Turns a pinch on the workspace into a gesture action by comparing the finger span at the start
 * and at the end. The workspace touch state is 6 while the scale gesture runs and 0 once it ends.
 * Every callback returns true, so the detector keeps reporting until the fingers lift.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.ScaleGestureDetector;

final class WorkspacePinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private float endSpan;
    private float startSpan;
    final Workspace workspace;

    private WorkspacePinchListener(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * The byte parameter is ignored; it only separates this package-visible constructor from the
     * private one.
     */
    WorkspacePinchListener(Workspace workspace, byte ignored) {
        this(workspace);
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.workspace.touchState = 6;
        this.startSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        this.workspace.touchState = 0;
        this.endSpan = detector.getCurrentSpan();
        new StringBuilder("mpre=").append(this.startSpan).append("//mcur=").append(this.endSpan);
        // Spreading the fingers by more than 200 runs gesture 6, and pinching by more than 200
        // runs gesture 5. For example, a span going from 300 to 550 gives 6, and from 550 to 300
        // gives 5. A smaller change runs nothing.
        if (this.endSpan - this.startSpan > 200.0f) {
            this.workspace.performGesture(6);
        } else if (this.startSpan - this.endSpan > 200.0f) {
            this.workspace.performGesture(5);
        }
        super.onScaleEnd(detector);
    }
}
