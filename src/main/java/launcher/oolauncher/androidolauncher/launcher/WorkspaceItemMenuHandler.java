/*
 * Handles the choice made in a workspace item's quick-action menu, for the one item and view the
 * handler was built with. onActionSelected first derives the item's package name, then dispatches
 * on action codes 101 to 109: app details, remove, uninstall, resize widget, edit, share,
 * gestures, and settings for two special widget ids. Most branches log a LongClickMenu event whose
 * label ends in Desktop for container -100 and Dock for container -101. The remove branch also
 * updates the hotseat state and deletes the item from the model.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.ad.AdAppRecommendActivity;
import launcher.oolauncher.androidolauncher.kkwidget.clock.ClockSettingActivity;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.FreeStyleSettingActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.SearchStyleActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.widget.QuickActionListener;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.vote.VoteActivity;

final class WorkspaceItemMenuHandler implements QuickActionListener {
    final Workspace workspace;
    /**
     * The item the menu was opened for. Most branches read this rather than the data argument.
     */
    final ItemInfo item;
    /**
     * The item's stored view, used by the edit branch for folder previews and the edit target.
     * Inside onActionSelected, the parameter named view hides this field, so the remove and resize
     * branches use the passed view instead.
     */
    final View view;

    WorkspaceItemMenuHandler(Workspace workspace, ItemInfo item, View view) {
        this.workspace = workspace;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onActionSelected(int action, View view, Object data) {
        boolean completed;
        Bitmap image = null;
        CharSequence text = null;
        String packageName = null;
        // The cast happens before the switch, so a non-null data object of any other type throws
        // ClassCastException for every action code. Branches 108 and 109 dereference it directly.
        DragObject dragObject = (DragObject) data;

        // Only these three item types yield a package name. If reading it throws, for example on a
        // null componentName, the name stays null. A null name makes branches 101, 103 and 106 do
        // nothing at all.
        try {
            if (item instanceof AppInfo) {
                packageName = ((AppInfo) item).componentName.getPackageName();
            } else if (item instanceof ShortcutInfo) {
                packageName = ((ShortcutInfo) item).getPackageName();
            } else if (item instanceof PendingAddItemInfo) {
                packageName = ((PendingAddItemInfo) item).componentName.getPackageName();
            }
        } catch (Exception e) {
            packageName = null;
        }
        switch (action) {
            case 101:
                if (packageName != null) {
                    Launcher launcher = workspace.launcher;
                    Intent intent = new Intent();
                    // SDK 9 and later use the app details settings action with a package URI.
                    // Older versions target the settings app's InstalledAppDetails screen
                    // directly, passing the package name in two extras.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", packageName, null));
                    } else {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"));
                        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                        intent.putExtra("pkg", packageName);
                    }
                    intent.addFlags(268435456);
                    AdAppRecommendActivity.startActivitySafely(launcher, intent);
                    // Only desktop and dock containers are logged; an item in any other container
                    // opens the screen without an event.
                    if (item.container == -100) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "AppInfo_Desktop");
                        break;
                    } else if (item.container == -101) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "AppInfo_Dock");
                        break;
                    }
                }
                break;
            case 102:
                // If exitEditModeIfFolderEmpty returns true, nothing is removed or logged. That
                // happens for a type -4 folder whose saved app list has a non-null entry, after
                // edit mode has been entered.
                if (!exitEditModeIfFolderEmpty(item)) {
                    // The view is taken out of its layout before the model record is deleted. When
                    // no layout contains it, removal and the hotseat step are skipped, but the
                    // model delete still runs.
                    CellLayout layout = workspace.findCellLayout(view);
                    if (layout != null) {
                        layout.removeView(view);
                    }
                    // For the hotseat, layout updates are enabled while it is refreshed and its
                    // state saved, then suppressed again. The saved value is the hotseat
                    // parameter's primary value on the default layout and its secondary value
                    // otherwise.
                    if (layout instanceof HotseatCellLayout) {
                        workspace.suppressLayoutUpdates = false;
                        workspace.refreshHotseat();
                        // The key is the hash code of the current process's user handle, widened
                        // to long.
                        long userId = android.os.Process.myUserHandle().hashCode();
                        Context context = workspace.getContext();
                        SettingsHelper.saveHotseatState(context, userId, workspace.isDefaultLayout ? workspace.hotseatParams.getPrimaryValue() : workspace.hotseatParams.getSecondaryValue());
                        workspace.restoreHotseatLayout((HotseatCellLayout) layout);
                        workspace.suppressLayoutUpdates = true;
                    }
                    Launcher launcher2 = workspace.launcher;
                    // The drag object's info is used only when no item was given. The event
                    // logging further down always reads this.item.
                    ItemInfo itemInfo = this.item == null ? (ItemInfo) dragObject.info : this.item;
                    // The drag kind picks at most one deletion path. A folder is unpacked before
                    // its record is deleted. A widget is removed from the launcher and the model,
                    // and a WidgetDeleteRefreshThread is then started only if the launcher has a
                    // widget host.
                    if (DeleteDropTarget.isAppDrag(dragObject)) {
                        LauncherModel.deleteItem(launcher2, itemInfo);
                    } else if (DeleteDropTarget.isFolderDrag(dragObject)) {
                        FolderInfo folderInfo = (FolderInfo) itemInfo;
                        Launcher.unpackFolder(folderInfo);
                        LauncherModel.deleteFolder(launcher2, folderInfo);
                    } else if (DeleteDropTarget.isWidgetDrag(dragObject)) {
                        WidgetInfo appWidgetInfo = (WidgetInfo) itemInfo;
                        launcher2.removeAppWidget(appWidgetInfo);
                        LauncherModel.deleteItem(launcher2, itemInfo);
                        LauncherAppWidgetHost appWidgetHost = launcher2.getAppWidgetHost();
                        if (appWidgetHost != null) {
                            new WidgetDeleteRefreshThread("deleteAppWidgetId", appWidgetHost, appWidgetInfo, launcher2).start();
                        }
                    }
                    // Item types 2 and -4 log Remove_Folder whatever their container; every other
                    // item is logged by container.
                    if (this.item.itemType == 2 || this.item.itemType == -4) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Remove_Folder");
                        break;
                    } else if (this.item.container == -100) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Remove_Desktop");
                        break;
                    } else if (this.item.container == -101) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Remove_Dock");
                        break;
                    }
                }
                break;
            case 103:
                if (packageName != null) {
                    Launcher launcher3 = workspace.launcher;
                    // The uninstall request is a DELETE intent whose URI is "package:" followed by
                    // the derived name.
                    Uri parse = Uri.parse("package:" + packageName);
                    AdAppRecommendActivity.startActivitySafely(launcher3, new Intent("android.intent.action.DELETE", parse));
                    // For this launcher's own package or "com.s.launcher", VoteActivity is also
                    // started right after the uninstall screen is requested.
                    completed = "launcher.oolauncher.androidolauncher".equals(packageName) || packageName.equals("com.s.launcher");
                    if (completed) {
                        VoteActivity.start(workspace.launcher);
                    }
                    if (this.item.container == -100) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Uninstall_Desktop");
                        break;
                    } else if (this.item.container == -101) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Uninstall_Dock");
                        break;
                    }
                }
                break;
            case 104:
                // Two resizable view kinds are handed to the resize controller along with the
                // workspace's widget bounds. Any other view is left alone, yet Resize_Widget is
                // still logged.
                if (view instanceof ResizableWidgetView) {
                    workspace.launcher.getResizeController().startResize((ResizableWidgetView) view, workspace.getWidgetBounds());
                } else if (view instanceof BaseWidget) {
                    workspace.launcher.getResizeController().startResize((BaseWidget) view, workspace.getWidgetBounds());
                }
                EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Resize_Widget");
                break;
            case 105:
                // Item types 2 and -4 are handled as folders after this block. Any other item
                // opens SearchStyleActivity when it is a widget with id 8081, and opens the
                // workspace edit target for the item otherwise.
                if (this.item.itemType != 2 && this.item.itemType != -4) {
                    if (this.item instanceof WidgetInfo && ((WidgetInfo) this.item).widgetId == 8081) {
                        try {
                            Intent intent = new Intent(workspace.launcher, SearchStyleActivity.class);
                            workspace.launcher.startActivity(intent);
                        } catch (Exception e) {
                            // A failure to start the activity is printed, not rethrown, so the
                            // event below is still logged.
                            e.printStackTrace();
                        }
                    } else {
                        workspace.launcher.showEditTarget(this.view, EditTarget.WORKSPACE).edit(this.item);
                    }
                    if (this.item.container == -100) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Edit_Desktop");
                        break;
                    } else if (this.item.container == -101) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Edit_Dock");
                        break;
                    }
                    break;
                }
                // The icon is chosen in this order: a custom icon first. Otherwise, type 2 uses
                // either a composed style preview or the FolderIcon's preview bitmap. Type -4 uses
                // the preview background bitmap.
                if (((FolderInfo) this.item).hasCustomIcon) {
                    image = ((FolderInfo) this.item).customIcon;
                } else if (this.item.itemType == 2) {
                    if (((FolderInfo) this.item).usePreviewStyle) {
                        Drawable res;
                        // Folder styles 1 to 5 each pick their own preview drawable. Any other
                        // value, 0 included, falls back to the stack preview.
                        switch (SettingsHelper.getFolderStyle(workspace.launcher)) {
                            case 1:
                                res = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
                                break;
                            case 2:
                                res = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
                                break;
                            case 3:
                                res = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
                                break;
                            case 4:
                                res = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
                                break;
                            case 5:
                                res = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
                                break;
                            default:
                                res = workspace.launcher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
                                break;
                        }
                        Bitmap iconBitmap;
                        if (res != null) {
                            iconBitmap = ((BitmapDrawable) res).getBitmap();
                        } else {
                            iconBitmap = null;
                        }
                        // When the stored view's preview background has a drawable, a new bitmap
                        // is made with its size and config. The background is drawn first and the
                        // style icon on top at the top-left. Without a background, the style icon
                        // alone is used.
                        Drawable drawable = ((ImageView) this.view.findViewById(R.id.preview_background)).getDrawable();
                        if (drawable != null) {
                            Bitmap bt = ((BitmapDrawable) drawable).getBitmap();
                            image = Bitmap.createBitmap(bt.getWidth(), bt.getHeight(), bt.getConfig());
                            Canvas canvas = new Canvas(image);
                            canvas.drawBitmap(bt, new Matrix(), null);
                            canvas.drawBitmap(iconBitmap, 0.0f, 0.0f, null);
                        } else {
                            image = iconBitmap;
                        }
                    } else if (this.view instanceof FolderIcon) {
                        Drawable fast = ((FolderIcon) this.view).getPreviewDrawable(workspace.launcher);
                        if (fast != null) {
                            image = ((FastBitmapDrawable) fast).getBitmap();
                        }
                    }
                } else if (this.item.itemType == -4) {
                    Drawable bit = ((ImageView) this.view.findViewById(R.id.preview_background)).getDrawable();
                    if (bit != null) {
                        image = ((BitmapDrawable) bit).getBitmap();
                    }
                }
                // When no bitmap was found, or the one found is recycled, the edit screen is not
                // opened and nothing is logged.
                if (image != null && !image.isRecycled()) {
                    workspace.launcher.showEditTarget(this.view, EditTarget.WORKSPACE).edit(this.item, image);
                    EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Edit_Folder");
                }
                break;
            case 106:
                // The share intent carries plain text: a fixed subject string and a body built
                // from the title and package name. It is offered through a chooser.
                if (packageName != null) {
                    if (this.item instanceof AppInfo) {
                        // The title is left null for items other than AppInfo and ShortcutInfo.
                        text = ((AppInfo) this.item).title;
                    } else if (this.item instanceof ShortcutInfo) {
                        text = ((ShortcutInfo) this.item).title;
                    }
                    Context context2 = workspace.launcher;
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.SUBJECT", context2.getString(R.string.share_app_title));
                    // The share_app_content format receives the title as its first argument and
                    // the package name as its second.
                    intent2.putExtra("android.intent.extra.TEXT", String.format(context2.getString(R.string.share_app_content), new Object[]{text, packageName}));
                    AdAppRecommendActivity.startActivitySafely(context2, Intent.createChooser(intent2, context2.getString(R.string.share_app_via)));
                    if (this.item.container == -100) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Share_Desktop");
                        break;
                    } else if (this.item.container == -101) {
                        EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Share_Dock");
                        break;
                    }
                }
                break;
            case 107:
                // The gesture dialog opens unless item gestures are locked (a Prime item while the
                // Prime check fails: AppUtils.isLocked tells the user so). The event below is
                // logged either way.
                if (!AppUtils.isLocked(workspace.launcher, "desktop_item_gesture")) {
                    LauncherSetting.trackEvent("Launcher.Workspace", "Gestures", workspace.launcher);
                    workspace.launcher.gestureDialog = new GestureDialog(workspace.launcher, this.item);
                    workspace.launcher.gestureDialog.showDialog();
                }
                // Folder types log Gestures_Folder whatever their container. Unlike the other
                // branches, dock is checked before desktop here.
                if (this.item.itemType == 2 || this.item.itemType == -4) {
                    EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Gestures_Folder");
                    break;
                } else if (this.item.container == -101) {
                    EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Gestures_Dock");
                    break;
                } else if (this.item.container == -100) {
                    EventLogger.logEvent(workspace.launcher, "LongClickMenu", "Gestures_Desktop");
                    break;
                }
                break;
            case 108:
                // Actions 108 and 109 read the widget from the drag object, not from item. Widget
                // id 8091 opens free-style settings with the widget's styleId cast to int.
                WidgetInfo freeStyleWidget = (WidgetInfo) dragObject.info;
                if (freeStyleWidget != null && freeStyleWidget.widgetId == 8091) {
                    FreeStyleSettingActivity.start(workspace.launcher, (int) freeStyleWidget.styleId);
                }
                break;
            case 109:
                WidgetInfo clockWidget = (WidgetInfo) dragObject.info;
                // Only widget id 8090 opens clock settings, always with the arguments 102 and
                // false.
                if (clockWidget != null && clockWidget.widgetId == 8090) {
                    ClockSettingActivity.start(workspace.launcher, 102, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for a FolderInfo of item type -4 whose saved folder-app list, parsed into
     * component names, holds at least one non-null entry. In that case it enters edit mode before
     * returning. An empty list, or one holding only nulls, returns false, and the caller goes on
     * with the removal.
     */
    private boolean exitEditModeIfFolderEmpty(ItemInfo item) {
        boolean z = false;
        if (item instanceof FolderInfo && item.itemType == -4) {
            Launcher launcher = workspace.launcher;
            ArrayList items = AppUtils.parseComponentNames(SettingsHelper.getFolderApps(workspace.launcher));
            boolean folderEmpty = true;
            if (!items.isEmpty()) {
                int i = 0;
                while (i < items.size()) {
                    if (items.get(i) != null) {
                        folderEmpty = false;
                        break;
                    }
                    i++;
                }
            }
            if (!folderEmpty) {
                EditModePagedView.enterEditMode(workspace.launcher);
                z = true;
            }
        }
        return z;
    }
}
