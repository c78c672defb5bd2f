package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.InputStream;
import java.util.Arrays;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * The icon editor that the item menu's edit entry (105) opens on a desktop or dock item: a dialog
 * with the item's icon and title. Tapping the icon lists the icon changes (ActionItemClickListener:
 * round mask, shrink, an icon of an icon pack, an image, the default icon); Save writes the title
 * and the new icon to the item, its view and the database.
 */
public final class IconEditorFragment implements View.OnClickListener {
    /** Request code of the image pick (list positions 3 to 5). */
    static final int REQUEST_PICK_IMAGE = 14;
    /** Request code of the icon pick in an icon pack (ChangeIconSelectActivity). */
    static final int REQUEST_PICK_THEME_ICON = 16;

    final Launcher activity;
    final LayoutInflater inflater;
    ImageView iconView;
    /** The icon before the mask or shrink edits, so that repeated edits start from it. */
    Bitmap originalIcon;
    /** The next picked image is cut to the round mask. */
    boolean pickToggleState;
    /** The next picked image stays square (list position 3; used once). */
    boolean toggleState;
    private final View itemView;
    private ItemInfo item;
    private EditText titleView;
    private boolean iconChanged;
    private boolean iconReset;
    private DialogBuilder dialog;

    IconEditorFragment(Launcher activity, View itemView) {
        this.activity = activity;
        this.itemView = itemView;
        this.inflater = LayoutInflater.from(activity);
    }

    /** Edits item with its current icon. */
    public void edit(ItemInfo item) {
        Bitmap icon = item instanceof ShortcutInfo ? ((ShortcutInfo) item).getIcon(activity.iconCache)
                : item instanceof AppInfo ? ((AppInfo) item).iconBitmap : null;
        edit(item, icon);
    }

    /** Edits item, showing icon (for folders: the preview the item menu drew). */
    public void edit(ItemInfo item, Bitmap icon) {
        this.item = item;
        View content = inflater.inflate(R.layout.icon_editor, null);
        iconView = (ImageView) content.findViewById(R.id.icon_editor_icon);
        titleView = (EditText) content.findViewById(R.id.icon_editor_title);
        iconView.setImageBitmap(icon);
        iconView.setOnClickListener(this);
        titleView.setText(item.title);
        dialog = new DialogBuilder(activity).setTitle(activity.getString(R.string.icon_editor_title))
                .setContentView(content).setPositiveButton(this).addNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /** The icon opens the list of icon changes; the positive button saves. */
    @Override
    public void onClick(View v) {
        if (v == iconView) {
            DialogBuilder list = new DialogBuilder(activity);
            ListView listView = new ListView(activity);
            listView.setAdapter(new LayoutItemArrayAdapter(this, activity,
                    Arrays.asList(activity.getResources().getStringArray(R.array.icon_editor_actions))));
            listView.setOnItemClickListener(new ActionItemClickListener(this, list));
            list.setCustomView(listView).hideButtons().show();
        } else {
            save();
        }
    }

    /** The icon view shows a new icon, to be saved. */
    void onIconChanged() {
        iconChanged = true;
        iconReset = false;
    }

    /** Shows the item's own icon again (list position 6 or the launcher's own icon pack). */
    void resetIcon() {
        Bitmap icon = null;
        if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null) {
            icon = activity.iconCache.getIcon(((ShortcutInfo) item).intent);
        }
        originalIcon = null;
        iconView.setImageBitmap(icon);
        iconChanged = true;
        iconReset = true;
    }

    /** List position 3: the image picked next is kept square. */
    void pickSquareImage() {
        toggleState = true;
    }

    /** The image picked under REQUEST_PICK_IMAGE becomes the icon, cut round if asked. */
    void onImagePicked(Uri uri) {
        Bitmap image = null;
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            image = null;
        }
        if (image != null) {
            Bitmap icon = IconUtils.createIconBitmap(new BitmapDrawable(activity.getResources(), image), activity);
            if (pickToggleState) {
                icon = cutRound(icon);
            }
            setIcon(icon);
        }
        toggleState = false;
        pickToggleState = false;
    }

    /** The icon picked in an icon pack (ChangeIconSelectActivity) becomes the icon. */
    void onThemeIconPicked(Intent data) {
        try {
            Resources res = activity.getPackageManager().getResourcesForApplication(data.getStringExtra("package_name"));
            Drawable d = res.getDrawable(data.getIntExtra("icon_resource", 0));
            setIcon(IconUtils.createIconBitmap(d, activity));
        } catch (PackageManager.NameNotFoundException e) {
            // the icon pack was removed meanwhile: the icon stays
        } catch (Resources.NotFoundException e) {
            // same
        }
    }

    private void setIcon(Bitmap icon) {
        originalIcon = null;
        iconView.setImageBitmap(icon);
        onIconChanged();
    }

    private Bitmap cutRound(Bitmap icon) {
        Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(icon, 0, 0, null);
        BitmapDrawable mask = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.theme_round_mask);
        mask.setBounds(new Rect(0, 0, icon.getWidth(), icon.getHeight()));
        mask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mask.draw(canvas);
        return out;
    }

    /** Writes the title and the new icon to the item, its view and the database. */
    void save() {
        dialog.dismiss();
        String title = titleView.getText().toString();
        item.title = title;
        Drawable d = iconView.getDrawable();
        Bitmap icon = iconChanged && d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (item instanceof ShortcutInfo) {
            ShortcutInfo app = (ShortcutInfo) item;
            if (iconReset) {
                app.customIcon = false;
                app.refreshIcon();
            } else if (icon != null) {
                app.setIconBitmap(icon);
            }
            if (itemView instanceof BubbleTextView) {
                ((BubbleTextView) itemView).setIconAndText(app.getIcon(activity.iconCache), app.title);
            }
        } else if (item instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) item;
            folder.setTitle(title);
            if (iconReset) {
                folder.hasCustomIcon = false;
                folder.customIcon = null;
            } else if (icon != null) {
                folder.hasCustomIcon = true;
                folder.customIcon = icon;
            }
            if (itemView instanceof FolderIcon) {
                FolderIcon folderIcon = (FolderIcon) itemView;
                if (folder.hasCustomIcon) {
                    folderIcon.previewBackground.setImageBitmap(folder.customIcon);
                } else {
                    folderIcon.setPreviewStyle(SettingsHelper.getFolderStyle(activity));
                }
                folderIcon.refreshPreview();
            }
        }
        LauncherModel.updateItemInDatabase(activity, item);
    }
}
