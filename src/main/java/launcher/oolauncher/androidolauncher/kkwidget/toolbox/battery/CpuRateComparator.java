/*
 * Orders CpuAppInfo entries by cpuRate, highest first, for CpuHandler's sort.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import java.util.Comparator;

final class CpuRateComparator implements Comparator
{
    final CpuHandler handler;

    CpuRateComparator(CpuHandler cpuhandler)
    {
        super();
        handler = cpuhandler;
    }

    public final int compare(Object obj, Object obj1)
    {
        CpuAppInfo cpuappinfo = (CpuAppInfo)obj;
        CpuAppInfo cpuappinfo1 = (CpuAppInfo)obj1;
        // Returns 1 when the second rate is larger, so comparing 1.5 with 3.0 puts the 3.0 entry
        // first. Equal rates return 0.
        return cpuappinfo1.cpuRate > cpuappinfo.cpuRate ? 1 : cpuappinfo1.cpuRate == cpuappinfo.cpuRate ? 0 : -1;
    }

}
