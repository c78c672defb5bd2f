/*
 * Turns media bar moves into media volume. It writes the progress to AudioManager stream 3
 * (STREAM_MUSIC), then sets the bar to the read-back volume, so the bar shows the level the stream
 * holds after the write.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class MediaSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final MediaSeekBar mediaSeekBar;

    MediaSeekBarListener(MediaSeekBar paramMediaSeekBar)
    {
        this.mediaSeekBar = paramMediaSeekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
    {
        int i = 3;
        AudioManager localAudioManager = this.mediaSeekBar.audioManager;
        // Flags 0 mean the system shows no volume panel and plays no sound for this change.
        localAudioManager.setStreamVolume(i, paramInt, 0);
        localAudioManager = this.mediaSeekBar.audioManager;
        paramInt = localAudioManager.getStreamVolume(i);
        paramSeekBar = this.mediaSeekBar.seekBar;
        paramSeekBar.setProgress(paramInt);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar paramSeekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
