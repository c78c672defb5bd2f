/*
 * Binds the switcher screen's items to rows of icon, label and status image. The status image
 * depends on position. Rows 2, 3 and 4 draw from the activity's icon, level and state resource
 * arrays, using indexes stored in a SwitcherOptionItem. Every other row shows an on or off image
 * based on its enabled flag.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class SwitcherAdapter extends BaseAdapter
{
    final SwitcherActivity activity;

    SwitcherAdapter(SwitcherActivity switcheractivity)
    {
        super();
        activity = switcheractivity;
    }

    public final int getCount()
    {
        return activity.items.size();
    }

    public final Object getItem(int i)
    {
        return activity.items.get(i);
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
       
        // Inflates only when no recycled view was passed; otherwise the passed view is refilled.
        if(view==null)
        view1=LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.battery_switcher_list_item,null);
            
        SwitcherItem switcheritem=(SwitcherItem) activity.items.get(i);
           
            ImageView imageview=(ImageView)view1.findViewById(R.id.switcher_icon);
            TextView textview=(TextView)view1.findViewById(R.id.switcher_lable);
            ImageView imageview2=(ImageView)view1.findViewById(R.id.switcher_status_icon);
            // The item's icon is set as the view background, not as the image content.
            imageview.setBackgroundDrawable(switcheritem.icon);
            textview.setText(switcheritem.label);
            // Position decides the row kind, so items 2 to 4 must be SwitcherOptionItem or the
            // cast fails. Reordering the items means changing these checks.
            if(i==2)
            {
                // iconIndex selects from iconResIds, and the default 2 picks iconResIds[2].
                imageview2.setImageDrawable(activity.getResources().getDrawable(activity.iconResIds[((SwitcherOptionItem)switcheritem).iconIndex]));
            }else
            {
             if(i==3)
                {
                // levelIndex starts at 2, so a new item shows levelResIds[2].
                imageview2.setImageDrawable(activity.getResources().getDrawable(activity.levelResIds[((SwitcherOptionItem)switcheritem).levelIndex]));
                }else
                {
                   if(i==4)
                   {
                      // stateIndex starts at 1, giving stateResIds[1].
                      imageview2.setImageDrawable(activity.getResources().getDrawable(activity.stateResIds[((SwitcherOptionItem)switcheritem).stateIndex]));
                   }else
                   {
                    // The remaining rows show enabled as an on or off switch image.
                    if(switcheritem.enabled)
                    imageview2.setImageDrawable(activity.getResources().getDrawable(R.drawable.battery_switch_on));
                    else
                    imageview2.setImageDrawable(activity.getResources().getDrawable(R.drawable.battery_switch_off));
                   } 
               }
            }
        return view1;
                
    }
}
