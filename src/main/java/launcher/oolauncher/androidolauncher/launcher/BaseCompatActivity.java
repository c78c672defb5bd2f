package launcher.oolauncher.androidolauncher.launcher;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the launcher's support-library screens (the clock theme grid, the draggable grid
 * test screen): an AppCompatActivity, so they get getSupportActionBar() and need an AppCompat theme.
 */
public class BaseCompatActivity extends AppCompatActivity {
}
