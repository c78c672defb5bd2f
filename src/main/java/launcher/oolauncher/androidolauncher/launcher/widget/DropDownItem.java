/*
 * Holds one drop-down entry: an integer id, a display title and a selection flag that starts
 * false.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

public final class DropDownItem {
    public int itemId;
    public boolean selected;
    public String title;

    public DropDownItem(int id, String title) {
        this.itemId = id;
        this.title = title;
        selected = false;
    }
}
