/*
 * Receiver that RingtoneSeekBar registers for ringer-mode broadcasts. On each one it reads the
 * ringer mode and, for the three standard modes, moves the bar to the current ring stream volume.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

final class RingerModeReceiver
        extends BroadcastReceiver
{
    final RingtoneSeekBar ringtoneSeekBar;

    RingerModeReceiver(RingtoneSeekBar paramRingtoneSeekBar)
    {
        this.ringtoneSeekBar = paramRingtoneSeekBar;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
        // A null intent is ignored and the bar stays as it is.
        if (paramIntent != null)
        {
            int i = this.ringtoneSeekBar.audioManager.getRingerMode();
            SeekBar localSeekBar;
            // Stream 2 is AudioManager.STREAM_RING.
            int j = 2;
            int k;
            switch (i)
            {
                // Silent (0) and vibrate (1) share this branch. Normal (2) below reads the same
                // stream, so all three modes reload the bar the same way.
                case 1:
                case 0:
                    localSeekBar = this.ringtoneSeekBar.seekBar;
                    k = this.ringtoneSeekBar.audioManager.getStreamVolume(j);
                    localSeekBar.setProgress(k);
                    break;
                case 2:
                    localSeekBar = this.ringtoneSeekBar.seekBar;
                    k = this.ringtoneSeekBar.audioManager.getStreamVolume(j);
                    localSeekBar.setProgress(k);
                    break;
                // Any other mode value leaves the bar unchanged.
                default:
                    break;
            }
        }
    }
}
