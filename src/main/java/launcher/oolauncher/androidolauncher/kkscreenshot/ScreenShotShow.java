/*
 * Edits one captured screenshot. It loads the image file named by the filePath extra onto a
 * PaintSurfaceView, where the user can draw, pick color and stroke width, step back and forward,
 * share, save or delete. Small handler classes keep a reference to this activity and read its
 * package-private fields, so those fields must be set in onCreate before any callback fires. The
 * raw capture is deleted when the editor closes, while the edited copy is written under savePath.
 * resetServiceState clears ScreenShotService.isCapturing and adds a saved copy to the media store.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;

import java.io.File;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.ScreenshotFiles;
import launcher.oolauncher.androidolauncher.kkscreenshot.capture.TimestampFormatter;
import launcher.oolauncher.androidolauncher.kkscreenshot.service.ScreenShotService;
import launcher.oolauncher.androidolauncher.kkscreenshot.view.ColorPenLinearLayout;
import launcher.oolauncher.androidolauncher.kkscreenshot.view.ColorPickListener;
import launcher.oolauncher.androidolauncher.kkscreenshot.view.PageChangeListener;
import launcher.oolauncher.androidolauncher.kkscreenshot.view.PaintSurfaceView;
import launcher.oolauncher.androidolauncher.kkscreenshot.view.StrokeWidthLinearLayout;
import launcher.oolauncher.androidolauncher.kkscreenshot.view.StrokeWidthListener;

public class ScreenShotShow extends Activity {

	private Bitmap bitmap;
	/**
	 * The raw capture file is deleted in onDestroy, on discard, on delete, and on back when the
	 * image is already saved.
	 */
	String filePath;
	/**
	 * The canvas's current bitmap is what both save and share write out.
	 */
	PaintSurfaceView canvas;
	ImageButton backButton;
	ImageButton nextButton;
	LinearLayout scrollLayout;
	StrokeWidthLinearLayout strokePicker;
	ColorPenLinearLayout colorPicker;
	
	/**
	 * Fixed when the activity is created, so repeated saves reuse one name and imageExists can tell
	 * if this capture was saved.
	 */
	String savePath = TimestampFormatter.now();
	
	/**
	 * Listeners are built when the activity is constructed, but they only touch fields such as
	 * canvas from callbacks, which run after onCreate.
	 */
	View.OnClickListener toolbarListener = new ToolbarClickListener(this);
	PageChangeListener pageListener = new ScreenShotPageHandler(this);
	StrokeWidthListener strokeListener = new StrokeWidthHandler(this);
	ColorPickListener colorListener = new ColorPickHandler(this);
	View.OnClickListener navListener = new PageNavListener(this);

	

	
	/**
	 * Runs when the editor closes. The file is added to the media store only if saveImage has
	 * written it under savePath.
	 */
	final void resetServiceState() {
		ScreenShotService.isCapturing = false;
		
		if (ScreenshotFiles.imageExists(savePath)) {
			ScreenshotFiles.addToMediaStore(this, savePath);
		}
	}
	
	
	protected final void saveScreenshot() {
		// Writes the canvas bitmap to the fixed savePath and reports the outcome in a toast.
		if (ScreenshotFiles.saveImage(canvas.getBitmap(), savePath)) {
			Toast.makeText(this, "Saved to dir: " + ScreenshotFiles.appDir, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "Save failed", Toast.LENGTH_LONG).show();
		}
	}
	
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Runs when the share activity returns, for any request code, and removes the share copy
		// written by ToolbarClickListener.
		ScreenshotFiles.deleteShareImage();
		super.onActivityResult(requestCode, resultCode, data);  
	}  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screenshot_screenshotshow);

		filePath = getIntent().getStringExtra("filePath");
		canvas = (PaintSurfaceView) findViewById(R.id.canvas);
		
		canvas.setPageChangeListener(pageListener);
		
		// decodeFile returns null when the file can't be decoded. Whatever it returns is passed to
		// the canvas.
		bitmap = BitmapFactory.decodeFile(filePath);

		canvas.setBitmap(bitmap);
		
		backButton = (ImageButton) findViewById(R.id.back);
		nextButton = (ImageButton) findViewById(R.id.next);
		backButton.setOnClickListener(navListener);
		nextButton.setOnClickListener(navListener);
		scrollLayout = (LinearLayout) findViewById(R.id.scrollback);
		
		strokePicker = (StrokeWidthLinearLayout) findViewById(R.id.stroke_pick);
		colorPicker = (ColorPenLinearLayout) findViewById(R.id.color_pick);
		
		strokePicker.setStrokeWidthListener(strokeListener);
		colorPicker.setColorPickListener(colorListener);
		

		View color = findViewById(R.id.color);
		View StrokeWidth = findViewById(R.id.StrokeWidth);
		View share = findViewById(R.id.share);
		View save = findViewById(R.id.save);
		View delete = findViewById(R.id.delete);

		color.setOnClickListener(toolbarListener);
		StrokeWidth.setOnClickListener(toolbarListener);
		share.setOnClickListener(toolbarListener);
		save.setOnClickListener(toolbarListener);
		delete.setOnClickListener(toolbarListener);

		// Makes sure the screenshot directory exists before any save or share writes into it.
		ScreenshotFiles.ensureDirectory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	

	@Override
	protected void onDestroy() {
		// Whatever path leads here, the raw capture is removed. resetServiceState then publishes
		// any saved copy.
		new File(filePath).delete();
		
		resetServiceState();
		
		super.onDestroy();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no saved copy, a Save/Discard prompt is shown and the method returns without
			// calling super, so the activity stays open. With a saved copy, the raw file is
			// deleted and the default back handling runs.
			if (!ScreenshotFiles.imageExists(savePath)) {
				// Save keeps the editor open. Discard deletes the raw file, resets the state and
				// finishes.
				AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("Notice").setMessage("Save screenshot?").setNeutralButton("Save", new SaveConfirmListener(this))
						.setNegativeButton("Discard", new DiscardConfirmListener(this)).show();
				alertDialog.show();
				return false;
			} else { // if have already saved, just finish the activity
				new File(filePath).delete();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}	
}
