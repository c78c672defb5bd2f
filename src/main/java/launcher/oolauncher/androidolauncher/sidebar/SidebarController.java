/*
 * Wires the shared SidebarConfig, a SidebarPanel and a SidebarHandleController together, and gives
 * both UI parts a back-reference to this controller. The panel and the handle gesture are toggled
 * as a pair: showing the panel disables the handle gesture, and hiding the panel re-enables it.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.content.Context;
import android.content.Intent;

import launcher.oolauncher.androidolauncher.sidebar.ui.SidebarHandleController;
import launcher.oolauncher.androidolauncher.sidebar.ui.SidebarPanel;

public final class SidebarController {
    private Context context;



    private SidebarConfig sidebarConfig;

    private SidebarPanel sidebarPanel;

    private SidebarHandleController sidebarToolbar;

    public SidebarController(Context context) {
        this.context = context;
        this.sidebarConfig = SidebarConfig.getInstance(this.context);
        this.sidebarPanel = new SidebarPanel(this.context);
        this.sidebarPanel.setController(this);

        this.sidebarToolbar = new SidebarHandleController(this.context);
        this.sidebarToolbar.setListener(SidebarController.this);
    }

    /**
     * Acts only when the panel is currently shown: it re-enables the handle gesture, then hides
     * the panel.
     */
    public void showSidebar() {
        if (this.sidebarPanel.isShown()) {
            sidebarToolbar.setGestureEnabled(true);
            sidebarPanel.hide();
        }
    }

    public void setToolbarText(String text) {
        this.sidebarToolbar.onSettingChanged(text);
    }

    /**
     * Acts only when the panel is not shown: it disables the handle gesture, then shows the panel.
     */
    public void hideSidebar() {
        if (!this.sidebarPanel.isShown()) {
            sidebarToolbar.setGestureEnabled(false);
            sidebarPanel.show();
        }
    }

    public boolean isSidebarShown() {
        return this.sidebarPanel.isShown();
    }

    public void resetToolbar() {
        sidebarToolbar.hide();
    }

    public SidebarHandleController getToolbar() {
        return sidebarToolbar;
    }
    /**
     * Refreshes only the parts currently on screen and leaves hidden ones untouched.
     */
    public void clearState() {
        if (this.sidebarPanel.isShown()) {
            this.sidebarPanel.updateLayout();
        }
        if (sidebarToolbar.isShowing()) {
            this.sidebarToolbar.refresh();
        }
    }

    // 发送广播，hide overlay
    public void sendHideOverlayBroadcast() {
        Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY");
        this.context.sendBroadcast(intent);
    }
}
