/*
 * Inflates the ringtone slider's layout and replaces its low icon and title for alarms. init sets
 * the bar's range and position from STREAM_ALARM, attaches AlarmsSeekBarListener and registers
 * AlarmsVolumeObserver on the system volume_alarm setting so that changes made elsewhere can reach
 * the bar. Both constructors run init, so every instance registers once and needs one release.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;

/**
 * Volume slider for the alarm stream (AudioManager stream 4), built like MediaSeekBar. Owners call
 * release() when the view is done, which removes the settings observer.
 */
public class AlarmsSeekBar extends FrameLayout {

    /**
     * Kept from init for the alarm stream's range and current level.
     */
    AudioManager audioManager;

    SeekBar seekBar;

    /**
     * new Handler() binds to the constructing thread's looper, so observer callbacks arrive on
     * that thread.
     */
    private final ContentObserver volumeObserver = new AlarmsVolumeObserver(this, new Handler());

    public AlarmsSeekBar(Context context) {
        super(context);
        init();
    }

    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // With attachToRoot true the inflated children go directly under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.switchwidget_ringtoneseekbar, this, true);
        ((ImageView) findViewById(R.id.icon_lowl)).setImageResource(R.drawable.switcher_volumn_alarm_min);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.kk_switch_seekbar_alarm);
        // Only a non-null typeface from FontScanner replaces the title's font; otherwise the
        // layout's font stays.
        Typeface typeface = FontScanner.getTypeface(getContext());
        if (typeface != null) {
            title.setTypeface(typeface, FontScanner.getTypefaceStyle(getContext()));
        }
        title.setTextColor(getContext().getResources().getColor(android.R.color.white));
        this.seekBar = (SeekBar) findViewById(R.id.seekbar);
        // Range and position use the stream's own volume steps, e.g. a maximum of 7 at level 3
        // puts the thumb three sevenths along.
        this.seekBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        this.seekBar.setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        this.seekBar.setOnSeekBarChangeListener(new AlarmsSeekBarListener(this));
        // notifyForDescendants is true, so changes to URIs under this setting's URI are delivered
        // as well.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor("volume_alarm"), true, this.volumeObserver);
    }

    /** Removes the settings observer; call once when the view is done. */
    public final void release() {
        // Pairs with the registration in init; afterwards the bar no longer follows volume changes
        // made elsewhere.
        getContext().getContentResolver().unregisterContentObserver(this.volumeObserver);
    }
}
