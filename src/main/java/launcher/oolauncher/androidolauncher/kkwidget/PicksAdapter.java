/*
 * Feeds the PicksShowAllActivity list. Row 0 becomes a PicksFirstView header over topPicks when
 * there are any, and every other row shows the icon, title and summary of an item. Icons come from
 * a per-package bitmap cache filled from files on disk, or are downloaded with IconLoadTask when
 * no file exists. The adapter reads the activity's lists and screen size directly, so the activity
 * must rebuild them with refreshPicks before calling notifyDataSetChanged.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;

public final class PicksAdapter extends BaseAdapter {

	private AppPick aPick;
	/**
	 * Maps a package name to a one-slot Bitmap array. The slot stays null after a failed decode,
	 * so the next call tries again.
	 */
	private HashMap bitmapCache = new HashMap();
	final PicksShowAllActivity activity;

	public PicksAdapter(PicksShowAllActivity activity, Context context) {
		super();
		this.activity = activity;
		// Sets the activity's inflater, replacing the one onCreate set. getView inflates rows with
		// it.
		activity.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the cached bitmap for pkgName, decoding bmpPath only while nothing is cached. A
	 * newer file at the same path is never reread once a bitmap is cached. A file that fails to
	 * decode is deleted, so fileExists fails next time and getView downloads the icon instead.
	 */
	private Bitmap loadBitmap(String pkgName, String bmpPath) {
		Bitmap bitmap = null;

		Bitmap[] aBitmap = (Bitmap[]) bitmapCache.get(pkgName);
		if (aBitmap == null) {
			aBitmap = new Bitmap[1];
			bitmapCache.put(pkgName, aBitmap);
		}

		if (aBitmap[0] == null) {
			aBitmap[0] = BitmapUtils.decodeFileSafely(bmpPath);
			if (aBitmap[0] == null) {
				try {
					File failedStripDrawableIcon = new File(bmpPath);
					failedStripDrawableIcon.delete();
				} catch (Exception ex) {
				}
			}
		}

		if (aBitmap[0] != null) {
			bitmap = aBitmap[0];
		}

		return bitmap;
	}

	@Override
	public final int getCount() {
		// items.size() counts the header row too, because refreshPicks leaves the first top pick
		// in items as the header's slot.
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Row 0 returns the whole topPicks list, not a single AppPick.
		if (activity.topPicks.size() > 0 && position == 0) {
			return activity.topPicks;
		} else {
			return activity.items.get(position);
		}
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (activity.topPicks.size() > 0 && position == 0) {
			// A new header is built on every call for row 0 and stored in firstView, so
			// PicksUpdateReceiver can turn its page. The start page is topIndex modulo the number
			// of top picks: topIndex 7 with 3 top picks starts on page 1.
			activity.firstView = new PicksFirstView(activity, parent,
					activity.topPicks, (activity.topIndex % activity.topPicks.size()),
					activity.screenWidth, activity.screenHeight, activity.switchType);
			view = activity.firstView;
		} else {
			aPick = (AppPick) activity.items.get(position);
			view = activity.inflater.inflate(R.layout.pick_listview_row, parent, false);
			ImageView iconId = (ImageView) view.findViewById(R.id.iconId);
			if (iconId != null) {
				AppPick pick = aPick;
				try {
					// Icon sources in order: the decoded or cached file, then a background
					// download when an icon URL exists, then the default icon. An OutOfMemoryError
					// or any other exception also falls back to the default icon.
					if (FileUtils.fileExists(pick.iconPath)) {

						try {
							Bitmap bitmap = this.loadBitmap(pick.pkgName, pick.iconPath);
							if (bitmap == null) {
								iconId.setImageResource(R.mipmap.ic_launcher_application);
								// Removes the unreadable file so a later getView downloads the
								// icon again.
								FileUtils.deleteFile(pick.iconPath);
							} else {
								iconId.setImageBitmap(bitmap);
							}
						} catch (OutOfMemoryError e) {
							System.gc();
							iconId.setImageResource(R.mipmap.ic_launcher_application);
						}
					} else if (pick.iconUrl != null) {
						IconLoadTask task = new IconLoadTask(this);
						task.setImageView(iconId);
						task.execute(
								pick.iconUrl,
								pick.pkgName,
								pick.iconChanged + "");
					} else {
						iconId.setImageResource(R.mipmap.ic_launcher_application);
					}
				} catch (OutOfMemoryError e) {
					System.gc();
					iconId.setImageResource(R.mipmap.ic_launcher_application);
				} catch (Exception e) {
					iconId.setImageResource(R.mipmap.ic_launcher_application);
				}
			}

			TextView titleId = (TextView) view.findViewById(R.id.titleId);
			TextView summaryId = (TextView) view.findViewById(R.id.summaryId);
			titleId.setText(aPick.title);
			summaryId.setText(aPick.summary);
			// PickClickListener reads the pick back from this tag.
			view.setTag(aPick);
			view.setOnClickListener(new PickClickListener(this));
		}
		return view;
	}
}
