/*
 * Compound view for the ring volume. It builds an icon, title and bar row, sizes the bar to
 * AudioManager stream 2 (STREAM_RING) and keeps the bar in step from three sources. Drags go
 * through RingtoneSeekBarListener, which writes the volume. Changes to the "volume_ring" setting
 * reach RingtoneVolumeObserver, and ringer-mode broadcasts reach RingerModeReceiver; both re-read
 * the stream. Each constructor creates the receiver and observer before init registers them, and
 * release unregisters both.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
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

public class RingtoneSeekBar
        extends FrameLayout
{
    /**
     * Read directly by the listener, receiver and observer in this package; assigned in init.
     */
    AudioManager audioManager;

    /**
     * Shared with the listener, receiver and observer, which all move it through setProgress.
     */
    SeekBar seekBar;

    private SeekBar.OnSeekBarChangeListener seekListener = new RingtoneSeekBarListener(this);

    private int lastProgress = -1;

    /**
     * Created in every constructor before init, because init registers it with the context.
     */
    private BroadcastReceiver ringerReceiver;

    /**
     * Its Handler is made on the constructing thread, so onChange runs on that thread's looper.
     */
    private ContentObserver volumeObserver;

    public RingtoneSeekBar(Context paramContext)
    {
        super(paramContext);
        // The three constructors differ only in their super call. Each builds the receiver and
        // observer first, because init reads both fields to register them.
        BroadcastReceiver localBroadcastReceiver = new RingerModeReceiver(this);
        this.ringerReceiver = localBroadcastReceiver;
        Handler localHandler = new Handler();
        ContentObserver localObject = new RingtoneVolumeObserver(this, localHandler);
        this.volumeObserver = localObject;

        init();
    }

    public RingtoneSeekBar(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        BroadcastReceiver localBroadcastReceiver = new RingerModeReceiver(this);
        this.ringerReceiver = localBroadcastReceiver;
        Handler localHandler = new Handler();
        ContentObserver localObject = new RingtoneVolumeObserver(this, localHandler);
        this.volumeObserver = localObject;

        init();
    }

    public RingtoneSeekBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        BroadcastReceiver localBroadcastReceiver = new RingerModeReceiver(this);
        this.ringerReceiver = localBroadcastReceiver;
        Handler localHandler = new Handler();
        ContentObserver localObject = new RingtoneVolumeObserver(this, localHandler);
        this.volumeObserver = localObject;

        init();
    }

    /**
     * setMax comes before setProgress because the bar clamps progress to its max. The listener is
     * attached only after the initial progress so that loading the current volume does not write
     * it back through AudioManager.
     */
    private void init()
    {
        // "audio" is the value of Context.AUDIO_SERVICE.
        this.audioManager = (AudioManager)getContext().getSystemService("audio");

        LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());
        localLayoutInflater.inflate(R.layout.switchwidget_ringtoneseekbar, this, true);

        ImageView localImageView = (ImageView)findViewById(R.id.icon_lowl);
        localImageView.setImageResource(R.drawable.switcher_volumn_ring_min);

        TextView localTextView = (TextView)findViewById(R.id.title);
        localTextView.setText(R.string.kk_switch_seekbar_ringtone);

        Typeface localTypeface = FontScanner.getTypeface(getContext());
        if (localTypeface != null)
        {
            int i = FontScanner.getTypefaceStyle(getContext());
            localTextView.setTypeface(localTypeface, i);
        }

        localTextView.setTextColor(getContext().getResources().getColor(android.R.color.white));

        this.seekBar = (SeekBar)findViewById(R.id.seekbar);

        // Stream 2 is AudioManager.STREAM_RING. A max of 7, for example, gives the bar positions 0
        // to 7.
        int j = this.audioManager.getStreamMaxVolume(2);
        this.seekBar.setMax(j);

        int k = this.audioManager.getStreamVolume(2);
        this.seekBar.setProgress(k);

        SeekBar.OnSeekBarChangeListener localOnSeekBarChangeListener = this.seekListener;
        this.seekBar.setOnSeekBarChangeListener(localOnSeekBarChangeListener);

        // The filter holds only the ringer-mode action, so RingerModeReceiver gets no other
        // broadcasts.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.media.RINGER_MODE_CHANGED");
        BroadcastReceiver localBroadcastReceiver = this.ringerReceiver;
        getContext().registerReceiver(localBroadcastReceiver, localIntentFilter);

        ContentResolver localContentResolver = getContext().getContentResolver();
        ContentObserver localContentObserver = this.volumeObserver;
        // Any change of the ring volume setting triggers a re-read of the ring stream.
        Uri localUri = Settings.System.getUriFor("volume_ring");
        // Passing true also delivers changes for URIs below this setting.
        localContentResolver.registerContentObserver(localUri, true, localContentObserver);
    }

    /**
     * Undoes both registrations from init. Call it once per view: unregisterReceiver throws
     * IllegalArgumentException for a receiver that is no longer registered.
     */
    public final void release()
    {
        BroadcastReceiver localBroadcastReceiver = this.ringerReceiver;
        getContext().unregisterReceiver(localBroadcastReceiver);

        ContentResolver localContentResolver = getContext().getContentResolver();
        ContentObserver localContentObserver = this.volumeObserver;
        localContentResolver.unregisterContentObserver(localContentObserver);
    }
}
