/*
 * Detects shakes from the accelerometer and reports each one to a callback. The constructor
 * registers for sensor events right away at game rate, setCallback chooses who is notified, and
 * stop unregisters; events that arrive before a callback is set are measured but never reported.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.capture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeListener implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ShakeCallback listener;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    String TAG = "ShakeListener";

    public ShakeListener(Context context) {
        this.context = context;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public final void onAccuracyChanged(Sensor s, int acc) {
    }

    /**
     * Compares each sample with the previous accepted one: speed is the length of the change
     * vector divided by the elapsed milliseconds, times 10000. Example: a change of 21 over 70 ms
     * gives 21 / 70 * 10000 = 3000, just enough to fire. The first event compares against zeros
     * over a gap measured from time zero, so its speed is tiny.
     */
    public final void onSensorChanged(SensorEvent ev) {
        long now = System.currentTimeMillis();
        // Sample at most every 70 ms
        if (now - lastTime >= 70) {
            long diffTime = now - lastTime;
            lastTime = now;

            float x = ev.values[0];
            float y = ev.values[1];
            float z = ev.values[2];

            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;

            double speed = (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)) / (double) diffTime * 10000.0D;
            if (speed >= 3000.0 && listener != null) {
                listener.onShake();
            }
        }
    }

    public final void stop() {
        sensorManager.unregisterListener(this);
    }

    public final void setCallback(ShakeCallback lis) {
        listener = lis;
    }
}
