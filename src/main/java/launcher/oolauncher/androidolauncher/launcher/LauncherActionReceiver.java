package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.analytics.agent.ActivityTracker;
import com.squareup.picasso.Picasso;
import com.batmobi.Ad;
import com.charging.ads.BoosterAdLoader;
import com.charging.model.MobiOfferService;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.ad.AdAppRecommendActivity;
import launcher.oolauncher.androidolauncher.ad.AdUtils;
import launcher.oolauncher.androidolauncher.ad.BatMobiAdService;
import launcher.oolauncher.androidolauncher.ad.ChargingPopupAdManager;
import launcher.oolauncher.androidolauncher.ad.DynBatMobiAdService;
import launcher.oolauncher.androidolauncher.ad.ProPopupAdManager;
import launcher.oolauncher.androidolauncher.ad.RecentAdManager;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.hide.ChoseCustomItemActivity;
import launcher.oolauncher.androidolauncher.launcher.locker.UnlockPatternActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.ThemeConfigService;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.slidingmenu.ShortcutBarView;

final class LauncherActionReceiver extends BroadcastReceiver {
    final Launcher launcher;

    LauncherActionReceiver(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent == null) {
            return;
        }
        String action = paramIntent.getAction();
        if (TextUtils.equals(action, "launcher.oolauncher.androidolauncher.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            ArrayList<ComponentName> allAppComponentsList = paramIntent.getParcelableArrayListExtra("intent_key_apps");
            String key = paramIntent.getStringExtra("intent_key_title");
            ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
            for (ComponentName name : allAppComponentsList) {
                if (name != null) {
                    list.add(new ShortcutInfo(name, this.launcher.iconCache));
                }
            }

            int appCount = list.size();
            if (appCount <= 0) {
                return;
            }

            Launcher launcher = this.launcher;
            long container = -200L;
            long screen = 0L;
            if (container != -200L) {
                throw new RuntimeException("param container is not CONTAINER_APPSCUSTOMIZE");
            }

            FolderInfo folderInfo = new FolderInfo();
            if (key == null) {
                folderInfo.title = launcher.getText(R.string.folder_name).toString();
            } else {
                folderInfo.title = key;
            }

            LauncherModel.addItemToDatabase(launcher, folderInfo, container, screen, 0, 0);

            // The folder grid gets wider as the number of apps grows.
            int foldersCount = 2;
            if (appCount >= 5) {
                foldersCount = 3;
            }
            if (appCount >= 10) {
                foldersCount = 4;
            }

            int screenSpace = 0;
            for (int i = 0; i < appCount; i++) {
                int col = i % foldersCount;
                int row = i / foldersCount;
                ShortcutInfo info = list.get(i);
                LauncherModel.addOrMoveItemInDatabase(launcher, info, folderInfo.id, screenSpace, col, row);
                folderInfo.add(info);
            }

            Map<Long, FolderInfo> map = LauncherModel.folders;
            long folderId = folderInfo.id;
            map.put(Long.valueOf(folderId), folderInfo);
            if (paramIntent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                this.launcher.reloadAllApps();
            } else {
                this.launcher.appsView.updateApps(allAppComponentsList, new ArrayList<ComponentName>());
            }
            return;
        }

        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS")) {
            String mFavoriteComponentString = paramIntent.getStringExtra("extra_toucher_add_favorite_apps_strings");
            ArrayList<ComponentName> mFavoriteApps = AppUtils.parseComponentNames(mFavoriteComponentString);
            String mFavoriteTitle = this.launcher.getString(R.string.sidebar_favorite_app_title);
            ChoseAppsActivity.start(this.launcher, mFavoriteApps, mFavoriteTitle, 51);
            return;
        }
        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS")) {
            ShortcutBarView.applyBrightnessSetting(paramIntent.getIntExtra("extra_change_brightness_progress", -1), this.launcher);
            return;
        }
        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
            ShortcutBarView.applyWindowBrightness(paramIntent.getIntExtra("extra_change_brightness_progress", -1), this.launcher);
            return;
        }
        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_HIDE_APPS_CHANGE")) {
            List itemidList = paramIntent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
            if (itemidList == null || itemidList.size() == 0) {
                return;
            }

            ArrayList list = paramIntent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
            for (int i = 0; i < itemidList.size(); i++) {
                FolderInfo info = LauncherModel.getFolderById((long) (Integer) itemidList.get(i));
                this.launcher.updateFolderItems(info, (List) list.get(i), false);
            }

        } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
            SettingsHelper.setWallpaperColor(this.launcher, 16777215);
            this.launcher.updateWallpaperColors();
            return;
        }

        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
            ComponentName widgetName = paramIntent.getParcelableExtra("extra_widget_componentname");
            SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this.launcher);
            String str = prefs2.getString("KEY_GESTURE_WIDGET_CN_ID", "");
            String widgetNameStr = widgetName.flattenToString();
            if (str.indexOf(widgetNameStr) < 0) {
                return;
            }

            // Entries are stored as "component:widgetId;" pairs.
            StringBuilder localStringBuilder = new StringBuilder();
            String[] str2s = str.split(";");
            for (int i = 0; i < str2s.length; i++) {
                String[] str3s = str2s[i].split(":");
                if (!(str3s.length != 2)) {
                    if (!str3s[0].equals(widgetNameStr)) {
                        localStringBuilder.append(str2s[i]).append(";");
                    } else {
                        int id2 = Integer.parseInt(str3s[1]);
                        this.launcher.getAppWidgetHost().deleteAppWidgetId(id2);
                        this.launcher.gestureWidgetIds.remove(Integer.valueOf(id2));

                    }
                }
            }

            prefs2.edit().putString("KEY_GESTURE_WIDGET_CN_ID", localStringBuilder.toString()).commit();
            return;
        }

        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
            ComponentName widgetName = paramIntent.getParcelableExtra("extra_widget_componentname");

            if (widgetName == null) {
                return;
            }

            List<AppWidgetProviderInfo> list = LauncherModel.widgetProviders.get(widgetName.getPackageName());
            if (list != null) {
                for (AppWidgetProviderInfo info : list) {
                    if (TextUtils.equals(widgetName.toString(), info.provider.toString())) {
                        PendingWidgetInfo pinfo = new PendingWidgetInfo(info);
                        long screen = paramIntent.getLongExtra("extra_widget_screen", -1L);
                        int[] cell = paramIntent.getIntArrayExtra("extra_widget_cell");
                        int[] spanXY = paramIntent.getIntArrayExtra("extra_widget_span");
                        if (screen == -1 || spanXY.length != 2 || cell.length != 2) {
                            break;
                        }
                        this.launcher.addAppWidgetFromConfig();
                        this.launcher.pendingAddCell = cell;
                        this.launcher.addAppWidget(pinfo, -100L, screen, cell, spanXY);
                        break;
                    }
                }
            }

            if (false == this.launcher.customWidgetAdded) {
                AppUtils.openMarket(this.launcher, widgetName.getPackageName());
            }
            return;
        }


        if ("launcher.oolauncher.androidolauncher.launcher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT".equals(action)) {
            new Thread(new ScreenshotTask(this.launcher)).start();
            return;
        }

        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_APPLY_THEME")) {
            String pkname = paramIntent.getStringExtra("EXTRA_THEME_PKG");
            String name = paramIntent.getStringExtra("EXTRA_THEME_NAME");
            if (TextUtils.equals("launcher.oolauncher.androidolauncher.launcher.androidN_1", pkname)) {
                SettingsHelper.setIconLabelStyle(this.launcher, "clip");
            } else if (TextUtils.equals(SettingsHelper.getThemePackage(this.launcher), "launcher.oolauncher.androidolauncher.launcher.androidN_1")
                    && TextUtils.equals(SettingsHelper.getIconLabelStyle(this.launcher), "clip")) {
                SettingsHelper.setIconLabelStyle(this.launcher, "line");
            }
            SettingsHelper.setThemeFileName(paramContext, paramIntent.getStringExtra("EXTRA_THEME_FILE_NAME"));
            SettingsHelper.setThemeName(this.launcher, name);
            SettingsHelper.setThemePackage(this.launcher, pkname);
            this.launcher.reloadTheme();
            return;
        }

        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_COLOR_THEME_SETTING")) {
            boolean changeSystem = paramIntent.getBooleanExtra("EXTRA_PREF_CHANGE", false);
            if (changeSystem) {
                SettingsHelper.setThemePackage(this.launcher, "launcher.oolauncher.androidolauncher.launcher");
            }

            SettingsHelper.setThemePackage(this.launcher, "launcher.oolauncher.androidolauncher.launcher.colortheme");
            SettingsHelper.setThemeName(this.launcher, this.launcher.getString(R.string.android_color_theme));
            this.launcher.reloadTheme();

            return;
        }

        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_KIDZONE_ACTIVITY")) {
            this.launcher.inKidZone = true;
            return;
        }


        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_KIDZONE_FINISH")) {
            this.launcher.inKidZone = false;
            return;
        }
        if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_UNLOCK_GUEST_MODE")) {
            AppUtils.launchApp(this.launcher, "launcher.oolauncher.androidolauncher");
            String passwordStr = SettingsHelper.getUnlockPassword(this.launcher);
            if (passwordStr == null || passwordStr.isEmpty()) {
                this.launcher.startGuestMode();
                EventLogger.logEvent(this.launcher.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
            } else {
                if (SettingsHelper.isPatternUnlock(this.launcher)) {
                    UnlockPatternActivity.start(this.launcher, 1106, null, null);
                } else {
                    UnlockPatternActivity.start(this.launcher, 1105, null, null);
                }
                EventLogger.logEvent(this.launcher.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
            }

        } else {
            if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_ACTIVITY_BATTERY_SAVER")) {
                this.launcher.startBatterySaver();
                return;
            } else if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_UNREAD")) {
                Launcher.missedCallCountString = SettingsHelper.getPrefString(this.launcher, "pref_more_missed_call_count_string");
                Launcher.missedCallCount = SettingsHelper.getMissedCallCount(this.launcher);
                Launcher.unreadSmsCountString = SettingsHelper.getPrefString(this.launcher, "pref_more_unread_sms_count_string");
                Launcher.unreadSmsCount = SettingsHelper.getUnreadSmsCount(this.launcher);

                this.launcher.notifyUnreadItems(false);
                return;
            } else if ("launcher.oolauncher.androidolauncher.launcher.ACTION_UNREAD_UPDATE_APP".equals(action)) {
                String componentNameString = paramIntent.getStringExtra("extra_app_componentname");

                this.launcher.updateSingleUnreadItem(componentNameString);
                return;

            } else if ("launcher.oolauncher.androidolauncher.launcher.accessibility.CHANGE_NOTIFICATION".equals(action)) {
                // relayed by NotificationAccessibilityService: a notification of the package, or its window in front
                this.launcher.updateNotificationBadge(paramIntent.getStringExtra("extra_notification_package"),
                        paramIntent.getBooleanExtra("extra_notification_icon_clean", false));
                return;

            } else if ("launcher.oolauncher.androidolauncher.launcher.ACTION_KK_THEME_ICON_CHANGE".equals(action)) {
                boolean themeIcnEnable = ThemeConfigService.isThemeIconEnabled(this.launcher);
                if (Launcher.themeIconEnabled != themeIcnEnable) {
                    String from = "THEME";
                    Launcher.themeIconEnabled = themeIcnEnable;
                    this.launcher.setThemeIconEnabled(Launcher.themeIconEnabled, from);
                }
            } else if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_KK_PICKS_ICON_CHANGE")) {
                AppPicksConfigService.checkPicksIconEnabled(this.launcher);
                return;
            } else if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_KKTOOL_SELECT")) {
                ArrayList<ComponentName> mToolSelectedApps = SettingsHelper.getToolSelectedApps(this.launcher);
                String mToolTitle = this.launcher.getString(R.string.kk_tools_title);
                ChoseCustomItemActivity.start(this.launcher, mToolSelectedApps, mToolTitle);
            } else if ("launcher.oolauncher.androidolauncher.launcher.ACTION_GROUPS_CHANGE".equals(action)) {
                if (this.launcher.appsView != null) {
                    Launcher.drawerGroups = this.launcher.loadDrawerGroups();
                    Launcher.drawerGroupsChanged = true;
                    if (this.launcher.groupsView != null) {
                        this.launcher.groupsView.refreshGroups();
                    }
                    this.launcher.appsCustomizeTabHost.setupTabs();
                    this.launcher.appsView.setApps(new ArrayList<Object>(this.launcher.model.allAppsList.apps));
                    this.launcher.appsView.setCurrentPosition(0, 0, true);
                    this.launcher.appsView.refreshPages();
                }
            } else if ("launcher.oolauncher.androidolauncher.launcher.ACTION_ALL_APPS".equals(action)) {
                this.launcher.showAllApps(true, ContentType.Applications, true);
            } else if ("launcher.oolauncher.androidolauncher.launcher.ACTION_SHOW_TEACHING_VIEW".equals(action)) {
                this.launcher.showTeachingView();
            } else if ("launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATA_DRAWER_SOFT".equals(action)) {
                FavoriteStore.getInstance(this.launcher).flushPending();
                // the drawer is sorted again (custom order saved by the order editor)
                this.launcher.reloadAllApps();
            } else if ("launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATA_BATMOBIAD".equals(action)) {
                if (AdAppRecommendActivity.shouldLoadAds(this.launcher)) {
                    String str1 = AdUtils.getUserAgent(this.launcher);
                    BatMobiAdService.startAdRequest(this.launcher, str1);
                }
            } else if ("launcher.oolauncher.androidolauncher.launcher.dyn_ad_updata".equals(action)) {
                if (DynBatMobiAdService.shouldLoadDynAds(this.launcher)) {
                    String str1 = AdUtils.getUserAgent(this.launcher);
                    DynBatMobiAdService.startDynAdRequest(this.launcher, str1);
                }
            } else if ("launcher.oolauncher.androidolauncher.launcher.dyn_adchange_action".equals(action)) {
                LauncherModel.updateAdIcons();
            } else if (!"launcher.oolauncher.androidolauncher.launcher.updata_ad_icon_action".equals(action)) {
                if (action.equals("launcher.oolauncher.androidolauncher.launcher.ACTION_ADD_DESKTOP_AD_ICON")) {
                    if (SettingsHelper.isConfigEnabled(paramContext, "ad_desk_apppick_afthour_0100")) {
                        try {
                            this.launcher.addDesktopAdIcons();
                        } catch (Exception e) {
                            ActivityTracker.reportError(this.launcher.getApplicationContext(), e);
                        }
                    }
                } else if (action.equals(this.launcher.getPackageName() + ".VERSION_CONTROL_ACTION")) {
                    if (ChargingVersionService.isLoadFacebookReboot(paramContext)) {
                        FacebookAdLoader.init(paramContext);
                        FacebookAdLoader.setPlacementId(ChargingVersionService.getChargingFBPid(paramContext));
                    }
                    RecentAdManager.setPid(ChargingVersionService.getRecentFBPid(paramContext));
                    BoosterAdLoader.setPlacementId(ChargingVersionService.getBoosterFBPid(paramContext));
                    ChargingPopupAdManager adManager = ChargingPopupAdManager.getInstance(this.launcher.getApplicationContext());
                    adManager.getAd();
                    ProPopupAdManager proPopupAdManager = ProPopupAdManager.getInstance(this.launcher.getApplicationContext());
                    proPopupAdManager.getAd();
                } else if (action.equals(this.launcher.getPackageName() + ".UPDATE_DESKTOP_ICON")) {
                    int iconId;
                    String pkgName;
                    String str3;
                    String iconUrl;
                    String trackLink;
                    String adSlot;
                    int adType;
                    int campId;
                    String clickCallback;
                    String pidHead;
                    Bundle extras;
                    Ad ad;

                    new StringBuilder("接收到广播").append(paramIntent.toString());
                    extras = paramIntent.getExtras();

                    iconId = extras.getInt("_id");
                    pkgName = extras.getString("pkg_name");
                    str3 = extras.getString("app_name");

                    iconUrl = extras.getString("icon_url");
                    trackLink = extras.getString("track_link");
                    adSlot = extras.getString("intent_str");
                    adType = extras.getInt("ad_type", 0);
                    campId = extras.getInt("camp_id");
                    clickCallback = extras.getString("click_callbakc_url");
                    pidHead = extras.getString("pid_head", "");
                    ad = (Ad) extras.getParcelable("native_ad");


                    if (this.launcher.workspace != null) {
                        BubbleTextView iconView = this.launcher.workspace.findIconView(iconId);
                        if (iconView != null) {
                            if (!TextUtils.isEmpty(iconUrl)) {
                                Picasso.with(this.launcher.getApplicationContext()).load(iconUrl)
                                        .into(new AdIconLoadCallback(this, adSlot, iconView, str3, adType, campId, ad,
                                                trackLink, pidHead, iconId, pkgName, iconUrl, clickCallback));
                            } else {
                                EventLogger.logEvent(this.launcher, "ad_blank_icon_link_para", str3);
                                return;
                            }
                        }
                    }


                } else if (action.equals(this.launcher.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION")) {
                    this.launcher.handler.postDelayed(new ShowUnlockAdDialogTask(this), 1000L);
                } else if (action.equals(this.launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
                    if (MobiOfferService.shouldUpdate(this.launcher.getApplicationContext())) {
                        String str1 = AdUtils.getUserAgent(this.launcher);
                        MobiOfferService.startUpdate(this.launcher.getApplicationContext(), str1);
                    }

                    if (ChargingVersionService.isLoadVersionData(paramContext)) {
                        ChargingVersionService.startService(paramContext);
                    }
                    ChargingPopupAdManager chargingPopupAdManager = ChargingPopupAdManager.getInstance(this.launcher.getApplicationContext());
                    chargingPopupAdManager.getAd();
                    ProPopupAdManager proPopupAdManager = ProPopupAdManager.getInstance(this.launcher.getApplicationContext());
                    proPopupAdManager.getAd();
                    if (ChargingVersionService.isUseOldBatSdk(this.launcher.getApplicationContext())) {
                        try {
                            LauncherModel.updateAdIcons();
                        } catch (Exception localException1) {
                        }
                    } else {
                        LauncherModel.refreshAdIcons(this.launcher.getApplicationContext(), true, "ad_desk_refresh_screen_on_diff_para");
                    }

                }
            }
        }
    }
}
