/*
 * Refreshes the switcher list when message 1 arrives, on the looper of the thread that created the
 * handler.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;

final class SwitcherHandler extends Handler
{
	final SwitcherActivity client;
    SwitcherHandler(SwitcherActivity switcheractivity)
    {
    		super();
    		  client = switcheractivity;
     }
    public final void handleMessage(Message message)
    {
    	if(message.what==1)
    	{
    		// Skips the refresh if the adapter has not been created yet.
    		if(client.adapter!=null)
    			client.adapter.notifyDataSetChanged();
    	}
    	super.handleMessage(message);
    }
}
