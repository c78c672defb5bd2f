/*
 * Turns sidebar broadcasts into calls on the owning LauncherService's sidebarOverlay and toolbar,
 * and keeps the service's handleShown flag in step with handle show and hide requests.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 接收侧边栏相关的 intents，并显示/隐藏最近列表
 */
public class LauncherService$RecentsReceiver extends BroadcastReceiver {
    /**
     * Owning service whose sidebarOverlay, sidebarSettings and handleShown fields the branches of
     * onReceive read or write.
     */
    final LauncherService service;
    public LauncherService$RecentsReceiver(LauncherService launcherService) {
      super();
      this.service = launcherService;
    }
    
    /**
     * Package-visible so LauncherService.onConfigurationChanged can call it; it delegates to the
     * controller's showSidebar().
     */
    final void hideOverlay() {
      this.service.sidebarOverlay.showSidebar();
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
        // Checked first so a repeated show broadcast does nothing while isSidebarShown() already
        // reports true.
        if (!this.service.sidebarOverlay.isSidebarShown()) {
          if (LauncherService.debugLog)
            Log.d("RecentsReceiver", "ACTION_SHOW_OVERLAY " + System.currentTimeMillis());
          showOverlay();
        }
      } else if ("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
        if (this.service.sidebarOverlay.isSidebarShown()) {
          hideOverlay();
        }
      }else if("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)){
          // The flag is recorded whether or not handleEnabled is set; only the toolbar's show()
          // call depends on that setting.
          service.handleShown = true;
          if (service.sidebarSettings.handleEnabled)    
              this.service.sidebarOverlay.getToolbar().show();
      }else if("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)){
          service.handleShown = false;
          service.sidebarOverlay.getToolbar().hide();
      }else if("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action)){
          if(this.service.sidebarOverlay.isSidebarShown()){
                hideOverlay();
          }else{
              showOverlay();
          }
      }else if(Intent.ACTION_SHUTDOWN.equals(action)){
          // 关机时不做处理
      }else if(Intent.ACTION_SCREEN_OFF.equals(action)){
          // Screen-off becomes an ACTION_HIDE_OVERLAY broadcast, which this receiver is also
          // registered for, so hiding goes through the isSidebarShown() check above.
          this.service.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY"));
      }
    }

    /**
     * Delegates to the controller's hideSidebar(); used by the show and toggle branches.
     */
    private void showOverlay() {
        this.service.sidebarOverlay.hideSidebar();
    }
  }
