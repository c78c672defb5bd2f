/*
 * Reacts to changes of the watched media volume setting by reading AudioManager stream 3
 * (STREAM_MUSIC) and moving the MediaSeekBar's bar to it. The selfChange flag from onChange is
 * ignored.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.SeekBar;

final class MediaVolumeObserver
        extends ContentObserver
{
    final MediaSeekBar mediaSeekBar;

    MediaVolumeObserver(MediaSeekBar paramMediaSeekBar, Handler paramHandler)
    {
        // The handler given here decides which thread runs onChange and so touches the bar.
        super(paramHandler);
        this.mediaSeekBar = paramMediaSeekBar;
    }

    @Override
    public final void onChange(boolean paramBoolean)
    {
        AudioManager localAudioManager = this.mediaSeekBar.audioManager;
        int i = localAudioManager.getStreamVolume(3);
        SeekBar localSeekBar = this.mediaSeekBar.seekBar;
        localSeekBar.setProgress(i);
    }
}
