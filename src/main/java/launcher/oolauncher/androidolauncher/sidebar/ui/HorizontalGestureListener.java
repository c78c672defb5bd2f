/*
 * Gesture callbacks for HorizontalListView that decide between scrolling the list and swiping an
 * item through the list's swipeListener. onDown records the raw X and hands the touched item to
 * the swipe listener. onScroll and onFling compare horizontal travel from that X against
 * scrollThreshold and swipeCancelThreshold to decide which of the two gets the gesture. Taps and
 * long presses turn the touched child into an adapter position by adding leftViewIndex, then call
 * the list's item listeners.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	private HorizontalGestureListener(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	HorizontalGestureListener(HorizontalListView horizontalListView, byte marker) {
		this(horizontalListView);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// This X, in screen coordinates, is the start point for the travel checks in onScroll and
		// onFling. Swiping is re-enabled at the start of every gesture, which undoes any disable
		// from the previous one.
		listView.downRawX = e.getRawX();
		if (listView.swipeListener != null) {
			listView.swipeListener.setSwipeEnabled(true);
		}

		int position = listView.getChildIndexAt((int) e.getX(), (int) e.getY());
		if (position >= 0) {
			// Adds the child index to leftViewIndex to get the adapter position. For example,
			// child 2 with leftViewIndex 10 is item 12.
			int realPosition = position + listView.leftViewIndex;
			if (listView.swipeListener != null) {
				listView.swipeListener.setTouchedPosition(realPosition);
				listView.swipeListener.onTouch(null, e);
			}
		}

		return listView.handleDown(e);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		final float delta = Math.abs(listView.downRawX - e2.getRawX());
		// If travel passes scrollThreshold before a swipe has started, swiping is turned off for
		// the rest of the gesture and the fling goes to the list. Otherwise, an active swipe that
		// has travelled past swipeCancelThreshold is cancelled and the event is consumed; any
		// other event reaches the swipe listener first.
		if (delta > listView.scrollThreshold && listView.swipeListener != null && !listView.swipeListener.isSwiping()) {
			listView.swipeListener.setSwipeEnabled(false);
		} else {
			boolean aHandled = false;
			if (listView.swipeListener != null) {
				if (delta > listView.swipeCancelThreshold && listView.swipeListener.isSwiping()) {
					listView.swipeListener.cancelSwipe();
					return true;
				}
				aHandled = listView.swipeListener.onTouch(null, e2);
			}
			if (aHandled && (e2.getAction() == MotionEvent.ACTION_MOVE)) {
				return true;
			}
		}
		listView.releasePressedChild();
		return listView.handleFling(velocityX);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		AdapterView.OnItemLongClickListener listener1 = listView.getOnItemLongClickListener();
		if (listener1 != null) {
			listView.releasePressedChild();
			int position = listView.getChildIndexAt((int) e.getX(), (int) e.getY());
			// A miss (negative index) or blocked touches skip the listener. Haptic feedback fires
			// only when the listener reports that it handled the press.
			if (position >= 0 && !listView.touchBlocked) {
				View itemView = listView.getChildAt(position);
				if (listener1 != null) {
					int realPosition = listView.leftViewIndex + position;
					boolean handled = listener1.onItemLongClick(listView, itemView, realPosition, listView.adapter.getItemId(realPosition));
					if (handled) {
						listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					}
				}
			}
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		final float delta = Math.abs(listView.downRawX - e2.getRawX());
		if (delta > listView.scrollThreshold && listView.swipeListener != null && !listView.swipeListener.isSwiping()) {
			listView.swipeListener.setSwipeEnabled(false);
		} else {
			boolean aHandled = false;
			if (listView.swipeListener != null) {
				if (delta > listView.swipeCancelThreshold && listView.swipeListener.isSwiping()) {
					listView.swipeListener.cancelSwipe();
					return true;
				}
				aHandled = listView.swipeListener.onTouch(null, e2);
			}
			// A MOVE that the swipe listener handled is consumed here and does not scroll the
			// list.
			if (aHandled && (e2.getAction() == MotionEvent.ACTION_MOVE)) {
				return true;
			}
		}
		// Reaching this point means the list scrolls. distanceX is the previous X minus the
		// current X, so it is positive when the finger moves left; it is added to nextScrollX,
		// passed rounded to handleScrollDelta, and a new layout is requested.
		listView.setScrolling(true);
		listView.scrollState = ScrollState.TOUCH_SCROLL;
		listView.releasePressedChild();
		listView.nextScrollX += (int) distanceX;
		listView.handleScrollDelta(Math.round(distanceX));
		listView.requestLayout();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// An item tap goes to the item click listener. A tap that hits no item, or that finds no
		// item listener, falls back to the view-level clickListener. Neither fires while
		// touchBlocked is set.
		listView.releasePressedChild();
		boolean handled = false;
		AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();
		int position = listView.getChildIndexAt((int) e.getX(), (int) e.getY());
		if (position >= 0 && !listView.touchBlocked) {
			View itemView = listView.getChildAt(position);
			int realPosition = listView.leftViewIndex + position;
			if (listener != null) {
				listener.onItemClick(listView, itemView, realPosition, listView.adapter.getItemId(realPosition));
				handled = true;
			}
		}
		if (!handled && listView.clickListener != null && !listView.touchBlocked) {
			listView.clickListener.onClick(listView);
		}
		return handled;
	}

}
