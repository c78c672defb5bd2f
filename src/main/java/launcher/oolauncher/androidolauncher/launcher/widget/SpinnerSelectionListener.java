package launcher.oolauncher.androidolauncher.launcher.widget;

/**
 * Notified after the spinner's selected position has been updated and before the popup is
 * dismissed.
 */
public interface SpinnerSelectionListener {
    /**
     * Callback method to be invoked when an item in the drop down has been
     * selected.
     * 
     * @param item
     *            the item that is selected
     */
    void onItemSelected(DropDownItem item);

}
