/*
 * Turns ring bar moves into ring volume. It writes the progress to AudioManager stream 2
 * (STREAM_RING), then sets the bar to the read-back volume, so the bar shows the level the stream
 * holds after the write.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class RingtoneSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final RingtoneSeekBar ringtoneSeekBar;

    RingtoneSeekBarListener(RingtoneSeekBar paramRingtoneSeekBar)
    {
        this.ringtoneSeekBar = paramRingtoneSeekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
    {
        int i = 2;
        AudioManager localAudioManager = this.ringtoneSeekBar.audioManager;
        // Flags 0 mean no system volume panel or sound goes with the change.
        localAudioManager.setStreamVolume(i, paramInt, 0);
        localAudioManager = this.ringtoneSeekBar.audioManager;
        paramInt = localAudioManager.getStreamVolume(i);
        paramSeekBar = this.ringtoneSeekBar.seekBar;
        paramSeekBar.setProgress(paramInt);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar paramSeekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
