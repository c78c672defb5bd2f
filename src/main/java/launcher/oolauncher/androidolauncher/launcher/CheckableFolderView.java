/*
 * Single-line, centered, end-ellipsized text view that keeps a checked flag and, while checked,
 * draws a folder-select drawable in its top-right corner. Clicks flip the flag through
 * performClick, setChecked sets it directly, and toggleQuietly forces it off through a one-shot
 * flag that toggle reads. Each change invalidates the view so dispatchDraw repaints the marker.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class CheckableFolderView extends TextView implements Checkable {
    private boolean ignoreToggle = false;
    private boolean checked;
    private Drawable folderDrawable;

    public CheckableFolderView(Context context) {
        super(context);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        folderDrawable = context.getResources().getDrawable(R.drawable.folder_select);
    }

    /**
     * Always ends unchecked, because toggle sees the flag, stores its false value into checked and
     * clears it.
     */
    public final void toggleQuietly() {
        ignoreToggle = true;
        toggle();
    }

    @Override
    protected final void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        if (checked) {
            folderDrawable.draw(canvas);
        }
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Pins the marker to the top-right corner at its intrinsic size, so a 200 px wide view
        // with a 40×40 drawable gets bounds (160, 0, 200, 40).
        final int left = getWidth() - folderDrawable.getIntrinsicWidth();
        final int top = 0;
        final int right = getWidth();
        final int bot = folderDrawable.getIntrinsicHeight();

        folderDrawable.setBounds(left, top, right, bot);
    }

    @Override
    public final boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public final void setChecked(final boolean checked) {
        this.checked = checked;
        this.invalidate();
    }

    @Override
    public final void toggle() {
        // A quiet toggle clears the flag and unchecks the view
        checked = ignoreToggle ? (ignoreToggle = false) : !checked;
        this.invalidate();
    }
}
