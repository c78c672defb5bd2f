/*
 * Keeps the alarm bar in step with changes made outside it. When the watched setting changes, it
 * reads AudioManager stream 4 (STREAM_ALARM) and moves the shared seekBar to that value.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.SeekBar;

final class AlarmsVolumeObserver
        extends ContentObserver
{
    final AlarmsSeekBar alarmsSeekBar;

    AlarmsVolumeObserver(AlarmsSeekBar paramAlarmsSeekBar, Handler paramHandler)
    {
        // onChange runs on the thread of the handler passed here, so the bar update happens there.
        super(paramHandler);
        this.alarmsSeekBar = paramAlarmsSeekBar;
    }

    @Override
    public final void onChange(boolean paramBoolean)
    {
        int i = 4;
        AudioManager localAudioManager = this.alarmsSeekBar.audioManager;
        int j = localAudioManager.getStreamVolume(i);
        SeekBar localSeekBar = this.alarmsSeekBar.seekBar;
        localSeekBar.setProgress(j);
    }
}
