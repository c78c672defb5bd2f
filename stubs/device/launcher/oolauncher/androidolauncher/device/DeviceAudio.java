package launcher.oolauncher.androidolauncher.device;

import android.content.Intent;
import android.media.AudioManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): the phone's audio manager, as a Robolectric shadow. A ringer mode that the app
 * sets, and that differs from the one before, is told as the phone's audio service tells it: the sticky
 * RINGER_MODE_CHANGED broadcast with the new mode (Robolectric's own keeps the mode without a broadcast).
 */
@Implements(AudioManager.class)
public class DeviceAudio extends org.robolectric.shadows.ShadowAudioManager {

    @Implementation
    protected void setRingerMode(int ringerMode) {
        int before = getRingerMode();
        super.setRingerMode(ringerMode);
        if (getRingerMode() != before) {
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                    .putExtra(AudioManager.EXTRA_RINGER_MODE, getRingerMode()));
        }
    }
}
