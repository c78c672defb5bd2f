/*
 * Small working replacement for com.android.colorpicker.ColorPickerPreference (no registry serves
 * it): a preference that opens a dialog of colour swatches, stores the picked colour and calls its
 * change listener. Only the members the launcher calls.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * Colour setting. Its value is the colour as an int (ARGB); the change listener gets it as an
 * Integer. A click, or {@link #a()}, opens the swatch dialog.
 */
public class ColorPickerPreference extends Preference {
    /** Opaque swatches: white, greys, black and twelve hues. */
    private static final int[] PALETTE = {
            0xFFFFFFFF, 0xFFBDBDBD, 0xFF757575, 0xFF000000,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};
    private static final int COLUMNS = 4;

    private int color = Color.BLACK;
    private boolean translucentSwatches;
    private boolean hexTitle;
    private AlertDialog dialog;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the dialog also offers half-transparent versions of the swatches. */
    public void b(boolean translucent) {
        translucentSwatches = translucent;
    }

    /** Whether the dialog's title shows the current colour as #AARRGGBB. */
    public void a(boolean showHex) {
        hexTitle = showHex;
    }

    /** Sets and stores the colour. */
    public void setColor(int color) {
        this.color = color;
        persistInt(color);
        notifyChanged();
    }

    public int getColor() {
        return color;
    }

    /** Opens the swatch dialog. */
    public void a() {
        Context context = getContext();
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        int margin = size / 6;
        grid.setPadding(margin, margin, margin, margin);
        for (int swatch : PALETTE) {
            addSwatch(grid, swatch, size, margin);
        }
        if (translucentSwatches) {
            for (int swatch : PALETTE) {
                addSwatch(grid, swatch & 0x80FFFFFF, size, margin);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(grid);
        CharSequence title = hexTitle ? String.format("#%08X", color) : getTitle();
        if (title != null) {
            builder.setTitle(title);
        }
        dialog = builder.show();
    }

    private void addSwatch(GridLayout grid, int swatch, int size, int margin) {
        View view = new View(grid.getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(swatch);
        // The current colour gets a ring that stands out from its fill.
        int ring = swatch == color ? (isLight(swatch) ? Color.BLACK : Color.WHITE) : Color.GRAY;
        circle.setStroke(swatch == color ? margin / 2 : 1, ring);
        view.setBackground(circle);
        view.setContentDescription(String.format("%08X", swatch));
        view.setOnClickListener(new SwatchClickListener(this, swatch));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(margin, margin, margin, margin);
        grid.addView(view, params);
    }

    private static boolean isLight(int color) {
        return Color.alpha(color) < 0x80
                || Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128000;
    }

    /**
     * A swatch was picked: the change listener may refuse it; otherwise it becomes the colour. The
     * dialog closes either way.
     */
    void onSwatchPicked(int picked) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (callChangeListener(Integer.valueOf(picked))) {
            setColor(picked);
        }
    }

    @Override
    protected void onClick() {
        a();
    }

    /** Shows the colour as a round chip at the row's end. */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame == null) {
            return;
        }
        frame.removeAllViews();
        int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
        View chip = new View(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setStroke(1, Color.GRAY);
        chip.setBackground(circle);
        frame.addView(chip, new ViewGroup.LayoutParams(size, size));
        frame.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return Integer.valueOf(a.getColor(index, Color.BLACK));
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            color = getPersistedInt(color);
        } else if (defaultValue != null) {
            color = (Integer) defaultValue;
            persistInt(color);
        }
    }
}
