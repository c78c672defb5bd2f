package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.R;

/**
 * The XML attribute sets of the project's custom views, read with obtainStyledAttributes by
 * index. Each array lists its attributes in ascending id order (the order they are declared in
 * res/values/drawer.xml), which is the order of the indexes the views read.
 */
public final class AttrIds {
    /** SimpleSpinner: 0 popup theme, 1 prompt, 2 popup background, 3 drop-down width, 4 hidden texts. */
    public static final int[] spinnerAttrs = {R.attr.spinnerTheme, R.attr.spinnerPrompt,
            R.attr.spinnerBackground, R.attr.spinnerWidth, R.attr.spinnerHiddenTexts};
    /** HolographicImageView / HolographicLinearLayout: 0 image view id, 1 hotword on. */
    public static final int[] HOLOGRAPHIC_VIEW = {R.attr.holoImage, R.attr.hotwordOn};
    /** ClearAdCircle: 0 text size. */
    public static final int[] CLEAR_AD_CIRCLE = {R.attr.circleTextSize};
    /** CardPreferenceBorder: 0 top border shown, 1 bottom border shown. */
    public static final int[] cardPreferenceBorder = {R.attr.showTopBorder, R.attr.showBottomBorder};

    private AttrIds() {
    }
}
