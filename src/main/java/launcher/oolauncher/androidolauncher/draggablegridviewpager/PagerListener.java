/*
 * Empty callback interface with no methods; PagerChangeListener implements it.
 */
package launcher.oolauncher.androidolauncher.draggablegridviewpager;

public interface PagerListener {
}
