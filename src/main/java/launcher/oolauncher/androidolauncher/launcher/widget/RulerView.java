/*
 * Draws a vertical fast-scroll index strip of letters, one per slot. A "1" slot is drawn as the
 * recent-history icon. Letters in the selected range are drawn at full alpha and the rest at alpha
 * 100. When the letters fit the view, spacing stretches them to fill it. Otherwise, dragging
 * scrolls them through scrollOffset, clamped between viewHeight - contentHeight and 0. setLetters
 * and onSizeChanged compute viewHeight, contentHeight and spacing, onDraw uses them to lay out
 * slots, and onTouchEvent uses them to map the finger to a letter reported through
 * FastScrollCallbacks.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public class RulerView extends View {
    /**
     * Static, so it is shared by every RulerView; when true, a highlight triggered by text change
     * collapses to the start letter.
     */
    public static boolean singleSelect = true;
    private PorterDuffColorFilter activeFilter;
    private Bitmap icon;
    private PorterDuffColorFilter inactiveFilter;
    private String letters;
    private FastScrollCallbacks listener;
    /**
     * Total slot height; set equal to viewHeight when spacing spreads the letters.
     */
    private float contentHeight;
    private float viewHeight;
    private float fontSize;
    /**
     * Inclusive indices into letters; -1 means no selection.
     */
    private int selStart = -1;
    private int selEnd = -1;
    private Paint paint;
    /**
     * Always between viewHeight - contentHeight and 0 after a touch; onDraw translates by it.
     */
    private float scrollOffset = 0.0f;
    /**
     * Finger position in content coordinates, returned by getSize.
     */
    private float touchOffset = 0.0f;
    private float downY = 0.0f;
    private float lastY = 0.0f;
    /**
     * Extra gap added after each slot.
     */
    private float spacing = 0.0f;

    /**
     * Clears DITHER_FLAG (4) and sets FILTER_BITMAP_FLAG (2), smoothing the scaled icon.
     */
    DrawFilter filter = new PaintFlagsDrawFilter(4, 2);

    public RulerView(Context context) {
        super(context);
        this.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_recent_history);
        // Must run before initLetters, which sets the text size on paint.
        initPaints(context);
        initLetters();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_recent_history);
        initPaints(context);
        initLetters();
    }

    private void initPaints(Context context) {
        int color = SettingsHelper.getRulerColor(context);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(color);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Alpha is set after setColor, because setColor replaces the alpha too.
        this.paint.setAlpha(100);
        this.activeFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Same RGB as the ruler color at alpha 100, used for the icon outside the selection.
        this.inactiveFilter = new PorterDuffColorFilter(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)), PorterDuff.Mode.SRC_IN);
    }

    private void initLetters() {
        // Korean and Russian locales get their own alphabets; every other locale gets Latin. Each
        // set starts with "@#".
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals(Locale.KOREA.getLanguage())) {
            this.letters = "@#ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
        } else if (lang.equals(new Locale("ru").getLanguage())) {
            this.letters = "@#АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
        } else {
            this.letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        this.fontSize = (float) getContext().getResources().getDimensionPixelSize(R.dimen.ruler_font_size);
        // No spacing yet; onSizeChanged recomputes once the view has a height.
        this.contentHeight = ((float) this.letters.length()) * this.fontSize;
        this.paint.setTextSize(this.fontSize);
    }

    /**
     * Replaces the letters, clears the selection and re-lays out using the current height; the
     * recent-history slot is prepended when the setting is on.
     */
    public final void setLetters(String text) {
        this.letters = text;
        this.paint.setAlpha(100);
        this.selStart = -1;
        this.selEnd = -1;
        StringBuilder sb = new StringBuilder();
        // "1" marks the slot drawn as the recent history icon
        if (SettingsHelper.isRecentHistoryEnabled(getContext())) {
            sb.append("1");
        }
        sb.append(this.letters);
        this.letters = sb.toString();
        this.viewHeight = (float) ((getHeight() - getPaddingTop()) - getPaddingBottom());
        this.contentHeight = ((float) this.letters.length()) * this.fontSize;
        // The empty check also prevents dividing by zero.
        if (this.contentHeight >= this.viewHeight || this.letters.length() <= 0) {
            this.spacing = 0.0f;
        } else {
            // Example: viewHeight 600 and 20 letters at font size 20 give content 400, so spacing
            // = 200 / 20 = 10 and contentHeight becomes 600.
            this.spacing = (this.viewHeight - this.contentHeight) / ((float) this.letters.length());
            this.contentHeight = this.viewHeight;
        }
        invalidate();
    }

    /**
     * Looks up both letters, upper-cased, in letters; a letter that is not found becomes index 1.
     * With "@#ABC…", start "b" and end "d" select 3 through 5. The view redraws only when the
     * looked-up pair differs from the current selection.
     */
    public final void highlightRange(String start, String end, boolean textChanged) {
        int i = 1;
        int newStart = this.letters.indexOf(start.toUpperCase());
        int newEnd = this.letters.indexOf(end.toUpperCase());
        if (newStart != this.selStart || newEnd != this.selEnd) {
            this.selStart = newStart != -1 ? newStart : 1;
            if (newEnd != -1) {
                i = newEnd;
            }
            this.selEnd = i;
            if (singleSelect && textChanged) {
                this.selEnd = this.selStart;
            }
            invalidate();
        }
    }

    public final void setListener(FastScrollCallbacks callbacks) {
        this.listener = callbacks;
    }

    public final int[] getSize() {
        // Height slot holds touchOffset truncated to int.
        return new int[]{getWidth(), (int) this.touchOffset};
    }

    protected void onDraw(Canvas c) {
        // Paint uses Align.CENTER, so x is the strip's middle.
        float letX = (float) (getWidth() / 2);
        int top = getPaddingTop();
        int right = getWidth();
        int bottom = getHeight() - getPaddingBottom();
        c.save();
        c.clipRect(0, top, right, bottom);
        c.translate(0.0f, this.scrollOffset);
        // ascent is negative, so the first row's glyph tops line up with the top padding.
        float letY = ((float) top) + (-this.paint.ascent());
        int i = 0;
        while (i < this.letters.length()) {
            String c_str = this.letters.substring(i, i + 1);
            if ("1".equals(c_str)) {
                int iconSave = c.save();
                // The pivot y is 0, so the icon's vertical position is also scaled to 80% of letY.
                c.scale(0.8f, 0.8f, (float) (right / 2), 0.0f);
                DrawFilter tmp = c.getDrawFilter();
                c.setDrawFilter(this.filter);
                if (i < this.selStart || i > this.selEnd) {
                    this.paint.setColorFilter(this.inactiveFilter);
                    c.drawBitmap(this.icon, (float) ((right - this.icon.getWidth()) / 2), letY - ((float) (this.icon.getHeight() / 2)), this.paint);
                    this.paint.setColorFilter(null);
                } else {
                    this.paint.setColorFilter(this.activeFilter);
                    this.paint.setAlpha(255);
                    c.drawBitmap(this.icon, (float) ((right - this.icon.getWidth()) / 2), letY - ((float) (this.icon.getHeight() / 2)), this.paint);
                    // Alpha is restored to 100 so the letters that follow stay dim.
                    this.paint.setAlpha(100);
                    this.paint.setColorFilter(null);
                }
                c.setDrawFilter(tmp);
                c.restoreToCount(iconSave);
                // An icon slot advances by the icon height, not by the font size.
                letY += this.spacing + ((float) this.icon.getHeight());
            } else {
                if (i < this.selStart || i > this.selEnd) {
                    c.drawText(c_str, letX, letY, this.paint);
                } else {
                    this.paint.setAlpha(255);
                    c.drawText(c_str, letX, letY, this.paint);
                    this.paint.setAlpha(100);
                }
                letY += this.spacing + this.fontSize;
            }
            i++;
        }
        c.restore();
    }

    /**
     * Recomputes spacing for the new size using the same rule as setLetters.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = (float) ((getHeight() - getPaddingTop()) - getPaddingBottom());
        this.contentHeight = ((float) this.letters.length()) * this.fontSize;
        if (this.contentHeight >= this.viewHeight || this.letters.length() <= 0) {
            this.spacing = 0.0f;
        } else {
            this.spacing = (this.viewHeight - this.contentHeight) / ((float) this.letters.length());
            this.contentHeight = this.viewHeight;
        }
        invalidate();
    }

    /**
     * Always consumes the event, even when disabled. Actions 0, 1, 2 and 3 are DOWN, UP, MOVE and
     * CANCEL. UP and CANCEL only notify onScrollStopped; any other action resets the tracking
     * state and releases the pressed state.
     */
    public boolean onTouchEvent(MotionEvent me) {
        float pressY;
        if (isEnabled()) {
            invalidate();
            switch (me.getAction()) {
                case 0:
                    this.downY = me.getY();
                    this.lastY = me.getY();
                    setPressed(true);
                    break;
                case 1:
                case 3:
                    if (this.listener != null) {
                        this.listener.onScrollStopped();
                    }
                    return true;
                case 2:
                    this.lastY = me.getY();
                    setPressed(true);
                    break;
                default:
                    this.downY = 0.0f;
                    this.lastY = 0.0f;
                    setPressed(false);
                    return true;
            }
            // deltaY is measured from the previous event, so each move shifts the offset only by
            // the distance moved since then.
            float deltaY = this.lastY - this.downY;
            this.scrollOffset -= deltaY;
            this.downY = this.lastY;
            // Example: viewHeight 600 and contentHeight 800 allow offsets from -200 to 0; when the
            // letters fit, the range is just 0.
            if (this.scrollOffset > 0.0f) {
                this.scrollOffset = 0.0f;
            } else if (this.scrollOffset < this.viewHeight - this.contentHeight) {
                this.scrollOffset = this.viewHeight - this.contentHeight;
            }
            pressY = me.getY() - ((float) getPaddingTop());
            // The press is clamped to the padded area, from 0 to viewHeight.
            if (pressY <= 0.0f) {
                pressY = 0.0f;
            } else {
                if (pressY >= this.viewHeight) {
                    pressY = this.viewHeight;
                }
            }
            // Example: a press at 100 with scrollOffset -50 gives 150; at font size 20 with no
            // spacing that is slot 7.
            this.touchOffset = pressY - this.scrollOffset;
            int dex = (int) (this.touchOffset / (this.fontSize + this.spacing));
            // Clamping keeps the index inside the letters; when letters is empty it ends at -1.
            if (dex < 0) {
                dex = 0;
            } else if (dex >= this.letters.length()) {
                dex = this.letters.length() - 1;
            }
            if (this.listener != null) {
                FastScrollCallbacks fastScrollCallbacks = this.listener;
                String str = "";
                // Only an empty letters string yields "" here.
                if (dex >= 0 && dex + 1 <= this.letters.length()) {
                    str = this.letters.substring(dex, dex + 1);
                }
                fastScrollCallbacks.onTextChanged(str);
            }
        }
        return true;
    }

    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }
}
