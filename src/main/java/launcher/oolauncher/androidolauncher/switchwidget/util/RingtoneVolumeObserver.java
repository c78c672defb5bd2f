/*
 * On any change of the watched ring volume setting, reads AudioManager stream 2 (STREAM_RING) and
 * moves the RingtoneSeekBar's bar to it. Volume changes made outside the view therefore show up on
 * the bar.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.SeekBar;

final class RingtoneVolumeObserver
        extends ContentObserver
{
    final RingtoneSeekBar ringtoneSeekBar;

    RingtoneVolumeObserver(RingtoneSeekBar paramRingtoneSeekBar, Handler paramHandler)
    {
        super(paramHandler);
        this.ringtoneSeekBar = paramRingtoneSeekBar;
    }

    @Override
    public final void onChange(boolean paramBoolean)
    {
        int i = 2;
        AudioManager localAudioManager = this.ringtoneSeekBar.audioManager;
        int j = localAudioManager.getStreamVolume(i);
        SeekBar localSeekBar = this.ringtoneSeekBar.seekBar;
        localSeekBar.setProgress(j);
    }
}
