/*
 * Ties a seek bar to the alarm volume. Each progress change is written to AudioManager stream 4
 * (STREAM_ALARM). The bar is then set to the volume the system reports, so it shows the level the
 * stream holds after the write.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class AlarmsSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final AlarmsSeekBar alarmsSeekBar;

    AlarmsSeekBarListener(AlarmsSeekBar paramAlarmsSeekBar)
    {
        this.alarmsSeekBar = paramAlarmsSeekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
    {
        // Stream 4 is AudioManager.STREAM_ALARM. Flags 0 change the volume without showing the
        // system volume panel or playing a sound.
        int i = 4;
        AudioManager localAudioManager = this.alarmsSeekBar.audioManager;
        localAudioManager.setStreamVolume(i, paramInt, 0);
        localAudioManager = this.alarmsSeekBar.audioManager;
        paramInt = localAudioManager.getStreamVolume(i);
        paramSeekBar = this.alarmsSeekBar.seekBar;
        paramSeekBar.setProgress(paramInt);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar paramSeekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
