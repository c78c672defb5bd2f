/*
 * Draws a circular progress ring with a centered percentage label, where an angle of 360° reads as
 * 100%. A full background ring is drawn first, then a colored arc of the current angle, both
 * starting at the top. Callers call animateTo to set the target and then startSweep to run a
 * linear ValueAnimator. The animator's updates go to a ClearAdCircleListener built with this view,
 * and setAngle stores an angle and redraws. onSizeChanged computes the arc bounds and center that
 * onDraw relies on.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AttrIds;

public class ClearAdCircle extends View {
    private RectF arcBounds;
    private float angle = 0.0f;
    private float previousAngle = 0.0f;
    /**
     * Set by animateTo; startSweep uses it for the animation duration, so animateTo must run
     * first.
     */
    float targetAngle = 0.0f;
    private float strokeWidth = 20;
    private float textHalfWidth = 0;
    private float textSize = 70;

    private float centerX;
    private float centerY;
    private float radius;

    private int textColor = 0xFF757575;

    /**
     * Text size in pixels that onDraw applies to the label; stays 20 with the one-argument
     * constructor and defaults to 25 when the styled attribute is missing.
     */
    private int attrTextSize = 20;
    private Paint paint;
    ValueAnimator animator;

    public ClearAdCircle(Context context) {
        super(context);
        initPaints();
    }


    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.CLEAR_AD_CIRCLE);
        // Index 0 is the first attribute in AttrIds.CLEAR_AD_CIRCLE.
        attrTextSize = a.getDimensionPixelSize(0, 25);
        a.recycle();
    }


    private float extraSpacing = 0;       //额外的距离（指的是最外圆和最里面圆的距离）
    private float outerRadius = 0;        //外半径
    private float innerRadius = 0;        //内半径
    private float circleMargin = 0;

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
        // Thickens the resource width by half, e.g. a dimension of 8px gives a 12px stroke.
        strokeWidth = strokeWidth / 2.0f * 3f;


        circleMargin = getResources().getDimension(R.dimen.clear_circle_margin);

        textSize = getResources().getDimension(R.dimen.clear_textSize) * 3;
        paint.setTextSize(textSize);
        // The paint's text size set here is overwritten by attrTextSize in every onDraw.
        textSize /= 4;

        // Runs from 0 to 270 until animateTo replaces the values.
        animator = ValueAnimator.ofFloat(0.0f, 270.0f);
        animator.addUpdateListener(new ClearAdCircleListener(this));
        animator.setInterpolator(new LinearInterpolator());
    }

    // Duration scales with the target angle: 2 seconds per full circle
    public final void startSweep() {
        animator.cancel();

        // Two seconds per full circle, with the angle truncated to a whole number first, e.g. a
        // target of 180.7 gives 2000 * 180 / 360 = 1000 ms.
        animator.setDuration(Math.abs(2000 * (long) targetAngle / 360));
        animator.start();
    }

    /**
     * Keyframes go from the current angle down to 0 and then up to the target, so the one linear
     * run drains the ring and then refills it.
     */
    public final void animateTo(float parameter) {
        this.previousAngle = this.angle;
        targetAngle = parameter;

        animator.setFloatValues(this.previousAngle, 0.0f, targetAngle);

    }


    public final void setTextColor(int color) {
        textColor = color;
    }

    public final void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Start angle -90 places 0° at the top, and a 360° sweep draws the whole track behind the
        // progress arc.
        canvas.drawArc(arcBounds, -90, 360, false,  //画背景圆环
                paint);


        // Angles of 180 and above use one color (both upper branches set the same value), and
        // smaller angles use another.
        if (this.angle >= 280f) { //真正绘制角度的大小
            paint.setColor(0xFFFFE373);
        } else if (this.angle >= 180f) {
            paint.setColor(0xFFFFE373);
        } else {
            paint.setColor(0xFF80ED56);
        }

        canvas.drawArc(arcBounds, -90, this.angle, false,
                paint);                         //画弧

        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setTextSize(this.attrTextSize);
        // Maps degrees to percent in integer math, e.g. 270° gives 2700 / 36 = 75, shown as "75%".
        String str = ((int) this.angle) * 10 / 36 + "%";
        textHalfWidth = paint.measureText(str) / 2;
        paint.getTextBounds(str, 0, str.length() - 1, textBounds);
        // Shifts left by half the measured width and lowers the baseline by half the bounds height
        // so the label sits roughly centered on the ring.
        canvas.drawText(str, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint);    //$str是绘制的文字。。。
    }

    Rect textBounds = new Rect();


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses only the left padding, then subtracts the margin, e.g. 300x200 with padding 10 and
        // margin 5 gives 100 - 10 - 5 = 85.
        radius = Math.min(w / 2, h / 2) - getPaddingLeft() - circleMargin;
        this.outerRadius = radius;
        this.innerRadius = this.outerRadius - this.extraSpacing - this.strokeWidth;


        centerX = getMeasuredWidth() / 2;
        centerY = (getMeasuredHeight() / 2);

        // Insets by padding, margin, half the extra spacing and half the stroke, so the stroke
        // drawn centered on this rectangle stays inside the view; onDraw needs this to have run
        // before drawing.
        arcBounds = new RectF(getPaddingLeft() + circleMargin + extraSpacing / 2f + strokeWidth / 2,
                getPaddingTop() + circleMargin + extraSpacing / 2f + strokeWidth / 2,
                w - getPaddingRight() - circleMargin - extraSpacing / 2f - strokeWidth / 2,
                h - getPaddingBottom() - circleMargin - extraSpacing / 2f - strokeWidth / 2);   //设置背景圆的范围
        super.onSizeChanged(w, h, oldw, oldh);
    }


}
