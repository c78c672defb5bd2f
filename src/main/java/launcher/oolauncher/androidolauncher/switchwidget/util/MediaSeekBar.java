/*
 * Compound view for the media volume. It inflates a row with icon, title and bar, sizes the bar to
 * AudioManager stream 3 (STREAM_MUSIC), and sets up two paths that share the audioManager and
 * seekBar fields. Drags go through MediaSeekBarListener, which writes the volume. Changes to the
 * "volume_music" setting reach MediaVolumeObserver, which re-reads it. init registers the observer
 * and only release unregisters it, so release must be called when the view is dropped.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.content.ContentResolver;
import android.content.Context;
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

public class MediaSeekBar
        extends FrameLayout
{
    /**
     * Read directly by the listener and observer in this package; assigned in init.
     */
    AudioManager audioManager;

    SeekBar seekBar;

    /**
     * Field initializers run after super() and before init(), so this listener already exists when
     * init attaches it.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new MediaSeekBarListener(this);

    public MediaSeekBar(Context paramContext)
    {
        super(paramContext);

        init();
    }

    public MediaSeekBar(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);

        init();
    }

    public MediaSeekBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);

        init();
    }

    /**
     * setMax comes before setProgress because the bar clamps progress to its current max. The
     * listener is attached after the initial setProgress so that loading the volume does not write
     * it back through AudioManager.
     */
    private void init()
    {
        // "audio" is the value of Context.AUDIO_SERVICE.
        this.audioManager = (AudioManager)getContext().getSystemService("audio");

        LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());
        localLayoutInflater.inflate(R.layout.switchwidget_ringtoneseekbar, this, true);

        ImageView localImageView = (ImageView)findViewById(R.id.icon_lowl);
        localImageView.setImageResource(R.drawable.switcher_volumn_media_min);

        TextView localTextView = (TextView)findViewById(R.id.title);
        localTextView.setText(R.string.kk_switch_seekbar_media);

        Typeface localTypeface = FontScanner.getTypeface(getContext());
        if (localTypeface != null)
        {
            int i = FontScanner.getTypefaceStyle(getContext());
            localTextView.setTypeface(localTypeface, i);
        }

        localTextView.setTextColor(getContext().getResources().getColor(android.R.color.white));

        this.seekBar = (SeekBar)findViewById(R.id.seekbar);

        // Stream 3 is AudioManager.STREAM_MUSIC. A max of 15, for example, gives the bar positions
        // 0 to 15, one per volume step.
        int j = this.audioManager.getStreamMaxVolume(3);
        this.seekBar.setMax(j);

        int k = this.audioManager.getStreamVolume(3);
        this.seekBar.setProgress(k);

        SeekBar.OnSeekBarChangeListener localOnSeekBarChangeListener = this.seekListener;
        this.seekBar.setOnSeekBarChangeListener(localOnSeekBarChangeListener);

        ContentResolver localContentResolver = getContext().getContentResolver();
        // Passing true also delivers changes for URIs below this setting.
        Uri localUri = Settings.System.getUriFor("volume_music");
        localContentResolver.registerContentObserver(localUri, true, this.volumeObserver);
    }

    public final void release()
    {
        ContentResolver localContentResolver = getContext().getContentResolver();
        ContentObserver localContentObserver = this.volumeObserver;
        localContentResolver.unregisterContentObserver(localContentObserver);
    }

    /**
     * Declared last, but like every field initializer it is assigned before init runs from a
     * constructor, so the registration in init gets this observer, not null.
     */
    private ContentObserver volumeObserver = new MediaVolumeObserver(this, new Handler());
}
