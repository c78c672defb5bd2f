/*
 * Draws a folder icon's preview as up to nine member icons in a 3x3 grid, and animates icons into
 * or onto it. updateLayout caches previewSize, previewAreaSize and the offsets, so it must be
 * called before drawing or animating. drawPreview takes each slot's position and scale from
 * computeItemTransform and paints the icon through drawItem. animateDrawableIn drives animItem
 * through FolderPreview9Updater, while FolderPreview9AnimListener toggles the animating flag that
 * tells drawPreview to draw only the moving icon.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class FolderPreview9 extends PreviewRenderer
{
    /**
     * Shared by every instance; it enables anti-aliasing and bitmap filtering on the canvas for
     * smoother scaled icons.
     */
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Only FolderPreview9AnimListener sets and clears this; while it is true, drawPreview draws
     * animItem alone.
     */
    boolean animating;
    /**
     * Holds the drawable, position and scale of the incoming icon; FolderPreview9Updater rewrites
     * it each frame.
     */
    CellPosition animItem;
    /**
     * Starts at -1, so the first updateLayout call with a real height computes the cached
     * geometry.
     */
    private int height;
    /**
     * One CellPosition reused across all nine slots, so drawing allocates nothing per icon.
     */
    private CellPosition reusableItem;
    /**
     * Icon side after updateLayout's scaling; each drawable is bounded to this square before the
     * canvas scale shrinks it.
     */
    private int previewSize;
    private int previewAreaSize;
    private int previewOffsetX;
    private int previewOffsetY;
    private float iconScale;
    private float deviceScale;

    private FolderPreview9(FolderIcon folderIcon)
    {
        super(folderIcon);
        animating = false;
        reusableItem = new CellPosition(0.0F, 0.0F, 0.0F, 0);
        animItem = new CellPosition(0.0F, 0.0F, 0.0F, 0);
        height = -1;
        iconScale = 1.0F;
        deviceScale = 1.0F;
    }

    /**
     * The byte argument is never read; this constructor only forwards to the private one.
     */
    FolderPreview9(FolderIcon folderIcon, byte ignored)
    {
        this(folderIcon);
    }

    // Position and scale of the icon in the given slot; slots beyond the 3x3 grid are centred.
    private CellPosition computeItemTransform(int index, CellPosition item)
    {
        // Chosen so that three scaled icons fill the area width: area 90 and previewSize 60 give
        // scale 0.5 and cells 30 pixels wide.
        float scale = 1.0F * previewAreaSize / (3 * previewSize);
        float x;
        float y;

        // Indices 0 to 8 fill rows of three; index 8 is column 2, row 2, so x is 60 and y is 60
        // plus the top padding minus padding * (1.5 - 0.85 * iconScale * deviceScale).
        if(index < 9)
        {
            int finalPos = index % 3;
            int row = index / 3;
            x = finalPos * (previewSize * scale);
            y = row * (previewSize * scale) + folderIcon.getPaddingTop() - (FolderRingAnimator.padding) * (1.5F - (0.85F * iconScale * deviceScale));
        }
        else
        {
            x = (previewAreaSize - (previewSize * scale)) / 2F;
            y = (previewAreaSize - (previewSize * scale)) / 2F + (folderIcon.getPaddingTop() / 2);
        }
        // A null item yields a new CellPosition; otherwise all its fields are overwritten and
        // alpha is reset to 255.
        if(item == null)
        {
            item = new CellPosition(x, y, scale, 255);
        }
        else
        {
            item.x = x;
            item.y = y;
            item.scale = scale;
            item.alpha = 255;
        }
        return item;
    }

    private void drawItem(Canvas canvas, CellPosition item)
    {
        canvas.save();
        // The translate adds the cached offsets to the slot position, and the scale pivots on the
        // slot's top-left corner.
        canvas.translate(item.x + previewOffsetX, item.y + previewOffsetY);
        canvas.scale(item.scale, item.scale);

        Drawable drawable = item.drawable;
        canvas.setDrawFilter(drawFilter);
        if(drawable != null)
        {
            // The bounds are set to previewSize and remain so after the draw; bitmap filtering is
            // switched off again and any color filter is cleared.
            drawable.setBounds(0, 0, previewSize, previewSize);
            drawable.setFilterBitmap(true);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
        }
        canvas.restore();
    }

    @Override
    public final int getRingDrawableId()
    {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public final void updateLayout(int width, int height)
    {
        // Both scales are re-read on every call, but the cached geometry is redone only when the
        // scaled width or the height has changed.
        iconScale = FolderIcon.getIconScale(folderIcon.getContext(), folderIcon.getInfo());
        deviceScale = SettingsHelper.getIconSizeScale(folderIcon.getContext());
        // The compound assignment truncates to int: width 100 at iconScale 1 becomes 88.
        width *= iconScale * 0.88F;
        if(previewSize != width || this.height != height)
        {
            previewSize = width;
            this.height = height;
            // The area is the ring cell minus padding on both sides, shrunk by the same iconScale
            // * 0.88 factor.
            previewAreaSize = (int) ((FolderRingAnimator.cellSize - FolderRingAnimator.padding * 2) * (iconScale * 0.88F));
            // Half the gap between the given height and the area, so height 120 and area 100 give
            // 10.
            previewOffsetX = (this.height - previewAreaSize) / 2;
            previewOffsetY = (int) (FolderRingAnimator.padding * (iconScale * 0.88F));
        }
    }

    @Override
    public final void drawPreview(Canvas canvas)
    {
        // Nothing is drawn when the preview is hidden, when there is no folder, or when the folder
        // is empty and no animation is running.
        if(!folderIcon.getInfo().previewHidden)
        {
            Folder folder = folderIcon.folder;
            if(folder != null && (folder.getItemCount() != 0 || animating))
            {
                ArrayList previewItems = folder.getItemViews();
                // computePreviewParams receives the incoming drawable during an animation;
                // otherwise it receives the first item view's top compound drawable.
                if (animating)
                    computePreviewParams(animItem.drawable);
                else
                {
                    TextView item = (TextView) previewItems.get(0);
                    Drawable numItems = item.getCompoundDrawables()[1];
                    computePreviewParams(numItems);
                }
                if(!animating)
                {
                    // At most nine icons are drawn, in getItemViews order.
                    int numItems1 = Math.min(previewItems.size(), 9);
                    for(int i = 0; i < numItems1; i++)
                    {
                        TextView item2 = (TextView) previewItems.get(i);
                        Drawable drawable = item2.getCompoundDrawables()[1];
                        reusableItem = computeItemTransform(i, reusableItem);
                        reusableItem.drawable = drawable;
                        drawItem(canvas, reusableItem);
                    }
                }
                else
                {
                    // During the animation only the incoming icon is drawn, at the updater's
                    // latest position.
                    drawItem(canvas, animItem);
                }
            }
        }
    }

    @Override
    public final void animateDrawableIn(Drawable drawable, int duration, AnimatorListenerAdapter listener)
    {
        // The drawable moves from the area's centre at its intrinsic size to slot 0 at slot scale,
        // over the given duration.
        computePreviewParams(drawable);
        // A new CellPosition holds the target, so drawPreview's reuse of reusableItem cannot move
        // it mid-animation.
        CellPosition position = computeItemTransform(0, null);
        // The start point centres the drawable by its intrinsic size and adds half the top padding
        // to y.
        float x = (previewAreaSize - drawable.getIntrinsicWidth()) / 2;
        float y = (previewAreaSize - drawable.getIntrinsicHeight()) / 2 + (folderIcon.getPaddingTop() / 2);
        animItem.drawable = drawable;
        ValueAnimator va = ValueAnimator.ofFloat(0.0F, 1.0F);
        va.addUpdateListener(new FolderPreview9Updater(this, x, position, y));
        // The wrapper sets animating on start and clears it on end, forwarding both callbacks to
        // listener.
        va.addListener(new FolderPreview9AnimListener(this, listener));
        va.setDuration(duration);
        va.start();
    }

    @Override
    public final void animateDragIntoPreview(DragLayer dragLayer, AnimatedIconView animView, Rect startRect, Rect deltaRect, float finalScale, int index, Runnable onComplete)
    {
        int viewPos[] = new int[2];
        // Sends a dragged view so its centre lands on the centre of the slot at index, at that
        // slot's scale times finalScale.
        reusableItem = computeItemTransform(index, reusableItem);
        // The offsets are added into reusableItem, which computeItemTransform fully overwrites on
        // its next use.
        reusableItem.x += previewOffsetX;
        reusableItem.y += previewOffsetY;
        // Slot centre: x 70 after the offset, scale 0.5 and previewSize 60 give 70 + 15 = 85.
        float x = reusableItem.x + reusableItem.scale * previewSize / 2F;
        float y = reusableItem.y + reusableItem.scale * previewSize / 2F;
        viewPos[0] = Math.round(x);
        viewPos[1] = Math.round(y);
        float scaleOfFolderIcon = reusableItem.scale;
        // The centre is scaled by finalScale and rounded again; deltaRect then shifts by it minus
        // half the view's measured size.
        viewPos[0] = Math.round(viewPos[0] * finalScale);
        viewPos[1] = Math.round(viewPos[1] * finalScale);
        deltaRect.offset(viewPos[0] - animView.getMeasuredWidth() / 2, viewPos[1] - animView.getMeasuredHeight() / 2);
        scaleOfFolderIcon *= finalScale;
        // The same scale is used for both axes, with decelerate and accelerate interpolators of
        // factor 2, and onComplete passed through.
        dragLayer.animateView(animView, startRect, deltaRect, 0.5F, scaleOfFolderIcon, scaleOfFolderIcon, 400, new DecelerateInterpolator(2), new AccelerateInterpolator(2), onComplete, 0, null);
    }

    @Override
    public final int getGridSize()
    {
        return 4;
    }
}
