/*
 * Shows a popup of tappable action rows near an anchor rectangle, with an arrow pointing at the
 * anchor. addAction inflates rows into the track layout, and show then places the window above,
 * below or centred on the anchor. Tapping a row reports its id, while Back or a tap outside
 * reports id 100 through notifyDismissed. In each case the window closes 50 ms later through
 * DismissRunnable, which reads the package-private popupWindow field.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public final class QuickActionPopup implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {
    /**
     * Filter set by setArrowTint. It is applied only to the icons of rows added afterwards.
     */
    private ColorFilter colorFilter;
    private final Context context;
    private final LayoutInflater inflater;
    private View hostView;
    private final Rect anchorRect = new Rect();
    private int screenHeight;
    private int screenWidth;
    protected View rootView;
    PopupWindow popupWindow;
    private Rect anchorBounds;
    private ImageView arrowDown;
    private ImageView arrowUp;
    /**
     * Minimum gaps in pixels between the arrow and the popup's left and right edges.
     */
    private int arrowPaddingLeft = 0;
    private int arrowPaddingRight = 0;
    private QuickActionListener listener;
    /**
     * Opaque value handed back unchanged to the listener with each action id.
     */
    private Object data;
    private LinearLayout trackLayout;

    public QuickActionPopup(Context context, Object data, Rect anchorBounds, View hostView, QuickActionListener listener) {
        this.listener = listener;
        this.anchorBounds = anchorBounds;
        this.context = context;
        this.data = data;
        this.hostView = hostView;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        inflater = LayoutInflater.from(this.context);
        rootView = (ViewGroup) inflater.inflate(R.layout.quickaction, null);

        rootView.setOnKeyListener(this);
        rootView.setOnTouchListener(this);
        popupWindow = new PopupWindow(rootView);
        trackLayout = (LinearLayout) rootView.findViewById(R.id.tracks);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
        arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        Resources r = this.context.getResources();
        arrowPaddingLeft = r.getDimensionPixelOffset(R.dimen.qa_arrow_padding_left);
        arrowPaddingRight = r.getDimensionPixelOffset(R.dimen.qa_arrow_padding_right);
    }

    /**
     * Posts the dismissal 50 ms later instead of closing at once. Nothing is posted when the
     * window is not showing.
     */
    private void scheduleDismiss() {
        if (popupWindow.isShowing()) {
            rootView.postDelayed(new DismissRunnable(this), 50L);
        }
    }

    public final void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (rootView != null) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setFocusableInTouchMode(true);
            rootView.setFocusable(true);
            rootView.requestFocus();
            int rootHeight = rootView.getMeasuredHeight();
            int rootWidth = rootView.getMeasuredWidth();
            // The popup is centred on the anchor, shifted left to keep its right edge on screen,
            // then clamped at 0. With screen width 1080, popup width 400 and anchor centre 1000, x
            // becomes 800 and then 680.
            int xPos = anchorBounds.centerX() - (rootWidth / 2);
            if (rootWidth > screenWidth) {
                xPos = 0;
            }
            if (anchorBounds.centerX() + (rootWidth / 2) > screenWidth) {
                xPos = screenWidth - rootWidth;
            }
            if (xPos < 0) {
                xPos = 0;
            }
            int yPos;
            boolean onTop;
            if ((float) anchorBounds.height() / (float) screenHeight > 0.8f) {
                // Very tall anchors get the popup centred on them, with the arrow pointing up
                onTop = false;
                yPos = anchorBounds.centerY() - rootHeight / 2;
            } else if (anchorBounds.top > rootHeight) {
                onTop = true;
                yPos = anchorBounds.top - rootHeight;
            } else {
                onTop = false;
                yPos = anchorBounds.bottom;
            }
            int arrowOffset = 0;
            int arrowId;
            View showArrow;
            View hideArrow;
            if (onTop) {
                arrowId = R.id.arrow_down;
            } else {
                arrowId = R.id.arrow_up;
            }
            // Arrow offset is the anchor centre measured from the popup's left edge, 320 in the
            // example above.
            arrowOffset = anchorBounds.centerX() - xPos;
            if (arrowId == R.id.arrow_up) {
                showArrow = arrowUp;
                hideArrow = arrowDown;
            } else {
                showArrow = arrowDown;
                hideArrow = arrowUp;
            }
            // Both arrows are sized by the up arrow's measured width.
            int arrowWidth = arrowUp.getMeasuredWidth();
            showArrow.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
            // The left margin first centres the arrow on the offset, then is held between the left
            // and right paddings. Offset 390, width 40, paddings of 20 and popup width 400 give
            // 370, which is clamped to 340.
            int realLeftMargin = arrowOffset - arrowWidth / 2;
            realLeftMargin = Math.max(arrowPaddingLeft, realLeftMargin);
            if (realLeftMargin + arrowWidth > rootWidth - arrowPaddingRight) {
                realLeftMargin = rootWidth - arrowPaddingRight - arrowWidth;
            }
            param.leftMargin = realLeftMargin;
            // Only the arrow on the anchor side stays visible; the other takes no space in the
            // layout.
            hideArrow.setVisibility(View.GONE);
            if (onTop) {
                popupWindow.setAnimationStyle(R.style.QuickActionAboveAnimation);
            } else {
                popupWindow.setAnimationStyle(R.style.QuickActionBelowAnimation);
            }
            popupWindow.showAtLocation(hostView, Gravity.NO_GRAVITY, xPos, yPos);
        } else {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
    }

    public final void setArrowTint(int color) {
        // A value of -1 removes any tint. Any other colour tints with SRC_ATOP, which keeps the
        // icon's alpha.
        if (color == -1) {
            colorFilter = null;
        } else {
            colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public final void addAction(int id, int drawableItem, int titleItem) {
        try {
            TextView track = (TextView) inflater.inflate(R.layout.quickactionitem, null);
            // The tag carries the action id that onClick reads back and reports.
            track.setTag(Integer.valueOf(id));
            track.setFocusable(true);
            // mutate gives this row its own drawable state, so the colour filter does not spread
            // to other uses of the same resource. The cast requires a bitmap drawable.
            BitmapDrawable icon = (BitmapDrawable) context.getResources().getDrawable(drawableItem).mutate();
            Bitmap iconBitmap = icon.getBitmap();
            if (colorFilter != null) {
                icon.setColorFilter(colorFilter);
            } else {
                icon.setColorFilter(null);
            }
            int iconWidth = iconBitmap.getWidth();
            // The icon is drawn square at 72% of its bitmap width; a 100-pixel bitmap yields 72 by
            // 72.
            icon.setBounds(0, 0, (int) (iconWidth * 0.72), (int) (iconWidth * 0.72));
            track.setCompoundDrawables(icon, null, null, null);
            track.setText(titleItem);
            track.setOnClickListener(this);
            trackLayout.addView(track);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports dismissal as action id 100 and closes the window shortly after.
     */
    public final void notifyDismissed() {
        scheduleDismiss();
        if (listener != null) {
            listener.onActionSelected(100, hostView, data);
        }
    }

    @Override
    public final void onClick(View v) {
        scheduleDismiss();
        Object tag = v.getTag();
        if (tag != null && (tag instanceof Integer)) {
            int id = ((Integer) tag).intValue();
            if (listener != null) {
                listener.onActionSelected(id, hostView, data);
            }
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down events are passed on. Back is handled on release: it dismisses a showing popup
        // and is consumed even when the popup is already hidden.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow.isShowing()) {
                notifyDismissed();
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A finger lifted outside rootView's hit rectangle while the popup shows dismisses it and
        // consumes the touch. All other touches fall through.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            rootView.getHitRect(anchorRect);
            if (popupWindow.isShowing() && !anchorRect.contains(touchX, touchY)) {
                notifyDismissed();
                return true;
            }
        }
        return false;
    }
}
