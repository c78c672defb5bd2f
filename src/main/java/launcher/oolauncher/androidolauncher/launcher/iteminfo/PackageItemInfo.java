/*
 * Item info for a package entry. It adds an icon bitmap, a custom-icon flag and an icon resource
 * name to the inherited fields, and toString writes the inherited identity and position fields on
 * one line.
 */
package launcher.oolauncher.androidolauncher.launcher.iteminfo;

import android.graphics.Bitmap;

import java.util.Arrays;

import launcher.oolauncher.androidolauncher.launcher.ItemInfo;

public final class PackageItemInfo extends ItemInfo{
public Bitmap icon;
public boolean customIcon;
public String iconResourceName;
@Override
public final String toString() {
    return "PackageItemInfo(title=" + this.title + " id=" + this.id + " type=" + this.itemType + " container=" + this.container + " screen=" + this.screenId + " cellX=" + this.cellX + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY + " dropPos=" + Arrays.toString(this.dropPos) + " user=" + this.user + ")";
}
}
