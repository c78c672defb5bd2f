package launcher.oolauncher.androidolauncher.device;

import android.os.ResultReceiver;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in (not project code): Robolectric's own ResultReceiver shadow hands a result to onReceiveResult at
 * once, on the sender's thread (a service's worker), and ignores the receiver's Handler. Registered in its place for
 * the device runs ({@link DeviceRunner}), this shadow implements nothing, so ResultReceiver runs the platform's real
 * code: the result is posted to the receiver's Handler (the main thread of the activity that made it), as on a phone.
 */
@Implements(ResultReceiver.class)
public class RealResultReceiver {
}
