/*
 * Shows a large letter bubble in the drag layer beside a fast-scroll point and fades it out. show
 * first calls hide, which cancels any fade and detaches both text views. It then places the
 * primary bubble at full alpha and starts its fade. The hide listeners detach a view once its fade
 * ends or is cancelled, reading the package-private fields to do so.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AnimatorFactory;
import launcher.oolauncher.androidolauncher.launcher.DragLayer;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class FastScrollPopup {
    DragLayer dragLayer;
    TextView primaryText;
    TextView secondaryText;
    private AnimatorSet primaryAnimator;
    /**
     * Side length in pixels of the square bubble, read from a dimension resource.
     */
    private int popupSize;
    private Drawable icon;

    private AnimatorSet secondaryAnimator;

    public FastScrollPopup(Context context, DragLayer dragLayer) {
        this.dragLayer = dragLayer;

        // Initialize the primary text popup
        primaryText = new TextView(context);
        primaryText.setTextSize(42);
        popupSize = (int) context.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
        primaryText.setTypeface(Typeface.DEFAULT_BOLD);
        // Text is black when the dark-text setting is on and white otherwise.
        if (SettingsHelper.isDarkTextEnabled(context)) {
            primaryText.setTextColor(context.getResources().getColor(android.R.color.black));
        } else {
            primaryText.setTextColor(context.getResources().getColor(android.R.color.white));
        }
        primaryText.setFocusable(false);
        primaryText.setGravity(Gravity.CENTER);
        primaryText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.container_fastscroll_popup_bg));
        // Initialize animations
        primaryAnimator = AnimatorFactory.createAnimatorSet();
        // Draws through a hardware layer while fading. PrimaryHideListener resets the layer type
        // to none when the fade ends or is cancelled.
        primaryText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator primaryTextAnim = ObjectAnimator.ofFloat(primaryText, "alpha", 1f, 0f);
        // Fade timeline: the bubble stays fully opaque for 200 ms after start, then its alpha goes
        // from 1 to 0 over 500 ms.
        primaryAnimator.setStartDelay(200L);
        primaryTextAnim.setDuration(500L);
        primaryAnimator.play(primaryTextAnim);
        primaryAnimator.addListener(new PrimaryHideListener(this));

        secondaryText = new TextView(context);
        secondaryText.setTextSize(64);
        secondaryText.setTypeface(Typeface.DEFAULT_BOLD);
        secondaryText.setTextColor(context.getResources().getColor(android.R.color.white));
        secondaryText.setFocusable(false);
        secondaryText.setGravity(Gravity.CENTER);

        secondaryAnimator = AnimatorFactory.createAnimatorSet();
        secondaryText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator secondaryTextAnim = ObjectAnimator.ofFloat(secondaryText, "alpha", 1f, 0f);
        // The secondary fade waits 1000 ms and then runs for 1000 ms. SecondaryHideListener
        // detaches the view afterwards.
        secondaryAnimator.setStartDelay(1000L);
        secondaryTextAnim.setDuration(1000L);
        secondaryAnimator.play(secondaryTextAnim);
        secondaryAnimator.addListener(new SecondaryHideListener(this));

        icon = context.getResources().getDrawable(R.drawable.ic_menu_recent_history);
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Cancelling a running fade triggers the hide listeners, which also detach the views. Alpha is
     * then left at 0, so a view stays invisible until show sets it back to 1.
     */
    public final void hide() {
        if (primaryAnimator != null) {
            primaryAnimator.cancel();
        }
        dragLayer.removeView(primaryText);
        primaryText.setAlpha(0f);

        if (secondaryAnimator != null) {
            secondaryAnimator.cancel();
        }
        dragLayer.removeView(secondaryText);
        secondaryText.setAlpha(0f);
    }

    public final void show(int[] centerPos, String sectionName) {
        hide();
        if (centerPos == null) {
            return;
        }
        // Section "1" is shown as the recent history icon instead of text
        if (TextUtils.equals("1", sectionName)) {
            primaryText.setText("");
            int h = primaryText.getHeight();
            Drawable mIcon = icon;
            // The icon is sized to half the text view's height and placed in its middle half
            // vertically; a height of 200 gives bounds (0, 50, 100, 150).
            mIcon.setBounds(0, h / 4, h / 2, h / 4 * 3);
            primaryText.setCompoundDrawables(null, mIcon, null, null);
        } else {
            primaryText.setText(sectionName);
            primaryText.setCompoundDrawables(null, null, null, null);
        }
        dragLayer.addView(primaryText);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = popupSize;
        lp.height = popupSize;
        // The bubble's right edge sits at the given x and it is centred vertically on y. With
        // popupSize 150 and centre (1000, 600) it spans x 850 to 1000 and y 525 to 675.
        lp.x = centerPos[0] - (lp.width);
        lp.y = centerPos[1] - (lp.height / 2);
        lp.customPosition = true;
        primaryText.setLayoutParams(lp);
        primaryText.setAlpha(1f);
        primaryAnimator.start();

    }
}
