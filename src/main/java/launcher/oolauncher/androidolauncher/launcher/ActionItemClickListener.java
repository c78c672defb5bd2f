/*
 * Carries out the action picked from the icon editor's menu once the menu dialog is closed.
 * Positions 0 and 1 redraw the current icon bitmap into a new bitmap of the same size, either
 * enlarged and clipped to the shared round mask or shrunk and laid over it, then show it and call
 * onIconChanged. Position 2 opens the installed-theme picker. Positions 3, 4 and 5 launch an image
 * picker, with 3 and 5 first setting fragment state. Position 6 resets the icon, and any other
 * position only closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.theme.IconThemePicker;

/**
 * The fragment supplies the displayed icon view, the cached originalIcon and the activity; the
 * dialog is closed on every tap, before any action runs.
 */
final class ActionItemClickListener implements AdapterView.OnItemClickListener {
    final IconEditorFragment fragment;
    final DialogBuilder dialog;

    ActionItemClickListener(IconEditorFragment paramIconEditorFragment, DialogBuilder paramDialogBuilder) {
        this.fragment = paramIconEditorFragment;
        this.dialog = paramDialogBuilder;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.dialog.dismiss();
        // Assigned only on the image-picker path; the other cases return before reaching it.
        final Intent secureRequest;

        switch (position) {
            case 0:
                // Only bitmap-backed drawables are edited; with any other drawable this case does
                // nothing beyond closing the dialog.
                if (this.fragment.iconView
                        .getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) this.fragment.iconView
                            .getDrawable()).getBitmap();
                    // The first edit caches the displayed bitmap, and later edits start from that
                    // cache. Applying this action twice therefore renders from the same source
                    // instead of scaling an already scaled result.
                    if (this.fragment.originalIcon == null)
                        this.fragment.originalIcon = bitmap;
                    else
                        bitmap = this.fragment.originalIcon;

                    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
                            .getHeight());

                    float scale;
                    // If the first returned value is below 0.9 the scale is fixed at 1.1,
                    // otherwise the second value is used: {0.5, 1.3} gives 1.1, {0.95, 1.3} gives
                    // 1.3.
                    float[] hsv = IconUtils.getScaleInfo(bitmap);
                    scale = hsv[1];

                    float saturation = hsv[0];
                    if (saturation < 0.9f)
                        scale = 1.1f;

                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(rect);

                    Bitmap bufferBitmap = Bitmap.createBitmap(rect.width(),
                            rect.height(), Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas();
                    mCanvas.setBitmap(bufferBitmap);

                    mCanvas.save();
                    // Scaling about the integer centre (a 97-pixel width gives a pivot of 48)
                    // keeps the icon centred; a scale above 1 pushes the edges outside the buffer,
                    // where they are cut off.
                    mCanvas.scale(scale, scale, rect.width() / 2,
                            rect.height() / 2);
                    drawable.draw(mCanvas);
                    // Restoring drops the scale so the mask drawn next covers the full bounds
                    // unscaled.
                    mCanvas.restore();

                    // The mask is a static shared drawable loaded once from resources; each case
                    // overwrites its paint's transfer mode before drawing, so the mode from a
                    // previous use never carries over.
                    if (Launcher.roundMaskDrawable == null)
                        Launcher.roundMaskDrawable = (BitmapDrawable) this.fragment.activity
                                .getResources().getDrawable(R.drawable.theme_round_mask);

                    if (Launcher.roundMaskDrawable != null) {
                        Launcher.roundMaskDrawable.setBounds(rect);
                        Launcher.roundMaskDrawable.getPaint().setXfermode(
                                new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        Launcher.roundMaskDrawable.draw(mCanvas);
                    }
                    this.fragment.iconView
                            .setImageBitmap(bufferBitmap);
                    // Shows the new bitmap and notifies the fragment; originalIcon is left
                    // untouched so later edits still start from the source.
                    this.fragment.onIconChanged();

                }
                return;
            case 1:

                if (this.fragment.iconView
                        .getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) this.fragment.iconView
                            .getDrawable()).getBitmap();

                    if (this.fragment.originalIcon == null)
                        this.fragment.originalIcon = bitmap;
                    else
                        bitmap = this.fragment.originalIcon;

                    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap
                            .getHeight());

                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(rect);

                    Bitmap bufferBitmap = Bitmap.createBitmap(rect.width(),
                            rect.height(), Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas();
                    mCanvas.setBitmap(bufferBitmap);

                    mCanvas.save();
                    // Shrinks the icon to 70% about the centre: a 100-pixel icon becomes 70 pixels
                    // with a 15-pixel border on each side.
                    mCanvas.scale(0.7f, 0.7f, rect.width() / 2, rect.height()
                            / 2);
                    drawable.draw(mCanvas);
                    mCanvas.restore();

                    if (Launcher.roundMaskDrawable == null)
                        Launcher.roundMaskDrawable = (BitmapDrawable) this.fragment.activity
                                .getResources().getDrawable(R.drawable.theme_round_mask);

                    if (Launcher.roundMaskDrawable != null) {
                        Launcher.roundMaskDrawable.setBounds(rect);
                        Launcher.roundMaskDrawable.getPaint().setXfermode(
                                new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                        Launcher.roundMaskDrawable.draw(mCanvas);
                    }

                    this.fragment.iconView
                            .setImageBitmap(bufferBitmap);
                    this.fragment.onIconChanged();
                }
                return;
            case 2:
                // The chosen theme comes back through ThemeIconPickCallback, which holds this
                // listener to reach the fragment.
                IconThemePicker picker = new IconThemePicker();
                picker.showInstalledThemes();
                picker.show(this.fragment.activity,
                        new ThemeIconPickCallback(this));

                return;

            case 3:
                // Falls through to cases 5 and 4, so a square pick also sets the toggle flag and
                // launches the image picker.
                this.fragment.pickSquareImage();
                // falls through

            case 5:
                // pickToggleState becomes the opposite of toggleState, then control falls into the
                // picker launch below.
                if (!this.fragment.toggleState) {
                    this.fragment.pickToggleState = true;
                } else
                    this.fragment.pickToggleState = false;
                // falls through

            case 4:
                // Any exception while building or starting the picker is swallowed, so a failure
                // just leaves the icon as it was.
                try {
                    Intent pickIntent = new Intent().setType("image/*");
                    // API 19 and later pick with ACTION_PICK, older versions with
                    // ACTION_GET_CONTENT; either way only image types are offered, through a
                    // chooser titled with select_image.
                    if (android.os.Build.VERSION.SDK_INT >= 19) // KITKAT
                    {
                        pickIntent.setAction(Intent.ACTION_PICK);
                    } else {
                        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    secureRequest = Intent.createChooser(pickIntent,
                            this.fragment.activity.getString(R.string.select_image));
                    IconUtils.startActivityForResultSafely(this.fragment.activity,
                            secureRequest, 14);
                } catch (Exception ex) {
                    // ignored
                }
                break;

            case 6:
                // Falls into default and returns.
                this.fragment.resetIcon();

            default:
                return;
        }
    }
}
