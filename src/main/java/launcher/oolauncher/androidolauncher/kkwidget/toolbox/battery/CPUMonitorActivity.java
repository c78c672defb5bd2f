package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import launcher.oolauncher.androidolauncher.R;

/**
 * CPU monitor of the battery saver: a 3-2-1 countdown and a sweeping scan image while the running
 * apps are read in the background, then the apps sorted by CPU use (rows at 2 % or more in red);
 * "stop" or a row tap opens the app's details page. From Android 7 the CPU column is hidden.
 */
public class CPUMonitorActivity extends Activity {

    /** Shortest time the scan is shown, so the countdown can finish. */
    private static final long SCAN_TIME = 3000L;

    PackageManager packageManager;
    final List<Object> apps = new ArrayList<Object>();
    ArrayList processes;
    CpuAppAdapter adapter;
    ListView listView;
    TextView countdownText;
    int countdown = 3;
    Runnable countdownTask = new CountdownTask(this);
    Runnable sweepTask = new LevelSweepTask(this);
    Drawable sweepDrawable;
    int sweepLevel;
    boolean sweepUp = true;
    ImageView scanProgress;
    TextView scanHint;
    final CpuHandler handler = new CpuHandler(this);
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_monitor);
        packageManager = getPackageManager();
        listView = (ListView) findViewById(R.id.cpu_list);
        countdownText = (TextView) findViewById(R.id.cpu_countdown);
        scanProgress = (ImageView) findViewById(R.id.cpu_scan_progress);
        scanHint = (TextView) findViewById(R.id.cpu_scan_hint);
        sweepDrawable = scanProgress.getDrawable();
        adapter = new CpuAppAdapter(this, this);
        listView.setOnItemClickListener(new AppDetailsItemClickListener(this));
        startTime = SystemClock.uptimeMillis();
        countdownText.post(countdownTask);
        countdownText.post(sweepTask);
        new Thread(new ProcessLoader(this)).start();
    }

    @Override
    protected void onDestroy() {
        stopScan(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private static void stopScan(CPUMonitorActivity activity) {
        activity.countdownText.removeCallbacks(activity.sweepTask);
        activity.countdownText.removeCallbacks(activity.countdownTask);
    }

    /** Android 7 and later: the running apps without CPU figures. */
    static void buildListWithoutCpu(CPUMonitorActivity activity) {
        activity.buildList(new HashMap<Integer, String>());
    }

    /** Before Android 7: the running apps with their CPU share read from top. */
    static void buildListWithCpu(CPUMonitorActivity activity) {
        activity.buildList(readCpuRates());
    }

    /** The list is shown: the scan animation stops. */
    static void onListShown(CPUMonitorActivity activity) {
        stopScan(activity);
    }

    /**
     * Fills apps (on the loader thread) with one row per running app package and tells the
     * handler (message 2) once the scan has shown for SCAN_TIME.
     */
    private void buildList(Map<Integer, String> rates) {
        List<CpuAppInfo> rows = new ArrayList<CpuAppInfo>();
        HashSet<String> seen = new HashSet<String>();
        if (processes != null) {
            for (Object o : processes) {
                ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) o;
                String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
                if (pkg == null || pkg.equals(getPackageName()) || !seen.add(pkg)) {
                    continue;
                }
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(pkg, 0);
                    String rate = rates.get(process.pid);
                    rows.add(new CpuAppInfo(this, info, rate == null ? "" : rate));
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        handler.post(new CpuListUpdate(this, rows));
        long wait = SCAN_TIME - (SystemClock.uptimeMillis() - startTime);
        handler.sendEmptyMessageDelayed(2, Math.max(0L, wait));
    }

    /** Puts the loaded rows into apps (main thread, before message 2). */
    void setApps(List<CpuAppInfo> rows) {
        apps.clear();
        apps.addAll(rows);
    }

    /** pid → CPU share such as "3%", from one run of top; empty when top cannot be run. */
    private static Map<Integer, String> readCpuRates() {
        Map<Integer, String> rates = new HashMap<Integer, String>();
        Process top = null;
        BufferedReader reader = null;
        try {
            top = Runtime.getRuntime().exec(new String[] { "top", "-n", "1" });
            reader = new BufferedReader(new InputStreamReader(top.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 3) {
                    continue;
                }
                try {
                    int pid = Integer.parseInt(fields[0]);
                    for (String field : fields) {
                        if (field.endsWith("%")) {
                            rates.put(pid, field);
                            break;
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
            reader.close();
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (top != null) {
                top.destroy();
            }
        }
        return rates;
    }
}
