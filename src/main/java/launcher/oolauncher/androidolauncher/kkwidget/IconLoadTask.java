/*
 * Loads a list row's icon for PicksAdapter off the main thread. getView sets the row's ImageView
 * first, then runs the task with the icon URL, the package name and the icon-changed flag as text.
 * The bitmap is shown when the task finishes.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;

public final class IconLoadTask extends AsyncTask<String, Void, Bitmap> {
	final PicksAdapter adapter;

	private ImageView imageView;

	public IconLoadTask(PicksAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected final Bitmap doInBackground(String... param) {
		// param[2] is AppPick.iconChanged turned to text, so only "true" enables the flag.
		return AppPicksConfigService.downloadIcon(param[0], param[1],
				TextUtils.equals(param[2], "true"));
	}

	@Override
	protected final void onPostExecute(Bitmap result) {
		// A null result clears the row image.
		if (imageView != null)
			imageView.setImageBitmap(result);
	}
}
