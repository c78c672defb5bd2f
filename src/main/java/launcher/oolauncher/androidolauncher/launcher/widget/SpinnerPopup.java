/*
 * Drop-down list window for SimpleSpinner, modal, with its prompt above the list. show sizes the
 * window from the spinner before opening it, then selects the spinner's current position.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import launcher.oolauncher.androidolauncher.R;

final class SpinnerPopup extends ListPopupWindow {
    final SimpleSpinner spinner;

    /**
     * Creates the drop down popup of the given spinner.
     * 
     * @param spinner
     *            spinner view
     * @param context
     *            context
     * @param attributes
     *            XML attributes
     * @param defStyleAttr
     *            passed on as the default style resource
     */
    public SpinnerPopup(SimpleSpinner spinner, Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, 0, defStyleAttr);
        this.spinner = spinner;
        setModal(true);
        setPromptPosition(ListPopupWindow.POSITION_PROMPT_ABOVE);
        setOnItemClickListener(new SpinnerItemClickListener(this, spinner));
    }

    @Override
    public final void show() {
        int width;
        final int paddingLeft = spinner.getPaddingLeft();
        // WRAP_CONTENT takes the larger of the widest measured item and the spinner's inner width:
        // a 300-pixel spinner with 10-pixel paddings and 350-pixel items gives 350. MATCH_PARENT
        // takes the inner width, 280 here. Any other value is used as it is.
        if (spinner.dropDownWidth == ListPopupWindow.WRAP_CONTENT) {
            width = spinner.getWidth();
            final int paddingRight = spinner.getPaddingRight();
            setContentWidth(Math.max(spinner.measureContentWidth(spinner.adapter, getBackground()), width - paddingLeft - paddingRight));
        } else if (spinner.dropDownWidth == ListPopupWindow.MATCH_PARENT) {
            width = spinner.getWidth();
            final int paddingRight = spinner.getPaddingRight();
            setContentWidth(width - paddingLeft - paddingRight);
        } else {
            setContentWidth(spinner.dropDownWidth);
        }
        setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The list view is used only after super.show, which creates it.
        super.show();
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A failure loading the divider is ignored, and the default divider stays.
        try {
            getListView().setDivider(spinner.getResources().getDrawable(R.drawable.list_divider_default));
        } catch (Exception ex) {

        }
        // With no selection, this position is -1.
        setSelection(spinner.getSelectedPosition());
    }
}
