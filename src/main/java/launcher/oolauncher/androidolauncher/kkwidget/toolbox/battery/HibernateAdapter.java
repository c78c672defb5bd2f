/*
 * Binds the hibernate screen's listItems to two kinds of rows: notice rows (type 1) and app rows
 * (type 0). Both kinds are inflated from one layout and told apart by which child views are
 * visible. Notice rows open an explanatory dialog when tapped, and app rows show a checkbox whose
 * state is kept in the item. Through HeaderAdapter, the class also reports which position counts
 * as a header.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class HibernateAdapter extends BaseAdapter implements HeaderAdapter {
    final HibernateActivity activity;

    private LayoutInflater inflater;

    /**
     * Background color resources for notice rows, picked by the item's mode modulo four.
     */
    public final int noticeColors[] =new int[]{R.color.orange_light, R.color.green_light, R.color.blue_light, R.color.red_light};

    public HibernateAdapter(HibernateActivity HibernateActivi, Context context)
    {
        super();
    	activity = HibernateActivi;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {

        return activity.listItems.size();
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final int getItemViewType(int i)
    {
        // The item's type is returned as the view type, so it must stay 0 or 1 to fit
        // getViewTypeCount.
        return ((HibernateAppItem)activity.listItems.get(i)).type;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
		
			View view1 = view;
			// The list recycles views only between rows of the same view type, so a notice row's
			// view is reused only for another notice row.
			if (view1 == null)
				view1 = inflater.inflate(R.layout.hibernate_list_item, null);

        HibernateAppItem hibernateappitem = (HibernateAppItem)activity.listItems.get(i);
        ImageView imageview = (ImageView)view1.findViewById(R.id.app_icon);
        TextView textview = (TextView)view1.findViewById(R.id.app_name);
        CheckBox checkbox = (CheckBox)view1.findViewById(R.id.item_check);
        RelativeLayout relativelayout = (RelativeLayout)view1.findViewById(R.id.item_check_layout);
        ImageView imageview1 = (ImageView)view1.findViewById(R.id.hibernate_notice);
        textview.setText(hibernateappitem.label);
        if(hibernateappitem.type==1)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE. Notice rows hide the app icon
            // and checkbox and show the notice image.
            imageview.setVisibility(4);
            imageview1.setVisibility(0);
            checkbox.setVisibility(4);
            builder.setTitle(activity.getString(R.string.hibernate_notice));
            builder.setPositiveButton(activity.getString(R.string.hibernate_notice_get), null);
            // Mode 0 gets the running-apps notice and mode 1 the not-running notice. Any other
            // mode leaves the dialog without a message.
            if(hibernateappitem.mode==0)
                builder.setMessage(activity.getString(R.string.hibernate_running_notice));
            else
            if(hibernateappitem.mode==1)
                builder.setMessage(activity.getString(R.string.hibernate_no_running_notice));
            // A fresh builder is captured on each bind, and every tap creates a new dialog from
            // it.
            relativelayout.setOnClickListener(new NoticeDialogClickListener(this,builder));
            // Mode 1 picks noticeColors[1], green_light, and mode 5 wraps to the same color.
            view1.setBackgroundColor(activity.getResources().getColor(noticeColors[hibernateappitem.mode % noticeColors.length]));
        }else
        {
            // App rows show the icon and hide the notice image.
            imageview.setImageDrawable(hibernateappitem.icon);
            imageview1.setVisibility(4);
            // Mode 1 app rows get no checkbox. Other app rows show it, checked from the stored
            // selected flag, and save taps through CheckChangeListener.
            if(hibernateappitem.mode==1)
            {
                checkbox.setVisibility(4);
            }else
            {
                checkbox.setVisibility(0);
                checkbox.setChecked(hibernateappitem.selected);
                checkbox.setOnClickListener(new CheckChangeListener(this,hibernateappitem));
            }
            // The surrounding layout gets a click handler for the whole row, including mode 1 rows
            // whose box is hidden.
            relativelayout.setOnClickListener(new CheckBoxClickListener(this,checkbox,hibernateappitem));
        }
        return view1;
    }

    public final int getViewTypeCount()
    {
        // Two view types match the two row kinds, so the list keeps a separate recycle pool for
        // each.
        return 2;
    }

    @Override
    public final boolean isHeaderPosition(int position) {
        // Only position 1 is reported as a header, whatever the items' types are.
        if(position==1)
            return true;
        else
            return false;
    }
}
