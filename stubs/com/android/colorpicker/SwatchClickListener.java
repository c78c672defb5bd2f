/*
 * Part of the small working replacement for com.android.colorpicker.ColorPickerPreference.
 */
package com.android.colorpicker;

import android.view.View;

/**
 * Picks one swatch of the colour dialog.
 */
final class SwatchClickListener implements View.OnClickListener {
    private final ColorPickerPreference preference;
    private final int color;

    SwatchClickListener(ColorPickerPreference preference, int color) {
        this.preference = preference;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        preference.onSwatchPicked(color);
    }
}
