/*
 * After the operation switch, this drains the newApps, updatedApps and removedApps lists of
 * model.changes into local copies. If callbacks exist, it then sends follow-up work. Added apps go
 * through bindGames. Modified apps get their shortcut titles rewritten and a
 * CallbackIfCurrentRunnable. Removals delete shortcuts and post a FlaggedCallbackRunnable. A
 * delayed LoadShortcutsRunnable and a CurrentCallbackCheckRunnable are posted every time. State is
 * shared with other code through model.changes, model.packageCache and the model's callbacks
 * reference.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.charging.model.AdLoader;
import com.charging.tracker.ChargingAdTracker;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import launcher.oolauncher.androidolauncher.ad.AdUtils;
import launcher.oolauncher.androidolauncher.ad.BatMobiAdService;
import launcher.oolauncher.androidolauncher.launcher.compat.ProfileUser;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.ThemeAdPrefs;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.sidebar.monitor.ForegroundWatcher;

/**
 * Applies a package change for one user profile. Operation 1 runs addPackageApps, 2 runs
 * updatePackageApps, and 3 runs removePackageApps and drops favorites. It then publishes whatever changes
 * are pending, whichever operation ran.
 */
final class PackageChangeRunnable implements Runnable {
    /**
     * The package array is stored as given. An operation other than 1 to 3 skips the switch but
     * still publishes pending changes.
     */
    public PackageChangeRunnable(LauncherModel m, int op, String aPackage[], ProfileUser user) {
        model  = m;
        operation = op;
        packages = aPackage;
        this.user = user;
    }


    @Override
        public final void run() {
            // A null package array ends the run before any pending change is drained.
            if(this.packages == null)
                return;
            LauncherApp f = model.app;
            final Context context = LauncherApp.getAppContext();
            final String packages[] = this.packages;
            final int nPkg = packages.length;
            switch(this.operation) {
            case 1:
                // Offer IDs and ad-package values are loaded once per run, before the loop over
                // packages.
                List<String> offerAppIds = BatMobiAdService.getOfferAppIds();
                List<String> offerPackages = new ArrayList<String>();

                HashMap<String, String> loadAdPackages = ThemeAdPrefs.loadAdPackages(context);
                final List<String> adPkgs = new ArrayList<String>(loadAdPackages.values());

                for (int i = 0; i < nPkg; i++) {
                    boolean isAddPkg;

                    // An empty name skips the model and cache update but still goes through offer
                    // matching, tracking, onAppChanged and markLoaded.
                    if(!TextUtils.isEmpty(packages[i])) {
                        model.changes.addPackageApps(context, packages[i], user);
                        model.packageCache.update(packages[i], user);
                    }

                    // packages listed in the ad package map are not collected as offers
                    isAddPkg = true;
                    for (String ap : adPkgs) {
                        if (packages[i].equals(ap)) {
                            isAddPkg = false;
                            break;
                        }
                    }
                    if(isAddPkg) {
                        for(int index = 0; index < offerAppIds.size(); index++) {
                            if(packages[i].equals(offerAppIds.get(index))) {
                                offerPackages.add(packages[i]);
                                break;
                            }
                        }
                    }
                    // Every added package is reported to ChargingAdTracker, whether or not it is
                    // an offer.
                    ChargingAdTracker.getInstance(context).onAppInstalled(packages[i]);

                    // The new-install path runs only after the first run and with the setting
                    // enabled. The notification is posted only when the app is in the foreground
                    // and callbacks exist.
                    if (!AppUtils.isFirstRun(context) && SettingsHelper.isEnabled(context, "ad_newinst_pop_afthour_0100")) {
                        if(!ChargingVersionService.isUseOldBatSdk(context)) {
                            AdLoader.getInstance(context).loadAds();
                        }

                        if (ForegroundWatcher.ownAppForeground && model.callbacks != null && model.callbacks.get() != null) {
                            final String pkg = packages[i];
                            ((LauncherCallbacks) model.callbacks.get()).post(new NewInstallNotifyRunnable(this, context, pkg));
                        }
                    }

                    LauncherModel.onAppChanged(true, context, packages[i]);
                    AppUtils.markLoaded(context, packages[i]);
                }

                // This is called even when offerPackages is empty.
                AdUtils.addInstalledPkgs(offerPackages, context);
                break;
            case 2:
                for(int i = 0; i < nPkg; i++) {
                    if(!TextUtils.isEmpty(packages[i])) {
                        model.changes.updatePackageApps(context, packages[i], user);
                        model.packageCache.update(packages[i], user);
                    }
                    // The bitmap cache entry is evicted for every package, including empty names.
                    BitmapCache.evict(f.getBitmapCache(), packages[i]);
                }

                break;
            case 3:
                for(int i = 0; i < nPkg; i++) {
                    // Removal also drops favorites for the package. Unlike add and update, it does
                    // not skip empty names.
                    model.changes.removePackageApps(packages[i], user);
                    BitmapCache.evict(f.getBitmapCache(), packages[i]);
                    FavoriteStore.getInstance(context).removeByPackage(packages[i]);
                    LauncherModel.onAppChanged(false, context, packages[i]);
                }

                break;
            }

            // Each pending list is copied and then cleared, so a later run does not publish it
            // again. added and modified stay null when empty, while removedApps always exists.
            final ArrayList<AppInfo> added;
            final ArrayList<AppInfo> modified;
            final ArrayList<AppInfo> removedApps = new ArrayList<AppInfo>();
            if(model.changes.newApps.size() > 0) {
                added = new ArrayList<AppInfo>(model.changes.newApps);
                model.changes.newApps.clear();
            } else {
                added = null;
            }
            if(model.changes.updatedApps.size() > 0) {
                modified = new ArrayList<AppInfo>(model.changes.updatedApps);
                model.changes.updatedApps.clear();
            } else {
                modified = null;
            }
            if(model.changes.removedApps.size() > 0) {
                removedApps.addAll(model.changes.removedApps);
                model.changes.removedApps.clear();
            }

            final LauncherCallbacks callbacks = model.callbacks != null ? (LauncherCallbacks) model.callbacks.get() : null;
            // Without callbacks the run stops here. The pending lists have already been cleared,
            // so this run does not deliver those changes.
            if(callbacks == null) {
                return;
            }

            if(added != null) {

                final LauncherProvider provider = LauncherApp.getLauncherProvider();
                final List<String> filterApps = BatMobiAdService.getFilteredAppIds();

                final ArrayList<AppInfo> gameApps = new ArrayList<AppInfo>();
                // Added apps whose package is in the filtered ID list get category "game" and go
                // into gameApps.
                for (AppInfo app : added) {
                    final String pkgName = app.componentName.getPackageName();
                    boolean isMkGame = false;
                    for (String filterId : filterApps) {
                        if (filterId.equals(pkgName)) {
                            isMkGame = true;
                            break;
                        }
                    }
                    if (isMkGame) {
                        app.category = "game";
                        gameApps.add(app);
                    }
                    // For each added app that is not a game, shouldMigrate is called when a
                    // provider exists.
                    if (!gameApps.contains(app) && provider != null) {
                        LauncherProvider.shouldMigrate();
                    }
                }

                final LauncherCallbacks cb = model.callbacks != null ? (LauncherCallbacks) model.callbacks.get() : null;
                // When allAppsAsGames is false, only the filtered games are passed as the game
                // list; otherwise a copy of every added app is passed. Both calls pass the full
                // added list last.
                if (!AppsCustomizePagedView.allAppsAsGames) {
                    model.bindGames(context, gameApps, cb, added);
                } else {
                    ArrayList<AppInfo> applist = new ArrayList<>(added);
                    model.bindGames(context, applist, cb, added);
                }
            }

            if(modified != null) {

                // For each modified app, app-type shortcuts for its component take the new title
                // and are saved before the callback is posted.
                for (AppInfo app : modified) {
                    final ArrayList<ItemInfo> infos = LauncherModel.getShortcutsForComponent(model, app.componentName);
                    for (ItemInfo i : infos) {
                        if (LauncherModel.isAppItem(i)) {
                            final ShortcutInfo ai = (ShortcutInfo) i;
                            ai.title = app.title.toString();
                            LauncherModel.saveItem(context, ai);
                        }
                    }
                }

                model.worker.post(new CallbackIfCurrentRunnable(this, callbacks, modified));
            }

            // This block runs on uninstall (operation 3) even with no removed apps, or on any
            // operation that left removed apps pending.
            if(operation == 3 || !removedApps.isEmpty()) {
                final boolean permanent = operation == 3;
                final ArrayList<String> pkgList = new ArrayList<String>(Arrays.asList(packages));

                // A permanent removal deletes every shortcut of each package and clears pending
                // install-shortcut entries in the launcher prefs. Otherwise only shortcuts for the
                // removed components are deleted.
                if(permanent) {
                    for(String pkg : pkgList) {
                        final ArrayList<ItemInfo> shortcuts = LauncherModel.getShortcutsForPackage(model, pkg);
                        for(ItemInfo ii : shortcuts) {
                            LauncherModel.removeItem(context, ii);
                        }
                    }
                    InstallShortcutReceiver.clearPending(context.getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs",
                            Context.MODE_PRIVATE), pkgList);
                } else {
                    for(AppInfo app : removedApps) {
                        final ArrayList<ItemInfo> shortcuts = LauncherModel.getShortcutsForComponent(model, app.componentName);
                        for(ItemInfo ii : shortcuts) {
                            LauncherModel.removeItem(context, ii);
                        }
                    }
                }
                // pkgList is passed as the first list even when the removal is not permanent.
                model.worker.post(new FlaggedCallbackRunnable(this, callbacks, pkgList, removedApps, permanent));
            }


            // Folders are reloaded on the main thread 2000 ms later, whatever changes occurred.
            Handler loadsHandler = new Handler(Looper.getMainLooper());
            loadsHandler.postDelayed(new LoadShortcutsRunnable(this, context, callbacks), 2000);

            model.worker.post(new CurrentCallbackCheckRunnable(this, callbacks));
        }

    final LauncherModel model;
    int operation;
    String packages[];
    ProfileUser user;

}
