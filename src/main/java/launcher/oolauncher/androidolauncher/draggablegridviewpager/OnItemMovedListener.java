package launcher.oolauncher.androidolauncher.draggablegridviewpager;

/**
 * Interface definition for a callback to be invoked when an item has been moved
 * in the grid.
 */
public interface OnItemMovedListener {

	 /**
	  * originalPosition is where the item was and newPosition is where it ends up. Both are
	  * adapter indexes.
	  */
	 void onItemMoved(int originalPosition, int newPosition);
}
