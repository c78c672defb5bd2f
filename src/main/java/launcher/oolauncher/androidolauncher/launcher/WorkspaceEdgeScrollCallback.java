package launcher.oolauncher.androidolauncher.launcher;

/**
 * While an item is held at the edge of the desktop, moves to the neighbouring page on that side.
 */
final class WorkspaceEdgeScrollCallback implements ActionCallback {
    final Workspace workspace;
    final int direction;

    WorkspaceEdgeScrollCallback(Workspace workspace, int direction) {
        this.workspace = workspace;
        this.direction = direction;
    }

    @Override
    public void onAction() {
        workspace.scrollForDrag(direction);
    }
}
