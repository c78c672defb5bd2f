package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * The "holographic" look of HolographicImageView and HolographicLinearLayout: their image becomes
 * a state list whose pressed and focused states show the image tinted with the highlight colour.
 * It is built once from the image shown, and again after invalidateHologram.
 */
public class HologramHelper {
    /** Translucent blue of the pressed and focused image. */
    private static final int HIGHLIGHT = 0x9933B5E5;
    private final Context context;
    private boolean generated;

    public HologramHelper(Context context) {
        this.context = context;
    }

    /** Gives image its pressed and focused states, unless that is done already. */
    void generateHologram(ImageView image) {
        if (generated || image == null || image.getDrawable() == null) {
            return;
        }
        Drawable full = image.getDrawable();
        int[] state = full.getState();
        full.setState(new int[0]);
        Drawable d = full.getCurrent();
        full.setState(state);
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : image.getWidth();
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : image.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        generated = true;
        Bitmap normal = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(normal));
        BitmapDrawable highlighted = new BitmapDrawable(context.getResources(), normal);
        highlighted.setColorFilter(HIGHLIGHT, PorterDuff.Mode.SRC_ATOP);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, highlighted);
        states.addState(new int[] {android.R.attr.state_focused}, highlighted);
        states.addState(new int[0], new BitmapDrawable(context.getResources(), normal));
        image.setImageDrawable(states);
    }

    /** Makes the next generateHologram build the states again. */
    void invalidateHologram(ImageView image) {
        generated = false;
        if (image != null) {
            image.invalidate();
        }
    }
}
