/*
 * Builds the dialog view tree from the builder's fields, wraps it in an AlertDialog and shows it,
 * all within the constructor. The created dialog is stored back in builder.dialog, which the
 * window-level setters (background, full width) read, so those must not run before it is set. The
 * remaining setters change the view tree in place after showing.
 */
package launcher.oolauncher.androidolauncher.launcher.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and shows the dialog a {@link DialogBuilder} describes: a title, a message, the builder's
 * content and custom views, and a row with its negative and positive buttons, on the builder's
 * background. The builder forwards later changes through the setters here.
 */
final class DialogController {

    /**
     * Its fields choose what the constructor shows; the constructor also writes the created dialog
     * into it.
     */
    final DialogBuilder builder;
    private final Context context;
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout contentFrame;
    private final FrameLayout customFrame;
    private final LinearLayout buttonRow;

    DialogController(DialogBuilder dialogBuilder, byte unused) {
        builder = dialogBuilder;
        context = builder.context;
        int pad = dp(20);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is smaller than the other sides, because the button row adds its own
        // 8 dp on top.
        root.setPadding(pad, pad, pad, dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(18f);
        titleView.setTextColor(Color.argb(222, 0, 0, 0));
        titleView.setPadding(0, 0, 0, dp(12));
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(15f);
        messageView.setTextColor(Color.argb(180, 0, 0, 0));
        messageView.setPadding(0, 0, 0, dp(12));
        root.addView(messageView);

        contentFrame = new FrameLayout(context);
        root.addView(contentFrame);
        customFrame = new FrameLayout(context);
        root.addView(customFrame);

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttonRow.setPadding(0, dp(8), 0, 0);
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Literal title text takes precedence over a title resource id; when neither is set, the
        // title is hidden.
        if (builder.title != null) {
            setTitle(builder.title);
        } else if (builder.titleResId != 0) {
            setPromptResId(builder.titleResId);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // A value of 0 keeps the default colour and size set above.
        if (builder.titleColor != 0) {
            titleView.setTextColor(builder.titleColor);
        }
        if (builder.titleSize != 0) {
            titleView.setTextSize(builder.titleSize);
        }
        // When there is no message text, a nonzero messageColor is passed to setMessageColor,
        // which reads it as a string resource id; otherwise the message view is hidden.
        if (builder.message != null) {
            setMessage(builder.message);
        } else if (builder.messageColor != 0) {
            setMessageColor(builder.messageColor);
        } else {
            messageView.setVisibility(View.GONE);
        }
        // A null view hides its frame (see replaceChild).
        setContentView(builder.contentView);
        setCustomView(builder.customView);
        // The negative button is added first, so with END gravity the positive button sits at the
        // end of the row.
        if (builder.negativeButton != null) {
            buttonRow.addView(builder.negativeButton);
        }
        if (builder.positiveButton != null) {
            buttonRow.addView(builder.positiveButton);
        }
        // The row is hidden when the builder asks for it with View.GONE, or when it has no
        // buttons.
        if (builder.hideFlag == View.GONE || (builder.negativeButton == null && builder.positiveButton == null)) {
            buttonRow.setVisibility(View.GONE);
        }

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Zero spacing lets the root layout, and its background, fill the dialog's content area.
        dialog.setView(root, 0, 0, 0, 0);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        if (builder.dismissListener != null) {
            dialog.setOnDismissListener(builder.dismissListener);
        }
        // builder.dialog has to be set before setBackgroundRes runs, because that method reads
        // builder.dialog.getWindow().
        builder.dialog = dialog;
        // A background resource takes precedence over a background drawable; plain white is used
        // when neither is given.
        if (builder.backgroundRes != 0) {
            setBackgroundRes(builder.backgroundRes);
        } else if (builder.background != null) {
            root.setBackground(builder.background);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        dialog.show();
        // Widening runs after show(), once the dialog's window exists with its layout.
        if (builder.fullWidth) {
            setFullWidth();
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: 8 dp at density 1.33 gives 10.64 + 0.5 = 11.14,
     * so 11 px.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Empties the frame and puts the view in it. A view that still has a parent is detached first,
     * because addView throws when given a view that already has one.
     */
    private static void replaceChild(FrameLayout frame, View view) {
        frame.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
        frame.setVisibility(view == null ? View.GONE : View.VISIBLE);
    }

    /** Draws the background resource tinted with the builder's tint colour (0 = untinted). */
    final void updateTint(int backgroundRes) {
        if (backgroundRes == 0) {
            return;
        }
        // mutate() gives this drawable its own state, so the colour filter does not also tint
        // other users of the same resource.
        Drawable drawable = context.getResources().getDrawable(backgroundRes).mutate();
        if (builder.tintColor != 0) {
            // SRC_ATOP paints the tint only over the drawable's existing pixels, keeping its shape
            // and transparency.
            drawable.setColorFilter(builder.tintColor, PorterDuff.Mode.SRC_ATOP);
        }
        root.setBackground(drawable);
    }

    final void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    final void setPromptResId(int resId) {
        setTitle(context.getText(resId));
    }

    final void setBackgroundRes(int resId) {
        updateTint(resId);
        // The rounded background shows only on a transparent window.
        Window window = builder.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    final void setCustomView(View view) {
        replaceChild(customFrame, view);
    }

    final void setContentView(View view) {
        replaceChild(contentFrame, view);
    }

    final void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /** The builder's callers hand the message as a string resource id. */
    final void setMessageColor(int messageResId) {
        setMessage(context.getText(messageResId));
    }

    final TextView getTitleView() {
        return titleView;
    }

    final void setFullWidth() {
        // Can be called only after the constructor has set builder.dialog; the width fills the
        // screen and the height wraps the content.
        Window window = builder.dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    final void hideButtons() {
        // Hides the buttons even if the builder's hideFlag left them visible.
        buttonRow.setVisibility(View.GONE);
    }
}
