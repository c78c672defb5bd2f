/*
 * Sidebar panel showing memory use with a progress bar, used and remaining memory labels, and a
 * fast-clean area. initView inflates the layout, applies the custom font, widens the side margins
 * from the screen size and attaches click listeners. Each onResume starts a fresh
 * CleanupRefreshTask on the thread pool, and onStop cancels the most recent one.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.DisplayUtils;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;

public class CleanupToolView extends BaseContainer {

	Context context;
	ProgressBar memoryProgress;
	TextView usedMemView;
	TextView lastMemView;
	boolean cleaning;
	float memoryPercent;
	float cleanupOffset;
	long lastCleanTime;
	Runnable refreshRunnable;

	private CleanupRefreshTask cleanTask;

	public CleanupToolView(Context context) {
		super(context);
		initView(context);
	}

	public CleanupToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context cont) {
		this.context = cont;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any failure during inflation, lookup or layout is swallowed, which can leave the view
        // partly built with some fields still null.
        try {
        	inflater.inflate(R.layout.cleaner_widget_sidebar_base, this);
        	
        	View partFastClean = findViewById(R.id.part_fastclean);
        	usedMemView = (TextView) findViewById(R.id.used_mem);
        	lastMemView = (TextView) findViewById(R.id.last_mem);
        	Typeface tf = FontScanner.getTypeface(context);
            if (tf != null) {
                int style = FontScanner.getTypefaceStyle(context);
                usedMemView.setTypeface(tf, style);
                lastMemView.setTypeface(tf, style);
        	}
        	
        	// Runs only after the launcher has recorded the screen size. The width left after five
        	// sidebar icons plus 21dp is divided by ten and added to each side margin. For
        	// example, a 1080px screen with 144px icons and 63px for 21dp gives 1080 - (720 + 63)
        	// = 297, so the gap is 29px.
        	if (Launcher.screenSize != null) {
            	Resources resources = this.getResources();
    			DisplayMetrics metrics = resources.getDisplayMetrics();
            	float containerWidth = Launcher.screenSize.x - (resources.getDimensionPixelSize(R.dimen.sidebar_app_icon_size) * 5 + DisplayUtils.dpToPx(21.0F, metrics));
            	LinearLayout mainFrame = (LinearLayout) findViewById(R.id.main_frame);
            	LinearLayout.LayoutParams mainLayoutParams = (LinearLayout.LayoutParams) mainFrame.getLayoutParams();
            	int gap = (int) (containerWidth / 10f);
            	mainLayoutParams.setMargins(mainLayoutParams.leftMargin + gap, mainLayoutParams.topMargin, mainLayoutParams.rightMargin + gap, mainLayoutParams.bottomMargin);
            	mainFrame.setLayoutParams(mainLayoutParams);
            }
            
        	memoryProgress = (ProgressBar) findViewById(R.id.memory_progress);
        	// The progress bar gets a ProxyClickListener that is given the fast-clean view as
        	// well, while the fast-clean area itself gets the CleanupClickListener.
        	memoryProgress.setOnClickListener(new ProxyClickListener(this, partFastClean));
        	partFastClean.setOnClickListener(new CleanupClickListener(this));
        } catch (Exception e) {
        }
	}

	@Override
	public final void onPause() {

		super.onPause();
	}

	@Override
	public final void onResume() {

		super.onResume();
		
		// A new task is created on every resume and replaces the field, so onStop cancels only the
		// latest one. THREAD_POOL_EXECUTOR runs it in parallel rather than on AsyncTask's serial
		// default, so it does not queue behind other tasks.
		cleanTask = new CleanupRefreshTask(this);
		cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	public final void onStop() {

		super.onStop();
		
		if (cleanTask != null) {
			// cancel(true) allows the running background work to be interrupted. Nulling the field
			// makes a repeated onStop a no-op.
			cleanTask.cancel(true);
            cleanTask = null;
        }
	}
}
