/*
 * Downloads an icon bitmap on a background thread and shows it in the ImageView given through
 * setImageView. That view must be set before execute, or the result is dropped.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;

public final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

	final PicksFirstView view;

	private ImageView imageView;

	public BitmapLoadTask(PicksFirstView view) {
		super();
		this.view = view;
	}

	public final void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected final Bitmap doInBackground(String... param) {
		// param must hold at least three strings. The third becomes true only when it is exactly
		// "true", so null or "TRUE" give false.
		return AppPicksConfigService.downloadIcon(param[0], param[1],
				TextUtils.equals(param[2], "true"));
	}

	@Override
	protected final void onPostExecute(Bitmap result) {
		// A null download result is still passed on, which clears the image.
		if (imageView != null)
			imageView.setImageBitmap(result);
	}
}
