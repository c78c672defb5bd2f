/*
 * Binds the activity's apps list of CpuAppInfo entries to the CPU monitor rows. Each row shows a
 * label, process name, icon and formatted rate, and is tinted by its rate. Its stop control opens
 * the app's settings page through AppDetailsClickListener. The list is read from the activity on
 * every call, so changes to it show after the list is refreshed.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class CpuAppAdapter extends BaseAdapter
{
    final CPUMonitorActivity activity;

    private LayoutInflater inflater;

    public CpuAppAdapter(CPUMonitorActivity cpumonitoractivity, Context context)
    {

            super();
            activity= cpumonitoractivity;
            inflater = LayoutInflater.from(context);
    }

    public final int getCount()
    {
        return activity.apps.size();
    }

    public final Object getItem(int i)
    {
        return activity.apps.get(i);
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1=view;
        // Reuses a recycled row when one is passed in. The texts, icon, background and listener
        // below are set on every bind, so none keep the old row's data.
        if(view1==null)
            view1=inflater.inflate(R.layout.cpu_monitor_list_item,null);
        
        CpuAppInfo cpuappinfo = (CpuAppInfo) activity.apps.get(i);
        TextView textview = (TextView)view1.findViewById(R.id.app_name);
        TextView textview1 = (TextView)view1.findViewById(R.id.app_process_name);
        ImageView imageview = (ImageView)view1.findViewById(R.id.app_icon);
        TextView textview2 = (TextView)view1.findViewById(R.id.app_rate);
        // On API 24 and later the rate column is hidden (8 is View.GONE). ProcessLoader builds the
        // list without CPU figures on those versions.
        if(android.os.Build.VERSION.SDK_INT>=24)
            textview2.setVisibility(8);
        // Falls back to the process name when no label was loaded.
        if (cpuappinfo.label!=null)
        {
            textview.setText(cpuappinfo.label);
        } else
        {
            textview.setText(cpuappinfo.processName);
        }
        imageview.setImageDrawable(cpuappinfo.icon);
        textview1.setText(cpuappinfo.processName);
        textview2.setText(cpuappinfo.rateText);
        TextView textview3 = (TextView)view1.findViewById(R.id.app_stop);
        // Rows at 2.0 percent or more are tinted red: 2.0 turns red and 1.9 stays white. Both
        // branches set a color, so a recycled row loses its old tint.
        if (cpuappinfo.cpuRate >= 2.0F)
            view1.setBackgroundColor(activity.getResources().getColor(android.R.color.holo_red_light));
        else
            view1.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        // A new listener is attached on each bind, replacing the one from the row's previous item.
        textview3.setOnClickListener(new AppDetailsClickListener(this,cpuappinfo));
        return view1;
    }
}
