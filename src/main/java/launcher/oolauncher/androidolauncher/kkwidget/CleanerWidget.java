/*
 * Sidebar widget that shows used and free memory with a progress bar. A click on its clean area
 * starts a CleanTask through CleanerClickListener. The constructor inflates the layout and looks
 * up the views. onAttachedToWindow reads current memory, fills the texts and bar, and saves size
 * and ratio under the preference keys that CleanTask reads as its starting point.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.cleanupwidget.SizeFormatter;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;

public final class CleanerWidget extends BaseWidget {
	/**
	 * True while a CleanTask runs; CleanTask sets and clears it, and CleanerClickListener reads
	 * it.
	 */
	boolean cleaning;
	Context context;
	/**
	 * The catch below ignores any failure, so these views can remain null; CleanTask and
	 * onAttachedToWindow test them before use.
	 */
	ProgressBar progressBar;
	TextView freeMemText, usedMemText;

	public CleanerWidget(Context context2) {
		super(context2);
		this.context = context2;
		LayoutInflater localLayoutInflater = (LayoutInflater) context2.getSystemService("layout_inflater");
		try {
			localLayoutInflater.inflate(R.layout.cleaner_widget_sidebar_base, this);
			View partFastClean = findViewById(R.id.part_fastclean);
			this.usedMemText = ((TextView) findViewById(R.id.used_mem));
			this.freeMemText = ((TextView) findViewById(R.id.last_mem));
			Typeface tf = FontScanner.getTypeface(this.context);
			// With no typeface from FontScanner the texts keep their default font.
			if (tf != null) {
				int type = FontScanner.getTypefaceStyle(this.context);
				this.usedMemText.setTypeface(tf, type);
				this.freeMemText.setTypeface(tf, type);
			}
			this.progressBar = ((ProgressBar) findViewById(R.id.memory_progress));
			partFastClean.setOnClickListener(new CleanerClickListener(this));
		} catch (Exception e) {

		}
	}

	protected final void onAttachedToWindow() {
		long totalMem = MemoryInfo.getTotalMemory();
		long usedMem = totalMem - MemoryInfo.getAvailableMemory(this.context);
		String usedText = SizeFormatter.format(usedMem);
		String freeText = SizeFormatter.format(MemoryInfo.getAvailableMemory(this.context));

		if (this.usedMemText != null) {
			this.usedMemText.setText(this.context.getString(R.string.cleaner_widget_memory_used, usedText));
		}

		if (this.freeMemText != null) {
			this.freeMemText.setText(this.context.getString(R.string.cleaner_widget_memory_free, freeText));
		}

		if (this.progressBar != null) {
			// 3 GB used of 4 GB gives 0.75, shown on the bar as 75.
			float f = usedMem / (float) totalMem;
			this.progressBar.setProgress(Math.round(100.0F * f));
			SharedPreferences sp = this.context.getSharedPreferences("cleanup_widget_pref", 0);
			// Same file and keys as CleanTask, so the next clean counts down from this value.
			sp.edit().putLong("RemainMemorySize", usedMem).commit();
			sp.edit().putFloat("progress", f).commit();
		}
		super.onAttachedToWindow();
	}
}
